/*
 * Binds a CustomPaymentModeAdapter row holder to viewItem, taken as a plain View, and txtItemName,
 * cast to TextView, and throws when either id is missing from the row. unbind nulls the holder
 * reference and both fields, and rejects a second call with IllegalStateException.
 */
package com.meltavia.walletModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CustomPaymentModeAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private CustomPaymentModeAdapter.CustomViewHolder target;

    public CustomPaymentModeAdapter$CustomViewHolder_ViewBinding(CustomPaymentModeAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.viewItem = Utils.findRequiredView(source, R.id.viewItem, "field 'viewItem'");
        target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomPaymentModeAdapter.CustomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewItem = null;
        target.txtItemName = null;
    }
}
