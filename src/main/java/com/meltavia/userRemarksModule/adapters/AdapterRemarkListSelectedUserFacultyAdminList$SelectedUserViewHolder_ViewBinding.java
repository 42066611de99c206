/*
 * Binds the user chip holder's five view fields to views in the inflated chip layout and clears
 * them in unbind. The constructor runs when the holder's constructor calls ButterKnife.bind, and
 * unbind can succeed once per binding.
 */
package com.meltavia.userRemarksModule.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterRemarkListSelectedUserFacultyAdminList$SelectedUserViewHolder_ViewBinding implements Unbinder {
    private AdapterRemarkListSelectedUserFacultyAdminList.SelectedUserViewHolder target;

    public AdapterRemarkListSelectedUserFacultyAdminList$SelectedUserViewHolder_ViewBinding(AdapterRemarkListSelectedUserFacultyAdminList.SelectedUserViewHolder target, View source) {
        this.target = target;

        // Each id must be in the chip layout with a matching type, or the lookup throws an
        // exception naming the field. imgUser in particular must be a CircleImageView.
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdapterRemarkListSelectedUserFacultyAdminList.SelectedUserViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a repeated unbind into the exception above.
        this.target = null;

        target.imgUser = null;
        target.txtUserName = null;
        target.txtClassName = null;
        target.content = null;
        target.container = null;
    }
}
