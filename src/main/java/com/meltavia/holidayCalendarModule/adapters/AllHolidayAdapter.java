/*
 * Shows holiday records in a RecyclerView grouped under month subheaders, supplying
 * HolidayCalendarBaseAdapter with group boundaries, the item count and create and bind hooks for
 * both row kinds. isLastOfGroup sorts the shared holidays list in place by year and month, and the
 * bind methods index that same list, so their positions refer to the sorted order. Item rows use
 * HolidayViewHolder, whose fields are filled by ButterKnife, and subheaders use
 * SubheaderViewHolder with direct lookups. Taps leave through three callbacks: a row goes to
 * HolidayClickListener, a subheader to the CalendarAdapter, and an edit or delete menu choice to
 * the MoreOptionListener set through setActionListener. Binding an item needs the context to be a
 * HolidayCalenderActivity, because its holiday rights decide whether the menu button shows.
 */
package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.holidayCalendarModule.base.HolidayCalendarBaseAdapter;
import com.meltavia.holidayCalendarModule.popupMenuUtils.MenuAnimation;
import com.meltavia.holidayCalendarModule.popupMenuUtils.OnItemClickListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenu;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.model.HolidayDataModel;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AllHolidayAdapter extends HolidayCalendarBaseAdapter {
    /**
     * Used for inflating the chip layouts, reading strings and colours, and building the popup
     * menu.
     */
    private Context context;
    /**
     * Set only when the context is a HolidayCalenderActivity, and read on every item bind for the
     * update and delete rights.
     */
    private HolidayCalenderActivity activity;
    /**
     * The caller's list is stored by reference, so the in-place sort in isLastOfGroup reorders it
     * for the caller as well.
     */
    private List<HolidayDataModel.DataBean> holidays;
    /**
     * Receives subheader taps as the holder's adapter position.
     */
    private CalendarAdapter subheaderClickListener;
    private HolidayClickListener holidayClickListener;
    /**
     * Stays null until setActionListener is called, and while it is null taps on moreOption do
     * nothing.
     */
    private MoreOptionListener actionListener;
    /**
     * The most recently built menu; each tap on moreOption replaces it, and the item handler
     * dismisses whatever menu is stored here at that moment.
     */
    PowerMenu powerMenu;

    public void setActionListener(MoreOptionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called with the record of the tapped row.
     */
    public interface HolidayClickListener {
        void onHolidayClicked(HolidayDataModel.DataBean holiday);
    }

    /**
     * position is the row's position in holidays, not the index of the menu entry.
     */
    public interface MoreOptionListener {
        void onMoreOptionSelected(View view, PowerMenuItem item, int position, HolidayDataModel.DataBean holiday);
    }

    public AllHolidayAdapter(Context context, List<HolidayDataModel.DataBean> holidays, CalendarAdapter calendarAdapter, HolidayClickListener listener) {
        this.context = context;
        this.holidays = holidays;
        this.subheaderClickListener = calendarAdapter;
        holidayClickListener = listener;
        // Without this cast activity stays null, and the rights check in bindItemViewHolder would
        // then fail.
        if (context instanceof HolidayCalenderActivity)
            activity = (HolidayCalenderActivity) context;
    }

    // A subheader is placed where the start month changes between two neighbouring items.
    @Override
    public boolean isLastOfGroup(int position) {
        // Collections.sort is stable, so records within one month keep their relative order, and
        // the sort runs again on every call. For example, with start months 03, 03 and 04,
        // position 0 returns false and position 1 returns true.
        Collections.sort(holidays, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                // The comparator is raw, so both arguments are cast to DataBean.
                return compareByMonth((HolidayDataModel.DataBean) first, (HolidayDataModel.DataBean) second);
            }

            public int compareByMonth(HolidayDataModel.DataBean one, HolidayDataModel.DataBean other) {
                // "yyyy-MM" text sorts by year, then month, so an academic year that spans two
                // calendar years keeps its months in calendar order.
                return one.getStart().substring(0, 7).compareTo(other.getStart().substring(0, 7));
            }
        });
        HolidayDataModel.DataBean present = holidays.get(position);
        // position + 1 must be a valid index, so this must not be asked for the last record, or
        // get throws IndexOutOfBoundsException.
        HolidayDataModel.DataBean next = holidays.get(position + 1);
        // Only the MM characters of the start strings are compared, so a boundary is reported
        // whenever the month digits of two neighbours differ.
        return !present.getStart().substring(5, 7).equalsIgnoreCase((next.getStart().substring(5, 7)));
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return inflateSubheaderViewHolder(parent, viewType);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateItemViewHolder(parent, viewType);
    }


    public HolidayViewHolder inflateItemViewHolder(ViewGroup parent, int viewType) {
        Log.d("", "=== onCreateItemViewHolder: ");
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so that the layout parameters are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_calender, parent, false);
        return new HolidayViewHolder(v);
    }

    public SubheaderViewHolder inflateSubheaderViewHolder(ViewGroup parent, int viewType) {
        Log.d("", "=== onCreateSubheaderViewHolder: ");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_calender_item_header, parent, false);
        return new SubheaderViewHolder(v);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder comes from onCreateItemViewHolder, so it is a HolidayViewHolder.
        bindItemViewHolder((HolidayViewHolder) viewHolder, position);
    }

    /**
     * Fills one row from holidays.get(position): the date badge, the title, the date range with
     * its type label, the day count, the role and classroom chips, the colours, the click
     * listeners and the visibility of the menu button. Every view is set on each bind because
     * holders are recycled and would otherwise keep values from another record.
     */
    public void bindItemViewHolder(final HolidayViewHolder viewHolder, int position) {

        // The day and month badge shows only on the first of consecutive records that share the
        // exact same start string. INVISIBLE keeps the badge's space so the rows stay aligned.
        if (position == 0) {
            viewHolder.txtDate.setVisibility(View.VISIBLE);
            viewHolder.txtMonth.setVisibility(View.VISIBLE);
        } else {
            if (holidays.get(position - 1).getStart().equalsIgnoreCase(holidays.get(position).getStart())) {
                viewHolder.txtDate.setVisibility(View.INVISIBLE);
                viewHolder.txtMonth.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.txtDate.setVisibility(View.VISIBLE);
                viewHolder.txtMonth.setVisibility(View.VISIBLE);
            }
        }
        // Types 2 and 3 build the title from the day name plus the localized "is" and a half-day
        // or week-off label. Every other type shows the record's own title.
        switch (holidays.get(position).getType()) {
            case 2:
                viewHolder.txtEventName.setText(holidays.get(position).getDay_name() + " " + context.getResources().getString(R.string.is) + " " + context.getResources().getString(R.string.HalfDay));
                break;
            case 3:
                viewHolder.txtEventName.setText(holidays.get(position).getDay_name() + " " + context.getResources().getString(R.string.is) + " " + context.getResources().getString(R.string.WeekOff));
                break;
            default:
                viewHolder.txtEventName.setText(holidays.get(position).getTitle());
                break;
        }

        // The day is read from characters 0–1 and the month from characters 3–4 of
        // convertDateFormat's result, for both start and end.
        String startDateDate = AppUtils.convertDateFormat(holidays.get(position).getStart()).substring(0, 2);
        String endDateDate = AppUtils.convertDateFormat(holidays.get(position).getEnd()).substring(0, 2);
        String startDateMonth = AppUtils.convertDateFormat(holidays.get(position).getStart()).substring(3, 5);
        String endDateMonth = AppUtils.convertDateFormat(holidays.get(position).getEnd()).substring(3, 5);
        viewHolder.txtDate.setText(startDateDate);
        // The month digits are parsed to an int, and only the first three letters of the month
        // name are shown.
        viewHolder.txtMonth.setText(AppUtils.getMonthName(Integer.parseInt(startDateMonth)).substring(0, 3));
        // A record counts as single-day when the start and end day and month match. The year is
        // not compared.
        if (startDateDate.equalsIgnoreCase(endDateDate) && startDateMonth.equalsIgnoreCase(endDateMonth)) {
            switch (holidays.get(position).getType()) {
                case 1:
                    if (holidays.get(position).getIs_halfday() == 1) {
                        // The font tag makes the separator render grey once Html.fromHtml turns
                        // the string into styled text. Type 1 adds the Holiday label, with " - "
                        // and the half-day label when is_halfday is 1.
                        String htmlString = startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday) + " - " + context.getResources().getString(R.string.HalfDay);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
                    } else {
                        String htmlString = startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
                    }
                    break;
                case 2:
                    // Type 2 always carries only the half-day label, whatever is_halfday holds.
                    String htmlString1 = startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.HalfDay);
                    viewHolder.txtDateRange.setText(Html.fromHtml(htmlString1), TextView.BufferType.SPANNABLE);
                    break;
                case 3:
                    String htmlString2 = startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.WeekOff);
                    viewHolder.txtDateRange.setText(Html.fromHtml(htmlString2), TextView.BufferType.SPANNABLE);
                    break;
                case 4:
                    if (holidays.get(position).getIs_halfday() == 1) {
                        // Type 4 is labelled as an event, with the half-day suffix under the same
                        // is_halfday rule as type 1.
                        String htmlString5 = startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Event) + " - " + context.getResources().getString(R.string.HalfDay);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString5), TextView.BufferType.SPANNABLE);
                    } else {
                        String htmlString5 = startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Event);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString5), TextView.BufferType.SPANNABLE);
                    }
                    break;
                default:
                    // Unknown types get no label and plain, unstyled text.
                    viewHolder.txtDateRange.setText(startDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3));
                    break;

            }
        } else {
            switch (holidays.get(position).getType()) {
                case 1:
                    if (holidays.get(position).getIs_halfday() == 1) {
                        // A range shows "startDay - endDay" followed by the end month only, so a
                        // span across two months shows only the later month.
                        String htmlString = startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday) + " - " + context.getResources().getString(R.string.HalfDay);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
                    } else {
                        String htmlString = startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Holiday);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
                    }
                    break;
                case 2:
                    String htmlString1 = startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.HalfDay);
                    viewHolder.txtDateRange.setText(Html.fromHtml(htmlString1), TextView.BufferType.SPANNABLE);
                    break;
                case 3:
                    String htmlString2 = startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.WeekOff);
                    viewHolder.txtDateRange.setText(Html.fromHtml(htmlString2), TextView.BufferType.SPANNABLE);
                    break;
                case 4:
                    if (holidays.get(position).getIs_halfday() == 1) {
                        String htmlString5 = startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Event) + " - " + context.getResources().getString(R.string.HalfDay);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString5), TextView.BufferType.SPANNABLE);
                    } else {
                        String htmlString5 = startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>" + context.getResources().getString(R.string.Event);
                        viewHolder.txtDateRange.setText(Html.fromHtml(htmlString5), TextView.BufferType.SPANNABLE);
                    }
                    break;
                default:
                    viewHolder.txtDateRange.setText(startDateDate + " - " + endDateDate + " " + AppUtils.getMonthName(Integer.parseInt(endDateMonth)).substring(0, 3));
                    break;

            }
        }

        // Whole values print without a fraction: 2.0 casts to 2 and compares equal, so it shows
        // "2", while 1.5 casts to 1, differs, and shows "1.5".
        int a = (int) holidays.get(position).getDays();
        String leaveCount;
        if (a == holidays.get(position).getDays()) {
            leaveCount = String.valueOf(a);
        } else {
            leaveCount = String.valueOf(holidays.get(position).getDays());
        }
        viewHolder.txtLeaveCount.setText(leaveCount);
        // Any count of 1 or less, fractions such as 0.5 included, takes the singular label.
        if (holidays.get(position).getDays() <= 1) {
            viewHolder.txtDay.setText(context.getResources().getString(R.string.Day));
        } else {
            viewHolder.txtDay.setText(context.getResources().getString(R.string.Days));
        }
        // Chips from a previous record are removed first, because the holder may be recycled.
        if (viewHolder.typeContainer.getChildCount() > 0)
            viewHolder.typeContainer.removeAllViews();
        if (holidays.get(position).getUser_role().size() > 0) {

            for (int i = 0; i < holidays.get(position).getUser_role().size(); i++) {
                // The chip is inflated without a parent, so its text gets explicit wrap-content
                // parameters with a 5-pixel right margin.
                View child = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_type, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                TextView txt = child.findViewById(R.id.txtTypes);
                txt.setText("");
                txt.setText(holidays.get(position).getUser_role().get(i).getRole_name());
                txt.setLayoutParams(params);

                viewHolder.typeContainer.addView(child);
            }
        }

        // The title and the date badge share one colour per type: 1, 2, 3 and 4 each have their
        // own, and any other type is black.
        switch (holidays.get(position).getType()) {
            case 1:
                viewHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.red_new));
                viewHolder.txtDate.setTextColor(context.getResources().getColor(R.color.red_new));
                viewHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.red_new));
                break;
            case 2:
                viewHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.grey_40));
                viewHolder.txtDate.setTextColor(context.getResources().getColor(R.color.grey_40));
                viewHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.grey_40));
                break;
            case 3:
                viewHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.orange_new));
                viewHolder.txtDate.setTextColor(context.getResources().getColor(R.color.orange_new));
                viewHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.orange_new));
                break;
            case 4:
                viewHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.green_700));
                viewHolder.txtDate.setTextColor(context.getResources().getColor(R.color.green_700));
                viewHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.green_700));
                break;
            default:
                viewHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.black_new));
                viewHolder.txtDate.setTextColor(context.getResources().getColor(R.color.black_new));
                viewHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.black_new));
                break;
        }

        // With no classrooms the whole class row is hidden. Chips left in llClassContainer from a
        // previous record stay in the hidden container until a later bind with classrooms clears
        // them.
        if (holidays.get(position).getApplied_classrooms().isEmpty()) {
            viewHolder.llClassContainerMain.setVisibility(View.GONE);
        } else {
            viewHolder.llClassContainerMain.setVisibility(View.VISIBLE);
            if (viewHolder.llClassContainer.getChildCount() > 0)
                viewHolder.llClassContainer.removeAllViews();
            // The regex splits on commas and absorbs the whitespace around them, so "A , B,C"
            // gives A, B and C.
            List<String> classrooms = Arrays.asList(holidays.get(position).getApplied_classrooms().split("\\s*,\\s*"));

            for (int i = 0; i < classrooms.size(); i++) {
                View child = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_classlist, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                TextView txtClassList = child.findViewById(R.id.txtClassList);
                txtClassList.setText("");
                txtClassList.setText(classrooms.get(i));
                txtClassList.setLayoutParams(params);
                viewHolder.llClassContainer.addView(child);
            }

        }

        // The listener reads holidays at the position given to this bind, and it is replaced on
        // each rebind.
        viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holidayClickListener.onHolidayClicked(holidays.get(position));
            }
        });

        // For role 3 or role 4 sessions, the role chips and the line drawn above them are hidden.
        if (AppUtils.SessionPrefs.isRole4() || AppUtils.SessionPrefs.isRole3()) {
            viewHolder.hsv.setVisibility(View.GONE);
            viewHolder.llDummyLine.setVisibility(View.GONE);
        } else {
            viewHolder.hsv.setVisibility(View.VISIBLE);
            viewHolder.llDummyLine.setVisibility(View.VISIBLE);
        }

        // The menu opens only after setActionListener has supplied a listener.
        viewHolder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }
                showMoreOptionsMenu(v, position, holidays.get(position));
            }
        });

        // When getHolidayData() returns null, moreOption keeps its previous visibility. Showing it
        // requires both update and delete rights.
        if (activity.getHolidayData() != null) {
            // Both rights must be true for the button to show.
            if (activity.getHolidayData().isHoliday_update_rights() && activity.getHolidayData().isHoliday_delete_rights()) {
                viewHolder.moreOption.setVisibility(View.VISIBLE);
            } else {
                viewHolder.moreOption.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder subheaderViewHolder, int position) {
        bindSubheaderViewHolder((SubheaderViewHolder) subheaderViewHolder, position);
    }

    /**
     * The arrow reflects whether the section that holds this header is expanded, found from the
     * holder's adapter position. The heading text instead indexes holidays with position, so that
     * value must be a record index.
     */
    public void bindSubheaderViewHolder(final SubheaderViewHolder subheaderViewHolder, int position) {
        if (isSectionExpanded(getSectionIndex(subheaderViewHolder.getAdapterPosition()))) {
            subheaderViewHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(subheaderViewHolder.itemView.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
        } else {
            subheaderViewHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(subheaderViewHolder.itemView.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
        subheaderViewHolder.headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read when the tap happens, not when the header is bound.
                subheaderClickListener.onItemClick(subheaderViewHolder.getAdapterPosition());
            }
        });
        HolidayDataModel.DataBean month = holidays.get(position);

        // The start string is parsed as yyyy-MM-dd only to get its year. If parsing fails, the
        // stack trace is printed and the year part of the heading is left blank.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String monthYear = "";
        try {
            monthYear = (String) android.text.format.DateFormat.format("yyyy", sdf.parse(month.getStart()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month name comes from the MM characters of the start string, giving a heading of the
        // form "Month - year".
        subheaderViewHolder.subheaderText.setText(AppUtils.getMonthName(Integer.parseInt(month.getStart().substring(5, 7))) + " - " + monthYear);
    }

    @Override
    public int getItemSize() {
        return holidays.size();
    }

    /**
     * Looks up its three views by id directly, without ButterKnife.
     */
    static class SubheaderViewHolder extends RecyclerView.ViewHolder {
        TextView subheaderText;
        ImageView arrowIcon;
        RelativeLayout headerContainer;

        SubheaderViewHolder(View view) {
            super(view);
            subheaderText = (TextView) view.findViewById(R.id.subheaderText);
            arrowIcon = (ImageView) view.findViewById(R.id.arrow);
            headerContainer = (RelativeLayout) view.findViewById(R.id.subhederContainer);
        }
    }

    /**
     * Its annotated fields are filled by ButterKnife when the holder is constructed.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtMonth)
        TextView txtMonth;
        @BindView(R.id.txtDateRange)
        TextView txtDateRange;
        @BindView(R.id.txtEventName)
        TextView txtEventName;
        @BindView(R.id.eventListData)
        LinearLayout eventListData;
        @BindView(R.id.txtLeaveCount)
        TextView txtLeaveCount;
        @BindView(R.id.txtDay)
        TextView txtDay;
        @BindView(R.id.countContainer)
        ConstraintLayout countContainer;
        @BindView(R.id.typeContainer)
        LinearLayout typeContainer;
        @BindView(R.id.llDummyLine)
        LinearLayout llDummyLine;
        @BindView(R.id.hsv)
        HorizontalScrollView hsv;
        @BindView(R.id.eventListCard)
        CardView eventListCard;
        @BindView(R.id.eventListContainer)
        LinearLayout eventListContainer;
        @BindView(R.id.txtClassList)
        TextView txtClassList;
        @BindView(R.id.llClassContainer)
        LinearLayout llClassContainer;
        @BindView(R.id.llClassContainerMain)
        LinearLayout llClassContainerMain;
        @BindView(R.id.moreOption)
        ImageButton moreOption;
        @BindView(R.id.hsvClass)
        HorizontalScrollView hsvClass;

        public HolidayViewHolder(View holidayView) {
            super(holidayView);
            ButterKnife.bind(this, holidayView);
            // Keeps the whole row so that a tap anywhere on it can be reported.
            rowView = holidayView;
        }
    }

    /**
     * Builds a new menu with Edit and Delete entries on every tap and anchors it below the tapped
     * button. The chosen entry, together with the row position and its record, is passed to
     * actionListener, after which the stored menu is dismissed.
     */
    private void showMoreOptionsMenu(View view, final int position, HolidayDataModel.DataBean holiday) {
        powerMenu = new PowerMenu.PowerMenuBuilder(context)
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.edit), R.drawable.ic_edit_hd_new))
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.delete), R.drawable.ic_delete_button))
                .setAnimation(MenuAnimation.FADE)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(context.getResources().getColor(R.color.black))
                .setMenuColor(Color.WHITE)
                .setOnMenuItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, Object item) {
                        handleMenuItem(index, (PowerMenuItem) item);
                    }

                    // Reports the adapter position of the row, not the index of the chosen menu item.
                    public void handleMenuItem(int index, PowerMenuItem item) {
                        actionListener.onMoreOptionSelected(view, item, position, holiday);
                        powerMenu.dismiss();
                    }
                })
                .build();
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        } else {
            powerMenu.showAsDropDown(view, -370, 0);
        }
    }
}
