/*
 * Looks up the four fee TextViews of a FeeManagerListAdapter.FeeManagerViewHolder in its item view
 * by id and assigns them, then sets them back to null on unbind. Each lookup fails if its view is
 * absent or is not a TextView. The target reference is cleared on the first unbind, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FeeManagerListAdapter$FeeManagerViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind; the null value is how a repeated unbind
     * is detected.
     */
    private FeeManagerListAdapter.FeeManagerViewHolder target;

    public FeeManagerListAdapter$FeeManagerViewHolder_ViewBinding(FeeManagerListAdapter.FeeManagerViewHolder target, View source) {
        this.target = target;
        target.txtDueValue = Utils.findRequiredViewAsType(source, R.id.txtDueValue, "field 'txtDueValue'", TextView.class);
        target.txtPaidValue = Utils.findRequiredViewAsType(source, R.id.txtPaidValue, "field 'txtPaidValue'", TextView.class);
        target.txtDueDateValue = Utils.findRequiredViewAsType(source, R.id.txtDueDateValue, "field 'txtDueDateValue'", TextView.class);
        target.txtDueAmountValue = Utils.findRequiredViewAsType(source, R.id.txtDueAmountValue, "field 'txtDueAmountValue'", TextView.class);
    }

    @Override
    public void unbind() {
        FeeManagerListAdapter.FeeManagerViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtDueValue = null;
            target.txtPaidValue = null;
            target.txtDueDateValue = null;
            target.txtDueAmountValue = null;
        }
    }
}
