/*
 * Binds the view fields of a HolidayAdapter.HolidayViewHolder to the views with matching ids
 * inside one row view, and clears those fields again on unbind. The constructor fills all eighteen
 * fields at once through findRequiredViewAsType, which finds each id under source and casts it to
 * the given class. The quoted string names the field in the error raised when a view is missing or
 * has another type. unbind works once per instance: the first call drops the holder reference and
 * nulls the same eighteen fields, and a second call throws.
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

import com.myclasscampus.meltavia.R;

public class HolidayAdapter$HolidayViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled in; set to null by the first unbind, and that null is how
     * a later call knows the bindings are gone.
     */
    private HolidayAdapter.HolidayViewHolder target;

    /**
     * source is the row's root view. Every listed id must exist under it with the stated class, so
     * the row layout and the holder's field types have to change together or construction fails.
     */
    public HolidayAdapter$HolidayViewHolder_ViewBinding(HolidayAdapter.HolidayViewHolder target, View source) {
        this.target = target;

        target.txtDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtMonth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
        target.txtDateRange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDateRange, "field 'txtDateRange'", TextView.class);
        target.txtEventName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
        target.eventListData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eventListData, "field 'eventListData'", LinearLayout.class);
        target.txtLeaveCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtLeaveCount, "field 'txtLeaveCount'", TextView.class);
        target.txtDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
        target.countContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.countContainer, "field 'countContainer'", ConstraintLayout.class);
        target.typeContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
        target.hsv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
        target.eventListCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eventListCard, "field 'eventListCard'", CardView.class);
        target.eventListContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eventListContainer, "field 'eventListContainer'", LinearLayout.class);
        target.txtClassList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtClassList, "field 'txtClassList'", TextView.class);
        target.llClassContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llClassContainer, "field 'llClassContainer'", LinearLayout.class);
        target.llDummyLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llDummyLine, "field 'llDummyLine'", LinearLayout.class);
        target.moreOption = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.moreOption, "field 'moreOption'", ImageButton.class);
        target.llClassContainerMain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llClassContainerMain, "field 'llClassContainerMain'", LinearLayout.class);
        target.hsvClass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hsvClass, "field 'hsvClass'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first while the fields are still reachable
        // through the local.
        HolidayAdapter.HolidayViewHolder target = this.target;
        // Repeated unbind is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so a binding added there needs a
        // matching line here.
        target.txtDate = null;
        target.txtMonth = null;
        target.txtDateRange = null;
        target.txtEventName = null;
        target.eventListData = null;
        target.txtLeaveCount = null;
        target.txtDay = null;
        target.countContainer = null;
        target.typeContainer = null;
        target.hsv = null;
        target.eventListCard = null;
        target.eventListContainer = null;
        target.txtClassList = null;
        target.llClassContainer = null;
        target.llDummyLine = null;
        target.moreOption = null;
        target.llClassContainerMain = null;
        target.hsvClass = null;
    }
}
