/*
 * Finds the nine views of a SearchItemListAdapter.SearchItemViewHolder in its item view by id,
 * assigns them, and clears them all on unbind. They are the name, GR number, two mobile-number
 * texts, role name, unique id, a circular profile image, a call icon and the call-function layout.
 * Each lookup fails when its id is missing or the view has another type, so the row layout must
 * contain all nine. unbind can run once; after that target is null and a second call throws
 * IllegalStateException.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchItemListAdapter$SearchItemViewHolder_ViewBinding implements Unbinder {
    private SearchItemListAdapter.SearchItemViewHolder target;

    public SearchItemListAdapter$SearchItemViewHolder_ViewBinding(SearchItemListAdapter.SearchItemViewHolder target, View source) {
        this.target = target;
        target.txtSearchItem = Utils.findRequiredViewAsType(source, R.id.txtSearchItem, "field 'txtSearchItem'", TextView.class);
        // Typed as CircleImageView, so the layout's imgProPic must be that widget and not a plain
        // ImageView.
        target.imgProPic = Utils.findRequiredViewAsType(source, R.id.imgProPic, "field 'imgProPic'", CircleImageView.class);
        target.txtGrNumber = Utils.findRequiredViewAsType(source, R.id.txtGrNumber, "field 'txtGrNumber'", TextView.class);
        target.txtMobileNumber = Utils.findRequiredViewAsType(source, R.id.txtMobileNumber, "field 'txtMobileNumber'", TextView.class);
        target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextView.class);
        target.txtRoleName = Utils.findRequiredViewAsType(source, R.id.txtRoleName, "field 'txtRoleName'", TextView.class);
        target.txtUniqueNumber = Utils.findRequiredViewAsType(source, R.id.txtUniqueNumber, "field 'txtUniqueNumber'", TextView.class);
        target.imgCall = Utils.findRequiredViewAsType(source, R.id.imgCall, "field 'imgCall'", ImageView.class);
        target.ll_CallFunction = Utils.findRequiredViewAsType(source, R.id.ll_CallFunction, "field 'll_CallFunction'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchItemListAdapter.SearchItemViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // rootView is not cleared here because the holder sets it itself, outside this
            // binding.
            this.target = null;
            target.txtSearchItem = null;
            target.imgProPic = null;
            target.txtGrNumber = null;
            target.txtMobileNumber = null;
            target.txtMobileNo = null;
            target.txtRoleName = null;
            target.txtUniqueNumber = null;
            target.imgCall = null;
            target.ll_CallFunction = null;
        }
    }
}
