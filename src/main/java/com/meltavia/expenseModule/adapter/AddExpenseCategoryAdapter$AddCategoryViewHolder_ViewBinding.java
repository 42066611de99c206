/*
 * Assigns the txtBankName TextView from a row view to an
 * AddExpenseCategoryAdapter.AddCategoryViewHolder, and resets that field to null on unbind.
 */
package com.meltavia.expenseModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AddExpenseCategoryAdapter$AddCategoryViewHolder_ViewBinding implements Unbinder {
    private AddExpenseCategoryAdapter.AddCategoryViewHolder target;

    public AddExpenseCategoryAdapter$AddCategoryViewHolder_ViewBinding(AddExpenseCategoryAdapter.AddCategoryViewHolder target, View source) {
        this.target = target;

        target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    }

    @Override
    public void unbind() {
        AddExpenseCategoryAdapter.AddCategoryViewHolder target = this.target;
        // Throws once the target has been cleared, so unbind works a single time. After that the
        // holder keeps no reference to the TextView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBankName = null;
    }
}
