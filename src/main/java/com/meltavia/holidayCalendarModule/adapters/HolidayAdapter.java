/*
 * Shows calendar entries in a RecyclerView, one card per HolidayDataModel.DataBean, where the type
 * code picks the label and colour: 1 Holiday, 2 HalfDay, 3 WeekOff, 4 Event. onCreateViewHolder
 * inflates a row and ButterKnife fills its view fields; onBindViewHolder hands the holder to
 * bindItem, which sets every part of the row on each call because holders are reused for other
 * positions. Taps on the row go to the HolidayClickListener from the constructor, and the
 * more-options button opens a two-item popup whose choice is passed to the MenuActionListener set
 * through setMenuListener.
 */
package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.holidayCalendarModule.popupMenuUtils.MenuAnimation;
import com.meltavia.holidayCalendarModule.popupMenuUtils.OnItemClickListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenu;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.model.HolidayDataModel;
import com.myclasscampus.meltavia.R;

import java.util.Arrays;
import java.util.List;

/**
 * Extends the raw Adapter type, so onBindViewHolder has to cast; this is sound because
 * inflateHolder is the only creator of holders here.
 */
public class HolidayAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so getItemCount and each bind see the caller's current list;
     * the list must not be null.
     */
    private List<HolidayDataModel.DataBean> items;
    private Context context;
    private HolidayClickListener clickListener;
    private HolidayCalenderActivity activity;
    /**
     * Optional; while it is null, tapping the more-options button does nothing.
     */
    private MenuActionListener menuListener;

    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives the next menu action.
     */
    public void setMenuListener(MenuActionListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * The constructor only fills the activity when the context is a HolidayCalenderActivity.
     * bindItem calls activity.getHolidayData(), so binding needs that activity as the context.
     */
    public HolidayAdapter(Context context, List<HolidayDataModel.DataBean> items, HolidayClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        if (context instanceof HolidayCalenderActivity) {
            activity = (HolidayCalenderActivity) context;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HolidayViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public HolidayViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row layout params sized for that parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_calender, parent, false);
        return new HolidayViewHolder(view);
    }

    /**
     * position is captured by the row and menu listeners created below; they look the item up by
     * that index when tapped.
     */
    public void bindItem(HolidayViewHolder thisHolder, final int position) {
        // positioning date and month textview
        if (position==0) {
            thisHolder.txtDate.setVisibility(View.VISIBLE);
            thisHolder.txtMonth.setVisibility(View.VISIBLE);
        } else if (items.get(position-1).getStart().equalsIgnoreCase(items.get(position).getStart())) {
            thisHolder.txtDate.setVisibility(View.INVISIBLE);
            thisHolder.txtMonth.setVisibility(View.INVISIBLE);
        } else {
            thisHolder.txtDate.setVisibility(View.VISIBLE);
            thisHolder.txtMonth.setVisibility(View.VISIBLE);
        }

        // for event, holiday, weeklyoff, half day name
        switch (items.get(position).getType()) {
            case 2: {
                thisHolder.txtEventName.setText(items.get(position).getDay_name() + " "
                        + context.getResources().getString(R.string.is)
                        + " " + context.getResources().getString(R.string.HalfDay));
            }
            break;
            case 3: {
                thisHolder.txtEventName.setText(items.get(position).getDay_name() + " "
                        + context.getResources().getString(R.string.is)
                        + " " + context.getResources().getString(R.string.WeekOff));
            }
            break;
            default: {
                thisHolder.txtEventName.setText(items.get(position).getTitle());
            }
            break;
        }

        // Characters 0 to 1 of the converted date are taken as the day and 3 to 4 as the month, so
        // a converted value beginning "05/11" gives day "05" and month "11". A converted string
        // shorter than five characters throws StringIndexOutOfBoundsException.
        String start_date = AppUtils.convertDateFormat(items.get(position).getStart()).substring(0, 2);
        String end_date = AppUtils.convertDateFormat(items.get(position).getEnd()).substring(0, 2);
        String start_month = AppUtils.convertDateFormat(items.get(position).getStart()).substring(3, 5);
        String end_month = AppUtils.convertDateFormat(items.get(position).getEnd()).substring(3, 5);

        // for date, month
        thisHolder.txtDate.setText(start_date);
        // The month text is parsed, so "11" becomes 11, and the first three letters of its month
        // name are shown; a non-numeric month throws NumberFormatException.
        thisHolder.txtMonth.setText(AppUtils.getMonthName(Integer.parseInt(start_month)).substring(0, 3));

        // for date range with type label

        if (start_date.equalsIgnoreCase(end_date) && start_month.equalsIgnoreCase(end_month)) {
            // Types 1 and 4 add " - " plus the HalfDay label when getIs_halfday() is 1; types 2
            // and 3 always show their single label, and unknown types get the bare date with no
            // separator.
            switch (items.get(position).getType()) {
                case 1: {
                    if (items.get(position).getIs_halfday() == 1) {
                        String str = start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Holiday)
                                + " - "
                                + context.getResources().getString(R.string.HalfDay);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    } else {
                        String str = start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Holiday);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    }
                }
                break;
                case 2: {
                    String str = start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>"
                            + context.getResources().getString(R.string.HalfDay);
                    thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                }
                break;
                case 3: {
                    String str = start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>"
                            + context.getResources().getString(R.string.WeekOff);
                    thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);

                }
                break;
                case 4: {
                    if (items.get(position).getIs_halfday() == 1) {
                        String str = start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Event)
                                + " - "
                                + context.getResources().getString(R.string.HalfDay);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    } else {
                        String str = start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Event);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    }
                }
                break;
                default: {
                    // Plain string, no HTML: unknown types show only the day and short month.
                    thisHolder.txtDateRange.setText(start_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3));
                }
                break;
            }
        } else {
            switch (items.get(position).getType()) {
                case 1: {
                    if (items.get(position).getIs_halfday() == 1) {
                        String str = start_date + " - "
                                + end_date + " "
                                + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Holiday)
                                + " - "
                                + context.getResources().getString(R.string.HalfDay);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    } else {
                        String str = start_date + " - "
                                + end_date + " "
                                + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Holiday);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    }
                }
                break;
                case 2: {
                    String str = start_date + " - "
                            + end_date + " "
                            + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>"
                            + context.getResources().getString(R.string.HalfDay);
                    thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                }
                break;
                case 3: {
                    String str = start_date + " - "
                            + end_date + " "
                            + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                            + "<font color=\"grey\"> | </font>"
                            + context.getResources().getString(R.string.WeekOff);
                    thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);

                }
                break;
                case 4: {
                    if (items.get(position).getIs_halfday() == 1) {
                        String str = start_date + " - "
                                + end_date + " "
                                + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Event)
                                + " - "
                                + context.getResources().getString(R.string.HalfDay);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    } else {
                        String str = start_date + " - "
                                + end_date + " "
                                + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3)
                                + "<font color=\"grey\"> | </font>"
                                + context.getResources().getString(R.string.Event);
                        thisHolder.txtDateRange.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
                    }
                }
                break;
                default: {
                    thisHolder.txtDateRange.setText(start_date + " - " + end_date + " " + AppUtils.getMonthName(Integer.parseInt(end_month)).substring(0, 3));
                }
                break;
            }
        }

        // for Leave count
        int myD = (int) items.get(position).getDays();
        String daysCount = (myD == items.get(position).getDays()) ? String.valueOf(myD) : String.valueOf(items.get(position).getDays());
        thisHolder.txtLeaveCount.setText(daysCount);
        // Values up to 1 take the singular label, so 0.5 and 1 read Day while 1.5 reads Days.
        if (items.get(position).getDays() <= 1)
            thisHolder.txtDay.setText(context.getResources().getString(R.string.Day));
        else
            thisHolder.txtDay.setText(context.getResources().getString(R.string.Days));

        // for holiday user_role
        // Old role chips are removed before adding, otherwise rebinding a recycled holder
        // would append duplicates or keep another row's chips.
        if (thisHolder.typeContainer.getChildCount() > 0)
            thisHolder.typeContainer.removeAllViews();
        // One chip is inflated per role with its role name. The 5-pixel right margin goes on the
        // TextView inside the chip, and the chip itself is added with the container's default
        // params.
        if (items.get(position).getUser_role().size() > 0) {

            for (int h = 0; h < items.get(position).getUser_role().size(); h++) {
                View rl = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_type, null);
                LinearLayout.LayoutParams lm_layout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lm_layout.setMargins(0, 0, 5, 0);
                TextView txtTypes = rl.findViewById(R.id.txtTypes);
                txtTypes.setText("");
                txtTypes.setText(items.get(position).getUser_role().get(h).getRole_name());
                txtTypes.setLayoutParams(lm_layout);
                thisHolder.typeContainer.addView(rl);
            }
        } else {
            // drop roles left over from a recycled row
            thisHolder.typeContainer.removeAllViews();
        }

        // for change left colour
        switch (items.get(position).getType()) {
            case 1: {
                thisHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.red_new));
                thisHolder.txtDate.setTextColor(context.getResources().getColor(R.color.red_new));
                thisHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.red_new));
            }
            break;
            case 2: {
                thisHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.grey_40));
                thisHolder.txtDate.setTextColor(context.getResources().getColor(R.color.grey_40));
                thisHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.grey_40));
            }
            break;
            case 3: {
                thisHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.orange_new));
                thisHolder.txtDate.setTextColor(context.getResources().getColor(R.color.orange_new));
                thisHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.orange_new));
            }
            break;
            case 4: {
                thisHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.green_700));
                thisHolder.txtDate.setTextColor(context.getResources().getColor(R.color.green_700));
                thisHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.green_700));
            }
            break;
            default: {
                thisHolder.txtEventName.setTextColor(context.getResources().getColor(R.color.black_new));
                thisHolder.txtDate.setTextColor(context.getResources().getColor(R.color.black_new));
                thisHolder.txtMonth.setTextColor(context.getResources().getColor(R.color.black_new));
            }
            break;
        }

        // Applied classrooms come as one comma-separated string; an empty string hides the whole
        // classroom section.
        if (items.get(position).getApplied_classrooms().isEmpty()) {
            thisHolder.llClassContainerMain.setVisibility(View.GONE);
        } else {
            thisHolder.llClassContainerMain.setVisibility(View.VISIBLE);
            // Cleared before adding, for the same reuse reason as the role chips.
            if (thisHolder.llClassContainer.getChildCount() > 0)
                thisHolder.llClassContainer.removeAllViews();

            // The split also strips spaces around commas, so "A , B,C" gives the three names "A",
            // "B" and "C".
            List<String> classList = Arrays.asList(items.get(position).getApplied_classrooms().split("\\s*,\\s*"));
            for (int i = 0; i < classList.size(); i++) {
                View rl = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_classlist, null);
                LinearLayout.LayoutParams lm_layout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                lm_layout.setMargins(0, 0, 5, 0);
                TextView txtTypes = rl.findViewById(R.id.txtClassList);
                txtTypes.setText("");
                txtTypes.setText(classList.get(i));
                txtTypes.setLayoutParams(lm_layout);
                thisHolder.llClassContainer.addView(rl);
            }
        }

        // A new listener replaces the previous one on each bind; it reads items.get(position) at
        // tap time.
        thisHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onHolidayClick(items.get(position));
            }
        });


        // Users with role 3 or 4 in the session see neither the role strip (hsv) nor llDummyLine;
        // everyone else gets both made visible again, which matters for recycled holders.
        if (AppUtils.SessionPrefs.isRole4() || AppUtils.SessionPrefs.isRole3()) {
            thisHolder.hsv.setVisibility(View.GONE);
            thisHolder.llDummyLine.setVisibility(View.GONE);
        } else {
            thisHolder.hsv.setVisibility(View.VISIBLE);
            thisHolder.llDummyLine.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind; with no menu listener set the tap returns before any popup is
        // built.
        thisHolder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuListener == null)
                    return;

                showMoreMenu(view, position, items.get(position));
            }
        });

        // The more-options button appears only when both the update and delete rights are set.
        // When getHolidayData() returns null, the button keeps whatever visibility the holder already
        // had.
        if (activity.getHolidayData() != null) {
            if (activity.getHolidayData().isHoliday_update_rights() && activity.getHolidayData().isHoliday_delete_rights())
                thisHolder.moreOption.setVisibility(View.VISIBLE);
            else
                thisHolder.moreOption.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the most recently built popup; the item handler inside showMoreMenu dismisses through
     * this field, so it always closes the latest menu.
     */
    PowerMenu popupMenu;

    /**
     * Builds a new popup on each tap with Edit at index 0 and Delete at index 1, both with icons.
     * The choice reaches the listener as the PowerMenuItem, not the index.
     */
    private void showMoreMenu(final View view, final int position, final HolidayDataModel.DataBean item) {
        popupMenu = new PowerMenu.PowerMenuBuilder(context)
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.edit), R.drawable.ic_edit_hd_new))
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.delete), R.drawable.ic_delete_button))
                .setAnimation(MenuAnimation.FADE)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(context.getResources().getColor(R.color.black))
                .setMenuColor(Color.WHITE)
                .setOnMenuItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, Object menuItem) {
                        handleItemClick(index, (PowerMenuItem) menuItem);
                    }

                    public void handleItemClick(int index, PowerMenuItem menuItem) {
                        // The listener gets the tapped button, the chosen item, the row position
                        // and the bound entry, and has to tell edit from delete by the item; the
                        // popup is closed after the callback returns.
                        menuListener.onMenuAction(view, menuItem, position, item);
                        popupMenu.dismiss();
                    }
                })
                .build();

        if (popupMenu.isShowing())
            popupMenu.dismiss();
        else
            popupMenu.showAsDropDown(view, -370, 0);

    }

    /**
     * Fields are package-private so the binding class in this package can assign and clear them.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {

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

        @BindView(R.id.llDummyLine)
        LinearLayout llDummyLine;

        @BindView(R.id.moreOption)
        ImageButton moreOption;

        @BindView(R.id.llClassContainerMain)
        LinearLayout llClassContainerMain;

        @BindView(R.id.hsvClass)
        HorizontalScrollView hsvClass;

        /**
         * The inflated row itself; not bound by ButterKnife, and used as the target for whole-row
         * taps.
         */
        View rootView;

        public HolidayViewHolder(View view) {
            super(view);
            rootView = view;
            // Fills every @BindView field from the row; a layout missing one of the ids fails
            // here, when the holder is created.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Called once a popup item is chosen; intItem is the entry that was at position when the row
     * was bound, view is the more-options button.
     */
    public interface MenuActionListener {
        void onMenuAction(View view, PowerMenuItem item, int position, HolidayDataModel.DataBean intItem);
    }

    /**
     * Called when anywhere on the row that handles its own clicks is not tapped, with the entry at
     * the row's position at tap time.
     */
    public interface HolidayClickListener {
        void onHolidayClick(HolidayDataModel.DataBean item);
    }

}
