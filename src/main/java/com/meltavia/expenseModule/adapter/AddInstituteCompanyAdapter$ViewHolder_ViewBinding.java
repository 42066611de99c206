/*
 * Sets the txtBankName TextView of an AddInstituteCompanyAdapter.ViewHolder from a row view, and
 * clears it again in unbind.
 */
package com.meltavia.expenseModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AddInstituteCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddInstituteCompanyAdapter.ViewHolder target;

    public AddInstituteCompanyAdapter$ViewHolder_ViewBinding(AddInstituteCompanyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    }

    @Override
    public void unbind() {
        AddInstituteCompanyAdapter.ViewHolder target = this.target;
        // Throws if bindings were already released. Since target is nulled on the first call, the
        // holder field is reset exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBankName = null;
    }
}
