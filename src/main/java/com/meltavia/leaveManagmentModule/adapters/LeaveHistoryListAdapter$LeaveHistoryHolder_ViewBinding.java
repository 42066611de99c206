/*
 * Binds each view field of a leave-history row holder to its view in the inflated card layout, and
 * clears those fields again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by its name and calls the constructor with the holder and the row's root view. The
 * constructor fills every field. unbind then releases them, and a second unbind call fails.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.Utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

public class LeaveHistoryListAdapter$LeaveHistoryHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private LeaveHistoryListAdapter.LeaveHistoryHolder target;

    /**
     * Each lookup searches the given root view by id and casts the result to the stated class. If
     * an id is absent or has another type, ButterKnife throws, and the quoted field name appears
     * in that error message.
     */
    public LeaveHistoryListAdapter$LeaveHistoryHolder_ViewBinding(LeaveHistoryListAdapter.LeaveHistoryHolder leaveHistoryHolder, View view) {
        this.target = leaveHistoryHolder;
        leaveHistoryHolder.txtSRNO = Utils.findRequiredViewAsType(view, R.id.txtSRNO, "field 'txtSRNO'", TextView.class);
        leaveHistoryHolder.txtDateValue = Utils.findRequiredViewAsType(view, R.id.txtDateValue, "field 'txtDateValue'", TextView.class);
        leaveHistoryHolder.txtAppliedOnValue = Utils.findRequiredViewAsType(view, R.id.txtAppliedOnValue, "field 'txtAppliedOnValue'", TextView.class);
        leaveHistoryHolder.txtClassValue = Utils.findRequiredViewAsType(view, R.id.txtClassValue, "field 'txtClassValue'", TextView.class);
        // The reason and remark views are bound as the app's ExpandableTextView rather than a
        // plain TextView, so the layout must declare that type for these two ids.
        leaveHistoryHolder.txtReasonValue = Utils.findRequiredViewAsType(view, R.id.txtReasonValue, "field 'txtReasonValue'", ExpandableTextView.class);
        leaveHistoryHolder.txtRemarkValue = Utils.findRequiredViewAsType(view, R.id.txtRemarkValue, "field 'txtRemarkValue'", ExpandableTextView.class);
        leaveHistoryHolder.remarkCard = Utils.findRequiredViewAsType(view, R.id.remarkCard, "field 'remarkCard'", LinearLayout.class);
        leaveHistoryHolder.txtStatus = Utils.findRequiredViewAsType(view, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        leaveHistoryHolder.imgStatus = Utils.findRequiredViewAsType(view, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        leaveHistoryHolder.textViewOptions = Utils.findRequiredViewAsType(view, R.id.textViewOptions, "field 'textViewOptions'", TextView.class);
        leaveHistoryHolder.txtLeaveCount = Utils.findRequiredViewAsType(view, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
        leaveHistoryHolder.txtDay = Utils.findRequiredViewAsType(view, R.id.txtDay, "field 'txtDay'", TextView.class);
        leaveHistoryHolder.viewResult = Utils.findRequiredViewAsType(view, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
        leaveHistoryHolder.txtLeaveStatus = Utils.findRequiredViewAsType(view, R.id.txtLeaveStatus, "field 'txtLeaveStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing it, so the holder's fields can still be
        // nulled after the reference is dropped.
        LeaveHistoryListAdapter.LeaveHistoryHolder leaveHistoryHolder = this.target;
        if (leaveHistoryHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any later unbind hit the exception above. Nulling each
        // field below leaves the holder with no references to the row's views.
        this.target = null;
        leaveHistoryHolder.txtSRNO = null;
        leaveHistoryHolder.txtDateValue = null;
        leaveHistoryHolder.txtAppliedOnValue = null;
        leaveHistoryHolder.txtClassValue = null;
        leaveHistoryHolder.txtReasonValue = null;
        leaveHistoryHolder.txtRemarkValue = null;
        leaveHistoryHolder.remarkCard = null;
        leaveHistoryHolder.txtStatus = null;
        leaveHistoryHolder.imgStatus = null;
        leaveHistoryHolder.textViewOptions = null;
        leaveHistoryHolder.txtLeaveCount = null;
        leaveHistoryHolder.txtDay = null;
        leaveHistoryHolder.viewResult = null;
        leaveHistoryHolder.txtLeaveStatus = null;
    }
}
