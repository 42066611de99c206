/*
 * Sets each view field of HolidayCalenderCreateWeekOffActivity from its layout by id, routes
 * submit button clicks to the activity's onViewClicked and later clears all of it again. The
 * one-argument constructor uses the activity window's decor view as the search root, while the
 * two-argument one does the lookups. Each lookup throws an exception naming the field when the id
 * is missing or the view has another type. unbind nulls every field and removes the click
 * listener, and may run only once per binding.
 */
package com.meltavia.holidayCalendarModule.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

/**
 * ButterKnife finds this class by the activity's name and binds the views of its layout.
 */
public class HolidayCalenderCreateWeekOffActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as cleared.
     */
    private HolidayCalenderCreateWeekOffActivity target;
    /**
     * Kept so unbind can still reach the button after the activity's btnSubmit field has been
     * nulled.
     */
    private View view_btnSubmit;

    public HolidayCalenderCreateWeekOffActivity_ViewBinding(HolidayCalenderCreateWeekOffActivity target) {
        // Searches the whole window, so the activity's layout must be set before this binding is
        // built.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns straight into the activity's fields, so these must be at least package-visible and
     * of the types cast to below.
     */
    public HolidayCalenderCreateWeekOffActivity_ViewBinding(final HolidayCalenderCreateWeekOffActivity target, View source) {
        this.target = target;
        View view;
        // The description string goes into the error message if the id is absent or the view is
        // not of the given class, so a layout change fails at bind time instead of at first use.
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", android.widget.LinearLayout.class);
        target.rgDayType = Utils.findRequiredViewAsType(source, R.id.rgDayType, "field 'rgDayType'", android.widget.RadioGroup.class);
        target.rlayout1 = Utils.findRequiredViewAsType(source, R.id.rlayout1, "field 'rlayout1'", android.widget.RelativeLayout.class);
        // Both scroll views are support-library NestedScrollView, so the layout must use that
        // class for these ids.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", android.support.v4.widget.NestedScrollView.class);
        target.nestedScrollViewDayFrequency = Utils.findRequiredViewAsType(source, R.id.nestedScrollViewDayFrequency, "field 'nestedScrollViewDayFrequency'", android.support.v4.widget.NestedScrollView.class);
        target.lytExpandTextClass = Utils.findRequiredViewAsType(source, R.id.lytExpandTextClass, "field 'lytExpandTextClass'", android.widget.LinearLayout.class);
        target.lytExpandTextSelectDay = Utils.findRequiredViewAsType(source, R.id.lytExpandTextSelectDay, "field 'lytExpandTextSelectDay'", android.widget.LinearLayout.class);
        target.lytExpandTextSelectDayFrequency = Utils.findRequiredViewAsType(source, R.id.lytExpandTextSelectDayFrequency, "field 'lytExpandTextSelectDayFrequency'", android.widget.LinearLayout.class);
        target.lytExpandTextStaff = Utils.findRequiredViewAsType(source, R.id.lytExpandTextStaff, "field 'lytExpandTextStaff'", android.widget.LinearLayout.class);
        target.rgDay = Utils.findRequiredViewAsType(source, R.id.rgDay, "field 'rgDay'", android.widget.RadioGroup.class);
        // btnSubmit is bound as a field here and looked up again below for its click handler; both
        // refer to the same view id.
        target.progressbarSubmit = Utils.findRequiredViewAsType(source, R.id.progressbarSubmit, "field 'progressbarSubmit'", android.widget.ProgressBar.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", android.widget.Button.class);
        target.cbSelectAllClass = Utils.findRequiredViewAsType(source, R.id.cbSelectAllClass, "field 'cbSelectAllClass'", android.widget.CheckBox.class);
        target.cbSelectAllStaff = Utils.findRequiredViewAsType(source, R.id.cbSelectAllStaff, "field 'cbSelectAllStaff'", android.widget.CheckBox.class);
        target.cbSelectAllSelectDayFrequency = Utils.findRequiredViewAsType(source, R.id.cbSelectAllSelectDayFrequency, "field 'cbSelectAllSelectDayFrequency'", android.widget.CheckBox.class);
        // Checkboxes and containers are cast to framework classes, so any subclass of them in the
        // layout also passes.
        target.cbStudent = Utils.findRequiredViewAsType(source, R.id.cbStudent, "field 'cbStudent'", android.widget.CheckBox.class);
        target.cbStaff = Utils.findRequiredViewAsType(source, R.id.cbStaff, "field 'cbStaff'", android.widget.CheckBox.class);
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", android.widget.ScrollView.class);
        // The three lists are bound as support-library RecyclerView, not the androidx one.
        target.rvSelectDayFrequency = Utils.findRequiredViewAsType(source, R.id.rvSelectDayFrequency, "field 'rvSelectDayFrequency'", android.support.v7.widget.RecyclerView.class);
        target.rvSelectStaff = Utils.findRequiredViewAsType(source, R.id.rvSelectStaff, "field 'rvSelectStaff'", android.support.v7.widget.RecyclerView.class);
        target.rvSelectClass = Utils.findRequiredViewAsType(source, R.id.rvSelectClass, "field 'rvSelectClass'", android.support.v7.widget.RecyclerView.class);
        // Four CardView fields follow; each must be a support-library CardView or a subclass of
        // it.
        target.cardSelectDay = Utils.findRequiredViewAsType(source, R.id.cardSelectDay, "field 'cardSelectDay'", android.support.v7.widget.CardView.class);
        target.cardSelectDayFrequency = Utils.findRequiredViewAsType(source, R.id.cardSelectDayFrequency, "field 'cardSelectDayFrequency'", android.support.v7.widget.CardView.class);
        target.cardSelectStudent = Utils.findRequiredViewAsType(source, R.id.cardSelectStudent, "field 'cardSelectStudent'", android.support.v7.widget.CardView.class);
        target.cardSelectStaff = Utils.findRequiredViewAsType(source, R.id.cardSelectStaff, "field 'cardSelectStaff'", android.support.v7.widget.CardView.class);
        // The radio buttons are cast to AppCompatRadioButton, so each view for these ids must be
        // an instance of that class or a subclass.
        target.rbAllOff = Utils.findRequiredViewAsType(source, R.id.rbAllOff, "field 'rbAllOff'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbAlternate = Utils.findRequiredViewAsType(source, R.id.rbAlternate, "field 'rbAlternate'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbHalfDay = Utils.findRequiredViewAsType(source, R.id.rbHalfDay, "field 'rbHalfDay'", android.support.v7.widget.AppCompatRadioButton.class);
        // One radio button per weekday, Monday through Sunday.
        target.rbMonday = Utils.findRequiredViewAsType(source, R.id.rbMonday, "field 'rbMonday'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbTuesday = Utils.findRequiredViewAsType(source, R.id.rbTuesday, "field 'rbTuesday'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbWednesday = Utils.findRequiredViewAsType(source, R.id.rbWednesday, "field 'rbWednesday'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbThursday = Utils.findRequiredViewAsType(source, R.id.rbThursday, "field 'rbThursday'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbFriday = Utils.findRequiredViewAsType(source, R.id.rbFriday, "field 'rbFriday'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbSaturday = Utils.findRequiredViewAsType(source, R.id.rbSaturday, "field 'rbSaturday'", android.support.v7.widget.AppCompatRadioButton.class);
        target.rbSunday = Utils.findRequiredViewAsType(source, R.id.rbSunday, "field 'rbSunday'", android.support.v7.widget.AppCompatRadioButton.class);
        // The toggle fields are plain ImageView, so the layout may use any ImageView subclass for
        // them.
        target.btToggleTextSelectDay = Utils.findRequiredViewAsType(source, R.id.btToggleTextSelectDay, "field 'btToggleTextSelectDay'", android.widget.ImageView.class);
        target.btToggleTextSelectDayFrequency = Utils.findRequiredViewAsType(source, R.id.btToggleTextSelectDayFrequency, "field 'btToggleTextSelectDayFrequency'", android.widget.ImageView.class);
        target.btToggleTextStudent = Utils.findRequiredViewAsType(source, R.id.btToggleTextStudent, "field 'btToggleTextStudent'", android.widget.ImageView.class);
        target.btToggleTextStaff = Utils.findRequiredViewAsType(source, R.id.btToggleTextStaff, "field 'btToggleTextStaff'", android.widget.ImageView.class);
        // The text fields are cast to TextView, which any EditText or other TextView subclass also
        // satisfies.
        target.txtSelectDay = Utils.findRequiredViewAsType(source, R.id.txtSelectDay, "field 'txtSelectDay'", android.widget.TextView.class);
        target.txtSelectDayFrequency = Utils.findRequiredViewAsType(source, R.id.txtSelectDayFrequency, "field 'txtSelectDayFrequency'", android.widget.TextView.class);
        target.txtSelectStudent = Utils.findRequiredViewAsType(source, R.id.txtSelectStudent, "field 'txtSelectStudent'", android.widget.TextView.class);
        // Checks only that the view exists, not its type, since setting a listener needs just a
        // View.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
        view_btnSubmit = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's
        // re-enable has run on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first and a repeated call detected.
        HolidayCalenderCreateWeekOffActivity target = this.target;
        // A second unbind throws, since this.target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing each view field drops the activity's references to the layout's views once
        // unbind runs.
        target.viewContainer = null;
        target.rgDayType = null;
        target.rlayout1 = null;
        target.nestedScrollView = null;
        target.nestedScrollViewDayFrequency = null;
        target.lytExpandTextClass = null;
        target.lytExpandTextSelectDay = null;
        target.lytExpandTextSelectDayFrequency = null;
        target.lytExpandTextStaff = null;
        // Clearing follows the same field order as binding, which keeps the two lists easy to
        // compare when a view is added or removed.
        target.rgDay = null;
        target.progressbarSubmit = null;
        target.btnSubmit = null;
        target.cbSelectAllClass = null;
        target.cbSelectAllStaff = null;
        target.cbSelectAllSelectDayFrequency = null;
        target.cbStudent = null;
        target.cbStaff = null;
        // Fields cleared here must match those set in the constructor; one left out would keep its
        // view referenced after unbind.
        target.scrollContainer = null;
        target.rvSelectDayFrequency = null;
        target.rvSelectStaff = null;
        target.rvSelectClass = null;
        target.cardSelectDay = null;
        target.cardSelectDayFrequency = null;
        target.cardSelectStudent = null;
        target.cardSelectStaff = null;
        target.rbAllOff = null;
        target.rbAlternate = null;
        target.rbHalfDay = null;
        // The weekday radio buttons are cleared like the rest; their checked state stays in the
        // views themselves.
        target.rbMonday = null;
        target.rbTuesday = null;
        target.rbWednesday = null;
        target.rbThursday = null;
        target.rbFriday = null;
        target.rbSaturday = null;
        target.rbSunday = null;
        target.btToggleTextSelectDay = null;
        target.btToggleTextSelectDayFrequency = null;
        target.btToggleTextStudent = null;
        target.btToggleTextStaff = null;
        target.txtSelectDay = null;
        target.txtSelectDayFrequency = null;
        target.txtSelectStudent = null;
        // Removing the listener drops the button's reference, through the anonymous listener, to
        // this binding and its captured activity.
        view_btnSubmit.setOnClickListener(null);
        view_btnSubmit = null;
    }
}
