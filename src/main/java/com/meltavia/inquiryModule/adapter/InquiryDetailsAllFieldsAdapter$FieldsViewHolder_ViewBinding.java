/*
 * Looks up the name and value text views of an InquiryDetailsAllFieldsAdapter row, stores them in
 * its holder and clears them on unbind. Each lookup is required and type-checked, and a second
 * unbind throws.
 */
package com.meltavia.inquiryModule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class InquiryDetailsAllFieldsAdapter$FieldsViewHolder_ViewBinding implements Unbinder {
    private InquiryDetailsAllFieldsAdapter.FieldsViewHolder target;

    public InquiryDetailsAllFieldsAdapter$FieldsViewHolder_ViewBinding(InquiryDetailsAllFieldsAdapter.FieldsViewHolder target, View source) {
        this.target = target;

        // Both ids must exist in the row layout, or creating the holder fails with an exception
        // that names the field.
        target.txtFieldName = Utils.findRequiredViewAsType(source, R.id.txtFieldName, "field 'txtFieldName'", TextView.class);
        target.txtFieldValue = Utils.findRequiredViewAsType(source, R.id.txtFieldValue, "field 'txtFieldValue'", TextView.class);
    }

    @Override
    public void unbind() {
        InquiryDetailsAllFieldsAdapter.FieldsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtFieldName = null;
        target.txtFieldValue = null;
    }
}
