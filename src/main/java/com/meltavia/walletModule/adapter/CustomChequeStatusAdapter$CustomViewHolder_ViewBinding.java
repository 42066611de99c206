/*
 * Binds a CustomChequeStatusAdapter row holder to its two views: viewItem as a plain View and
 * txtItemName as a TextView. The constructor throws if either id is missing from source. unbind
 * drops the holder reference and nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.meltavia.walletModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CustomChequeStatusAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private CustomChequeStatusAdapter.CustomViewHolder target;

    public CustomChequeStatusAdapter$CustomViewHolder_ViewBinding(CustomChequeStatusAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.viewItem = Utils.findRequiredView(source, R.id.viewItem, "field 'viewItem'");
        target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomChequeStatusAdapter.CustomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewItem = null;
        target.txtItemName = null;
    }
}
