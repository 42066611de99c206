/*
 * Binds FollowUpListFragment's two view fields from its inflated layout and clears them again.
 * ButterKnife.bind creates this object, and the Unbinder it returns releases the fields.
 */
package com.meltavia.inquiryModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.myclasscampus.meltavia.R;

public class FollowUpListFragment_ViewBinding implements Unbinder {
    private FollowUpListFragment target;

    public FollowUpListFragment_ViewBinding(FollowUpListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, so a layout
        // mismatch fails at bind time.
        target.txtNoFollowupFound = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtNoFollowupFound, "field 'txtNoFollowupFound'",
                TextView.class);

        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FollowUpListFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNoFollowupFound = null;
        target.recyclerView = null;
    }

}
