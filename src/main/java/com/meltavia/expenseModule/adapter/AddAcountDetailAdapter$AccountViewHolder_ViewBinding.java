/*
 * Looks up the txtBankName TextView inside a row view and stores it on an
 * AddAcountDetailAdapter.AccountViewHolder, then clears that reference again when unbind is
 * called.
 */
package com.meltavia.expenseModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AddAcountDetailAdapter$AccountViewHolder_ViewBinding implements Unbinder {
    private AddAcountDetailAdapter.AccountViewHolder target;

    public AddAcountDetailAdapter$AccountViewHolder_ViewBinding(AddAcountDetailAdapter.AccountViewHolder target, View source) {
        this.target = target;

        target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    }

    @Override
    public void unbind() {
        AddAcountDetailAdapter.AccountViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once, and the holder's field is nulled only on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBankName = null;
    }
}
