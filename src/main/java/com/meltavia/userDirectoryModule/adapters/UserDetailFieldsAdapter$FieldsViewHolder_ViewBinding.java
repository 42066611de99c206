/*
 * Wires the two text views of a fields row holder to the views in its row layout and later clears
 * them. Each binder instance can be unbound once.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class UserDetailFieldsAdapter$FieldsViewHolder_ViewBinding implements Unbinder {
    private UserDetailFieldsAdapter.FieldsViewHolder target;

    public UserDetailFieldsAdapter$FieldsViewHolder_ViewBinding(UserDetailFieldsAdapter.FieldsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // absent or the view is not a TextView, so a broken row layout fails as soon as the holder
        // is created.
        target.txtFieldName = Utils.findRequiredViewAsType(source, R.id.txtFieldName, "field 'txtFieldName'", TextView.class);
        target.txtFieldValue = Utils.findRequiredViewAsType(source, R.id.txtFieldValue, "field 'txtFieldValue'", TextView.class);
    }

    @Override
    public void unbind() {
        UserDetailFieldsAdapter.FieldsViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtFieldName = null;
        target.txtFieldValue = null;
    }
}
