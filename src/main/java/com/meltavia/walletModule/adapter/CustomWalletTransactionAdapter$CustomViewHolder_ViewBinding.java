/*
 * Binds a CustomWalletTransactionAdapter row holder to five TextViews: description, time, amount,
 * payment type and creator. The constructor finds each one by id in the row view and casts it, and
 * throws with the field name if an id is missing or the view is not a TextView, so all five ids
 * must exist in the row layout. unbind clears the holder reference first and then the five fields,
 * and throws IllegalStateException on a second call.
 */
package com.meltavia.walletModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class CustomWalletTransactionAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private CustomWalletTransactionAdapter.CustomViewHolder target;

    public CustomWalletTransactionAdapter$CustomViewHolder_ViewBinding(CustomWalletTransactionAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.txtTransactionDescription = Utils.findRequiredViewAsType(source, R.id.txtTransactionDescription, "field 'txtTransactionDescription'", TextView.class);
        target.txtTransactionTime = Utils.findRequiredViewAsType(source, R.id.txtTransactionTime, "field 'txtTransactionTime'", TextView.class);
        target.txtTransactionAmount = Utils.findRequiredViewAsType(source, R.id.txtTransactionAmount, "field 'txtTransactionAmount'", TextView.class);
        target.txtPaymentType = Utils.findRequiredViewAsType(source, R.id.txtPaymentType, "field 'txtPaymentType'", TextView.class);
        target.txtTransactionCreator = Utils.findRequiredViewAsType(source, R.id.txtTransactionCreator, "field 'txtTransactionCreator'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomWalletTransactionAdapter.CustomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTransactionDescription = null;
        target.txtTransactionTime = null;
        target.txtTransactionAmount = null;
        target.txtPaymentType = null;
        target.txtTransactionCreator = null;
    }
}
