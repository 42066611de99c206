/*
 * Copies the txtBankName TextView from a row view into an
 * AddExpenseSubCategoryAdapter.AddSubCategoryViewHolder field and nulls that field when unbind is
 * called.
 */
package com.meltavia.expenseModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AddExpenseSubCategoryAdapter$AddSubCategoryViewHolder_ViewBinding implements Unbinder {
    private AddExpenseSubCategoryAdapter.AddSubCategoryViewHolder target;

    public AddExpenseSubCategoryAdapter$AddSubCategoryViewHolder_ViewBinding(AddExpenseSubCategoryAdapter.AddSubCategoryViewHolder target, View source) {
        this.target = target;

        target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", TextView.class);
    }

    @Override
    public void unbind() {
        AddExpenseSubCategoryAdapter.AddSubCategoryViewHolder target = this.target;
        // A repeated unbind meets a null target and throws, because the reference is cleared
        // before the holder's field is reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBankName = null;
    }
}
