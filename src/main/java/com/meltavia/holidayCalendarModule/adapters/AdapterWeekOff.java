/*
 * Shows week-off entries in a RecyclerView, one row per WeekoffDataBean in the list given to the
 * constructor, which the adapter reads directly rather than copying. onCreateViewHolder inflates
 * adapter_holiday_calender into a HolidayViewHolder, and onBindViewHolder hands each row to
 * populateHolder. populateHolder resets the date block, rebuilds the role and classroom chips,
 * sets the event text and colour from the entry's type, and sets visibility from the session role
 * and the activity's rights. A row tap goes to WeekOffClickListener; the more-option button opens
 * a PowerMenu with edit and delete, whose choice goes to MoreOptionListener together with the row
 * position and entry.
 */
package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
 * Lists the week-off entries of the holiday calendar.
 */
public class AdapterWeekOff extends RecyclerView.Adapter {

    /**
     * Used to inflate the chip layouts, to read strings and colours, and to build the popup menu.
     */
    private Context context;
    private List<HolidayDataModel.WeekoffDataBean> weekOffs;
    private WeekOffClickListener clickListener;
    private HolidayCalenderActivity activity;
    /**
     * Rebuilt by every showMoreMenu call; kept as a field so that the item-click callback can
     * dismiss the menu that was just shown.
     */
    PowerMenu powerMenu;
    /**
     * May stay null; while it does, the more-option button does nothing.
     */
    private MoreOptionListener moreOptionListener;

    /**
     * The click handler reads this field at click time, so setting it after rows are bound still
     * takes effect for those rows.
     */
    public void setMoreOptionListener(MoreOptionListener listener) {
        moreOptionListener = listener;
    }

    /**
     * weekOffs and clickListener must be non-null: getItemCount calls size() on the list, and
     * every row tap calls the listener.
     */
    public AdapterWeekOff(Context context, List<HolidayDataModel.WeekoffDataBean> weekOffs, WeekOffClickListener clickListener) {
        this.context = context;
        this.weekOffs = weekOffs;
        this.clickListener = clickListener;
        // activity stays null unless the adapter is built with a HolidayCalenderActivity context.
        // populateHolder calls activity.getHolidayData() on every bind, so that context is a
        // precondition here.
        if (context instanceof HolidayCalenderActivity) {
            this.activity = (HolidayCalenderActivity) context;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateHolder((HolidayViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the same list reference held since construction, so the count follows later
        // changes to that list.
        return weekOffs.size();
    }

    /**
     * Holds the views of one row; rootView is the whole item view, which populateHolder uses as
     * the row's click target.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.moreOption)
        ImageButton moreOption;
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
        @BindView(R.id.llClassContainerMain)
        LinearLayout llClassContainerMain;
        @BindView(R.id.hsvClass)
        HorizontalScrollView hsvClass;
        @BindView(R.id.txtWeekOffFrequency)
        TextView txtWeekOffFrequency;
        @BindView(R.id.llDaysFrequencyContainer)
        LinearLayout llDaysFrequencyContainer;
        @BindView(R.id.llDateContainer)
        LinearLayout llDateContainer;
        @BindView(R.id.llDummyLine)
        LinearLayout llDummyLine;

        public HolidayViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Fills the @BindView fields through AdapterWeekOff$HolidayViewHolder_ViewBinding, so
            // every id listed here must exist in adapter_holiday_calender.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
     * that the row's layout params come from it.
     */
    public HolidayViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_holiday_calender, parent, false);
        return new HolidayViewHolder(v);
    }

    /**
     * Holders are recycled, so each visibility, text and chip list is set again on every bind; any
     * view this method does not touch keeps the state it had from an earlier row.
     */
    public void populateHolder(final HolidayViewHolder holder, final int position) {

        // The date block is reset to a lone "-" with month, range and count hidden, whatever the
        // entry holds.
        holder.txtDate.setVisibility(View.VISIBLE);
        holder.txtDate.setText("-");
        holder.txtMonth.setVisibility(View.GONE);
        holder.txtDateRange.setVisibility(View.GONE);
        holder.countContainer.setVisibility(View.GONE);
        holder.llDateContainer.setVisibility(View.VISIBLE);
        holder.llDaysFrequencyContainer.setVisibility(View.VISIBLE);

        // Clearing before refilling stops a recycled holder from keeping the chips of the row it
        // showed before.
        if (holder.typeContainer.getChildCount() > 0) {
            holder.typeContainer.removeAllViews();
        }
        // One card_holiday_calender_type chip is added per user role; for example, two roles give
        // two chips with a 5-pixel right margin each. getUser_role() must not return null.
        if (weekOffs.get(position).getUser_role().size() > 0) {
            for (int i = 0; i < weekOffs.get(position).getUser_role().size(); i++) {
                // With a null root the inflated view gets no params from the container, which is
                // why params are built and set by hand below.
                View view = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_type, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                TextView txtType = view.findViewById(R.id.txtTypes);
                txtType.setText("");
                txtType.setText(weekOffs.get(position).getUser_role().get(i).getRole_name());
                txtType.setLayoutParams(params);
                holder.typeContainer.addView(view);
            }
        }

        // The type picks the label suffix and colour: 1 Holiday in red, 2 HalfDay in grey, 3
        // WeekOff in orange, 4 Event in green. Any other type sets only the colour to black and
        // keeps whatever text the view had.
        switch (weekOffs.get(position).getType()) {
            case 1:
                // For example, day name "Sunday" with type 3 gives "Sunday", a space, R.string.is,
                // a space, then R.string.WeekOff.
                holder.txtEventName.setText(weekOffs.get(position).getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.Holiday));
                holder.txtEventName.setTextColor(context.getResources().getColor(R.color.red_new));
                break;

            case 2:
                holder.txtEventName.setText(weekOffs.get(position).getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.HalfDay));
                holder.txtEventName.setTextColor(context.getResources().getColor(R.color.grey_40));
                break;

            case 3:
                holder.txtEventName.setText(weekOffs.get(position).getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.WeekOff));
                holder.txtEventName.setTextColor(context.getResources().getColor(R.color.orange_new));
                break;

            case 4:
                holder.txtEventName.setText(weekOffs.get(position).getDay_name()+" "+context.getResources().getString(R.string.is)+" "+context.getResources().getString(R.string.Event));
                holder.txtEventName.setTextColor(context.getResources().getColor(R.color.green_700));
                break;

            default:
                holder.txtEventName.setTextColor(context.getResources().getColor(R.color.black_new));
                break;
        }

        // Applied classrooms arrive as one comma-separated string; when it is empty the whole
        // class section is hidden, and the old chips are left in place but not shown.
        if (weekOffs.get(position).getApplied_classrooms().isEmpty()) {
            holder.llClassContainerMain.setVisibility(View.GONE);
        } else {

            holder.llClassContainerMain.setVisibility(View.VISIBLE);

            if (holder.llClassContainer.getChildCount() > 0) {
                holder.llClassContainer.removeAllViews();
            }

            // The regex swallows whitespace around each comma, so "6A , 7B,8C" splits into "6A",
            // "7B" and "8C"; whitespace at the very start or end of the string stays on the first
            // or last name.
            List<String> classList = Arrays.asList(weekOffs.get(position).getApplied_classrooms().split("\\s*,\\s*"));
            for (int i = 0; i < classList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_classlist, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                TextView txtclassList = view.findViewById(R.id.txtClassList);
                txtclassList.setText("");
                txtclassList.setText(classList.get(i));
                txtclassList.setLayoutParams(params);
                holder.llClassContainer.addView(view);
            }
        }

        // An empty frequency is shown as R.string.All.
        if (weekOffs.get(position).getDay_frequency().isEmpty()) {
            holder.txtWeekOffFrequency.setText(context.getResources().getString(R.string.All));
        } else {
            holder.txtWeekOffFrequency.setText(weekOffs.get(position).getDay_frequency());
        }

        if (AppUtils.SessionPrefs.isRole4()||AppUtils.SessionPrefs.isRole3()) {
            holder.hsv.setVisibility(View.GONE);
        } else {
            holder.hsv.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind and captures the position this row had at bind time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onWeekOffClicked(weekOffs.get(position));
            }
        });

        // Users with role 3 or role 4 see neither the type strip hsv nor llDummyLine; all other
        // users see both.
        if (AppUtils.SessionPrefs.isRole4()|| AppUtils.SessionPrefs.isRole3()) {
            holder.hsv.setVisibility(View.GONE);
            holder.llDummyLine.setVisibility(View.GONE);
        } else {
            holder.hsv.setVisibility(View.VISIBLE);
            holder.llDummyLine.setVisibility(View.VISIBLE);
        }


        // Taps are ignored until a MoreOptionListener has been set.
        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreOptionListener == null) {
                    return;
                }
                showMoreMenu(view, position, weekOffs.get(position));
            }
        });

        // The edit/delete button is shown only when the user has both update and delete rights. If
        // getHolidayData() returns null, the button keeps whatever visibility the recycled holder
        // had.
        if (null != activity.getHolidayData()) {
            if (activity.getHolidayData().isHoliday_update_rights() &&
                    activity.getHolidayData().isHoliday_delete_rights()) {
                holder.moreOption.setVisibility(View.VISIBLE);
            } else {
                holder.moreOption.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new two-item menu, Edit then Delete, on every call. If the menu reports that it is
     * showing, it is dismissed; otherwise it drops down from the anchor, shifted 370 to the left.
     */
    private void showMoreMenu(final View anchorView, final int position, final HolidayDataModel.WeekoffDataBean weekOff) {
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
                    public void onItemClick(int position, Object o) {
                        handleItemClick(position, (PowerMenuItem) o);
                    }

                    // reports the adapter position of the row, not the index of the menu item
                    public void handleItemClick(int itemPosition, PowerMenuItem item) {
                        // The listener is told first and the menu dismissed after, so the listener
                        // runs while the menu is still open.
                        moreOptionListener.onMenuItemAction(anchorView, item, position, weekOff);
                        powerMenu.dismiss();
                    }
                })
                .build();

        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        } else {
            powerMenu.showAsDropDown(anchorView, -370, 0);
        }
    }


    /**
     * Called with the tapped row's entry on any tap on the row outside the more-option button.
     */
    public interface WeekOffClickListener {
        void onWeekOffClicked(HolidayDataModel.WeekoffDataBean weekOff);
    }

    /**
     * Receives the chosen PowerMenuItem, the row's adapter position and its entry; the implementer
     * decides between edit and delete from the item.
     */
    public interface MoreOptionListener {
        void onMenuItemAction(View anchorView, PowerMenuItem item, int position, HolidayDataModel.WeekoffDataBean weekOff);
    }


}
