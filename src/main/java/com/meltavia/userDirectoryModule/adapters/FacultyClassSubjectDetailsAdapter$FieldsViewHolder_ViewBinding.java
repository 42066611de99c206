/*
 * Assigns the name and value TextViews of a FacultyClassSubjectDetailsAdapter.FieldsViewHolder
 * from its item view by id, and sets them back to null on unbind. A lookup fails if either id is
 * missing or is not a TextView. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class FacultyClassSubjectDetailsAdapter$FieldsViewHolder_ViewBinding implements Unbinder {
    private FacultyClassSubjectDetailsAdapter.FieldsViewHolder target;

    public FacultyClassSubjectDetailsAdapter$FieldsViewHolder_ViewBinding(FacultyClassSubjectDetailsAdapter.FieldsViewHolder target, View source) {
        this.target = target;
        target.txtFieldName = Utils.findRequiredViewAsType(source, R.id.txtFieldName, "field 'txtFieldName'", TextView.class);
        target.txtFieldValue = Utils.findRequiredViewAsType(source, R.id.txtFieldValue, "field 'txtFieldValue'", TextView.class);
    }

    @Override
    public void unbind() {
        FacultyClassSubjectDetailsAdapter.FieldsViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call take the throwing branch.
            this.target = null;
            target.txtFieldName = null;
            target.txtFieldValue = null;
        }
    }
}
