/*
 * Assigns the name and value TextViews of an OtherFieldListAdapter.FieldsViewHolder from its item
 * view by id, and sets them to null on unbind. A missing or wrongly typed view makes a lookup
 * fail. A repeated unbind throws IllegalStateException because target is already null.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class OtherFieldListAdapter$FieldsViewHolder_ViewBinding implements Unbinder {
    private OtherFieldListAdapter.FieldsViewHolder target;

    public OtherFieldListAdapter$FieldsViewHolder_ViewBinding(OtherFieldListAdapter.FieldsViewHolder target, View source) {
        this.target = target;
        target.txtFieldName = Utils.findRequiredViewAsType(source, R.id.txtFieldName, "field 'txtFieldName'", TextView.class);
        target.txtFieldValue = Utils.findRequiredViewAsType(source, R.id.txtFieldValue, "field 'txtFieldValue'", TextView.class);
    }

    @Override
    public void unbind() {
        OtherFieldListAdapter.FieldsViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields marks this binding as used up.
            this.target = null;
            target.txtFieldName = null;
            target.txtFieldValue = null;
        }
    }
}
