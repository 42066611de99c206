/*
 * Finds the txtBankName TextView in a row view and assigns it to an
 * AddCollectionCenterDetailsAdapter.ViewHolder, and nulls that field again when unbind runs.
 */
package com.meltavia.expenseModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AddCollectionCenterDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddCollectionCenterDetailsAdapter.ViewHolder target;

    public AddCollectionCenterDetailsAdapter$ViewHolder_ViewBinding(AddCollectionCenterDetailsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    }

    @Override
    public void unbind() {
        AddCollectionCenterDetailsAdapter.ViewHolder target = this.target;
        // Throws if unbind has already run, because target is cleared on the first call and a
        // second release would have no holder to reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBankName = null;
    }
}
