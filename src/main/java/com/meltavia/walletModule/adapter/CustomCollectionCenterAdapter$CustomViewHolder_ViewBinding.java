/*
 * Binds a CustomCollectionCenterAdapter row holder to viewItem, as an unchecked View, and to
 * txtItemName, cast to TextView, and throws if either id is absent. unbind clears the holder
 * reference and then both fields, and a repeated call fails with IllegalStateException.
 */
package com.meltavia.walletModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CustomCollectionCenterAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private CustomCollectionCenterAdapter.CustomViewHolder target;

    public CustomCollectionCenterAdapter$CustomViewHolder_ViewBinding(CustomCollectionCenterAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.viewItem = Utils.findRequiredView(source, R.id.viewItem, "field 'viewItem'");
        target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomCollectionCenterAdapter.CustomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewItem = null;
        target.txtItemName = null;
    }
}
