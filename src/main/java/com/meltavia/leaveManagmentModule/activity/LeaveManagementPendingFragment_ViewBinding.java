/*
 * Connects the fragment's @BindView fields to the views of a given layout and clears them again
 * later, serving as ButterKnife's binding for LeaveManagementPendingFragment.
 */
package com.meltavia.leaveManagmentModule.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class LeaveManagementPendingFragment_ViewBinding implements Unbinder {
    private LeaveManagementPendingFragment target;

    /**
     * Looks up each required view by id in source and casts it to the field's type; the quoted
     * field name appears in the error raised when a view is missing or has another type.
     */
    public LeaveManagementPendingFragment_ViewBinding(LeaveManagementPendingFragment target,
                                                      View source) {
        this.target = target;

        target.rvLeavePendingList = Utils.findRequiredViewAsType(source,
                R.id.rvLeavePendingList, "field 'rvLeavePendingList'",
                RecyclerView.class);
        target.loadMoreProgressbar = Utils.findRequiredViewAsType(source,
                R.id.loadMoreProgressbar, "field 'loadMoreProgressbar'",
                ProgressBar.class);
        target.include = Utils.findRequiredViewAsType(source,
                R.id.include, "field 'include'", LinearLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source,
                R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source,
                R.id.swipeRefresh, "field 'swipeRefresh'",
                SwipeRefreshLayout.class);
        target.txtNoPendingLeave = Utils.findRequiredViewAsType(source,
                R.id.txtNoPendingLeave, "field 'txtNoPendingLeave'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaveManagementPendingFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once; afterwards all of the fragment's bound view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLeavePendingList = null;
        target.loadMoreProgressbar = null;
        target.include = null;
        target.progressbar = null;
        target.swipeRefresh = null;
        target.txtNoPendingLeave = null;
    }
}
