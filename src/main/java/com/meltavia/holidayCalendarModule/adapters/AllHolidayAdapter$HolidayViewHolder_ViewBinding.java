/*
 * Looks up each view of a holiday row by resource id inside a given root view and stores it in the
 * matching field of the row holder, then clears those fields again on unbind. The constructor does
 * all lookups at once, and each required lookup is expected to throw when the id is absent or the
 * view has another type, using the quoted field name in its message. unbind can run only once per
 * binding: the target reference is cleared first, so a second call throws IllegalStateException.
 */
package com.meltavia.holidayCalendarModule.adapters;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class AllHolidayAdapter$HolidayViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private AllHolidayAdapter.HolidayViewHolder target;

    /**
     * source must be the inflated row root and must contain all 18 ids looked up below, each as
     * the expected view type.
     */
    public AllHolidayAdapter$HolidayViewHolder_ViewBinding(AllHolidayAdapter.HolidayViewHolder target, View source) {
        this.target = target;
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
        target.txtDateRange = Utils.findRequiredViewAsType(source, R.id.txtDateRange, "field 'txtDateRange'", TextView.class);
        target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
        target.eventListData = Utils.findRequiredViewAsType(source, R.id.eventListData, "field 'eventListData'", LinearLayout.class);
        target.txtLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
        target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
        target.countContainer = Utils.findRequiredViewAsType(source, R.id.countContainer, "field 'countContainer'", ConstraintLayout.class);
        target.typeContainer = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
        target.llDummyLine = Utils.findRequiredViewAsType(source, R.id.llDummyLine, "field 'llDummyLine'", LinearLayout.class);
        target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        target.eventListCard = Utils.findRequiredViewAsType(source, R.id.eventListCard, "field 'eventListCard'", CardView.class);
        target.eventListContainer = Utils.findRequiredViewAsType(source, R.id.eventListContainer, "field 'eventListContainer'", LinearLayout.class);
        target.txtClassList = Utils.findRequiredViewAsType(source, R.id.txtClassList, "field 'txtClassList'", TextView.class);
        target.llClassContainer = Utils.findRequiredViewAsType(source, R.id.llClassContainer, "field 'llClassContainer'", LinearLayout.class);
        target.llClassContainerMain = Utils.findRequiredViewAsType(source, R.id.llClassContainerMain, "field 'llClassContainerMain'", LinearLayout.class);
        target.moreOption = Utils.findRequiredViewAsType(source, R.id.moreOption, "field 'moreOption'", ImageButton.class);
        target.hsvClass = Utils.findRequiredViewAsType(source, R.id.hsvClass, "field 'hsvClass'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the holder reachable while its fields are nulled after the shared
        // reference has been cleared.
        AllHolidayAdapter.HolidayViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference before nulling the fields makes any later unbind take the
            // exception branch instead of touching the holder again.
            this.target = null;
            target.txtDate = null;
            target.txtMonth = null;
            target.txtDateRange = null;
            target.txtEventName = null;
            target.eventListData = null;
            target.txtLeaveCount = null;
            target.txtDay = null;
            target.countContainer = null;
            target.typeContainer = null;
            target.llDummyLine = null;
            target.hsv = null;
            target.eventListCard = null;
            target.eventListContainer = null;
            target.txtClassList = null;
            target.llClassContainer = null;
            target.llClassContainerMain = null;
            target.moreOption = null;
            target.hsvClass = null;
        }
    }
}
