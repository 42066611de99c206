/*
 * Shows the canteen menu grouped by time slot as an expandable list built on
 * HolidayCalendarBaseAdapter. Each slot has a header row showing its name and an up or down arrow,
 * and an item row holding a vertical list of its categories. Create and bind hooks are split
 * between header and item rows, and both bind methods use their position as an index into slots.
 * The expanded state is read from the inherited isItemExpanded. Header taps go to the
 * CalendarAdapter listener with the adapter position, while food taps pass through
 * CanteenCategoryAdapter and CanteenFoodItemAdapter to the FoodClickListener.
 */
package com.meltavia.canteenmodule.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.canteenmodule.listener.FoodClickListener;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.holidayCalendarModule.base.HolidayCalendarBaseAdapter;
import com.meltavia.model.CanteenMenuListModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class CanteenTimeSlotAdapter extends HolidayCalendarBaseAdapter
{
    private Context context;
    private List<CanteenMenuListModel.DataBean> slots;
    private FoodClickListener foodListener;
    private CalendarAdapter sectionListener;
    private int viewMode;   // 1 => List, otherwise Grid

    public CanteenTimeSlotAdapter(Context context, List<CanteenMenuListModel.DataBean> slots, FoodClickListener foodListener,
                                  CalendarAdapter sectionListener, int viewMode)
    {
        this.context = context;
        this.slots = slots;
        this.foodListener = foodListener;
        this.sectionListener = sectionListener;
        this.viewMode = viewMode;
    }

    @Override
    public boolean isLastOfGroup(int position)
    {
        // A slot ends its group when the next slot's time-slot name differs, ignoring case: with
        // names Breakfast, breakfast, Lunch, position 0 returns false and position 1 returns true.
        // position + 1 must be a valid index into slots.
        CanteenMenuListModel.DataBean fromSlot = slots.get(position);
        CanteenMenuListModel.DataBean toSlot = slots.get(position + 1);

        return !fromSlot.getTimeslot_name().equalsIgnoreCase(toSlot.getTimeslot_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        return createTimeSlotHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
    {
        return createSubheaderHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindTimeSlot((TimeSlotHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindSubheader((SubheaderHolder) holder, position);
    }

    @Override
    public int getItemSize()
    {
        // A null slot list counts as zero items.
        return slots == null ? 0 : slots.size();
    }


    public TimeSlotHolder createTimeSlotHolder(ViewGroup parent, int viewType) {

        Log.d("", "=== onCreateItemViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_adapter_timeslot, parent, false);
        return new TimeSlotHolder(view);
    }

    public SubheaderHolder createSubheaderHolder(ViewGroup parent, int viewType) {

        Log.d("", "=== onCreateSubheaderViewHolder: ");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_timslotitem_header, parent, false);
        return new SubheaderHolder(view);
    }

    public void bindTimeSlot(TimeSlotHolder holder, int position) {

        CanteenMenuListModel.DataBean dataBean = slots.get(position);
        holder.txtTimeSlot.setText(dataBean.getTimeslot_name());
        // Each bind gives the row a new vertical layout manager and a new CanteenCategoryAdapter
        // for this slot's categories, replacing whatever the recycled holder showed before; nested
        // scrolling is off so the outer list scrolls as one.
        holder.rvFoodCategoryList.setLayoutManager(new LinearLayoutManager(context));

        CanteenCategoryAdapter categoryAdapter = new CanteenCategoryAdapter(context, dataBean.getCategory(), foodListener, viewMode);
        holder.rvFoodCategoryList.setAdapter(categoryAdapter);
        holder.rvFoodCategoryList.setNestedScrollingEnabled(false);
    }

    public void bindSubheader(final SubheaderHolder holder, int position)
    {
        // The holder's adapter position is mapped to its expandable parent's position before
        // asking whether that group is open; the arrow points up when expanded and down when
        // collapsed, and both are tinted black.
        if (isItemExpanded(getAdapterPositionOfExpandableParentItem(holder.getAdapterPosition())))
        {
            holder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
            holder.arrowIcon.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            holder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
            holder.arrowIcon.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time rather than captured during bind, so it stays
                // current after rows move.
                sectionListener.onItemClick(holder.getAdapterPosition());
            }
        });

        // The header text is the slot's time-slot name in bold black, and position is used
        // directly as an index into slots.
        CanteenMenuListModel.DataBean dataBean = slots.get(position);
        holder.subheaderText.setText(dataBean.getTimeslot_name());
        holder.subheaderText.setTextColor(context.getResources().getColor(R.color.black));
        holder.subheaderText.setTypeface(null, Typeface.BOLD);
    }


    public class TimeSlotHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTimeSlot)
        TextView txtTimeSlot;

        @BindView(R.id.rvFoodCategoryList)
        RecyclerView rvFoodCategoryList;

        public TimeSlotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * SubheaderHolder finds its views by id directly rather than through ButterKnife; because it
     * is static, it holds no reference to the adapter.
     */
    static class SubheaderHolder extends RecyclerView.ViewHolder {

        TextView subheaderText;
        ImageView arrowIcon;
        RelativeLayout subheaderContainer;

        SubheaderHolder(View itemView) {
            super(itemView);
            subheaderText = (TextView) itemView.findViewById(R.id.subheaderText);
            arrowIcon = (ImageView) itemView.findViewById(R.id.arrow);
            subheaderContainer = (RelativeLayout) itemView.findViewById(R.id.subhederContainer);
        }
    }
}
