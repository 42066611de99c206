/*
 * Binds the title, message and clickable container views of an InquiryTemplateListAdapter row into
 * its holder and releases them on unbind. Each view is required and type-checked, so a missing or
 * mismatched id stops holder creation with an exception that names the field.
 */
package com.meltavia.inquiryModule.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class InquiryTemplateListAdapter$TemplateListRowHolder_ViewBinding implements Unbinder {
    private InquiryTemplateListAdapter.TemplateListRowHolder target;

    public InquiryTemplateListAdapter$TemplateListRowHolder_ViewBinding(InquiryTemplateListAdapter.TemplateListRowHolder target, View source) {
        this.target = target;

        target.txtTemplateTitle = Utils.findRequiredViewAsType(source, R.id.txtTemplateTitle, "field 'txtTemplateTitle'", TextView.class);
        target.txtTemplateDescription = Utils.findRequiredViewAsType(source, R.id.txtTemplateDescription, "field 'txtTemplateDescription'", TextView.class);
        target.linearTemplateContainer = Utils.findRequiredViewAsType(source, R.id.linearTemplateContainer, "field 'linearTemplateContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InquiryTemplateListAdapter.TemplateListRowHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind throws instead of clearing the fields
        // twice.
        this.target = null;

        target.txtTemplateTitle = null;
        target.txtTemplateDescription = null;
        target.linearTemplateContainer = null;
    }
}
