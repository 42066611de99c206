/*
 * Shows classrooms grouped by department in a sectioned RecyclerView list, built on
 * HolidayCalendarBaseAdapter's header and item callbacks, which this class routes to its own
 * create and bind methods. Item rows hand all their binding to a caller-supplied RoleBinder.
 * Header rows are bound here with a department title, a select-all checkbox whose state is
 * computed from the selected list, and click handlers forwarded to ItemClickListener.
 * isLastOfGroup sorts the shared classrooms list in place by department id, so once it has run,
 * every position used by bindItem, bindHeader and notifySelectAllChanged refers to that sorted
 * order.
 */
package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.holidayCalendarModule.base.HolidayCalendarBaseAdapter;
import com.meltavia.model.HolidayClassJobListModel;
import com.myclasscampus.meltavia.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassroomGroupAdapter extends HolidayCalendarBaseAdapter {
    /**
     * Callback that fills each classroom row; the adapter only inflates the row and passes the
     * holder, classroom and position through.
     */
    public interface RoleBinder {
        void bindRole(RoleViewHolder holder, HolidayClassJobListModel.DataBean.ClassroomsBean role, int position);
    }

    private List<HolidayClassJobListModel.DataBean.ClassroomsBean> classrooms;
    /**
     * Read only to count per-department selections for the header checkbox; the shown code never
     * changes it.
     */
    private List<HolidayClassJobListModel.DataBean.ClassroomsBean> selectedClassrooms;
    private RoleBinder roleBinder;
    private ItemClickListener clickListener;
    private Context context;
    private SelectAllListener selectAllListener;


    /**
     * Both lists are stored by reference, so the caller and this adapter see the same contents,
     * including the in-place sort done by isLastOfGroup.
     */
    public ClassroomGroupAdapter(Context context, List<HolidayClassJobListModel.DataBean.ClassroomsBean> classrooms, List<HolidayClassJobListModel.DataBean.ClassroomsBean> selectedClassrooms ,SelectAllListener selectAllListener, ItemClickListener listener, RoleBinder roleBinder) {
        this.context = context;
        this.classrooms = classrooms;
        this.selectedClassrooms = selectedClassrooms;
        this.selectAllListener = selectAllListener;
        this.clickListener = listener;
        this.roleBinder = roleBinder;
    }

    /**
     * Receives the adapter position of a header when its row or arrow is tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


    // Sorts the classrooms by department and tells whether the next item belongs to another department.
    @Override
    public boolean isLastOfGroup(int position) {

        // The sort mutates the shared list on every call; items with equal department ids keep
        // their relative order because Collections.sort is stable.
        Collections.sort(classrooms, new Comparator<HolidayClassJobListModel.DataBean.ClassroomsBean>() {
            @Override
            public int compare(HolidayClassJobListModel.DataBean.ClassroomsBean dep1, HolidayClassJobListModel.DataBean.ClassroomsBean dep2) {
                return compareByDepartment(dep1, dep2);
            }

            private int compareByDepartment(HolidayClassJobListModel.DataBean.ClassroomsBean dep1, HolidayClassJobListModel.DataBean.ClassroomsBean dep2) {
                return Integer.valueOf(dep1.getDepartment_id()).compareTo(dep2.getDepartment_id());
            }
        });

        // Requires position + 1 to be a valid index, otherwise get throws. Names are compared
        // ignoring case, so two neighbours with different ids but the names "Science" and
        // "science" count as one group.
        HolidayClassJobListModel.DataBean.ClassroomsBean first = classrooms.get(position);
        HolidayClassJobListModel.DataBean.ClassroomsBean second = classrooms.get(position + 1);
        return !first.getDepartment_name().equalsIgnoreCase(second.getDepartment_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        bindHeader((HeaderViewHolder) holder, headerPosition);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int itemPosition) {
        // The casts hold because the create methods above return these holder types.
        bindItem((RoleViewHolder) holder, itemPosition);
    }

    public RoleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcment_select_role, parent, false);
        return new RoleViewHolder(v, roleBinder);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_classlist_header, parent, false);
        return new HeaderViewHolder(v);
    }

    public void bindItem(RoleViewHolder holder, int position) {
        holder.bind(classrooms.get(position), position);
    }

    /**
     * headerPosition is used as an index into classrooms; the classroom at that index supplies the
     * department that is shown and counted.
     */
    public void bindHeader(HeaderViewHolder holder, final int headerPosition) {

        holder.arrow.setVisibility(View.VISIBLE);
        holder.selectAllCheckBox.setVisibility(View.VISIBLE);

        holder.title.setText(classrooms.get(headerPosition).getDepartment_name());

        // Counts the selected classrooms in this header's department, matching on department id.
        int countSelected = 0;
        for (HolidayClassJobListModel.DataBean.ClassroomsBean classroom : selectedClassrooms) {
            if(classroom.getDepartment_id() == classrooms.get(headerPosition).getDepartment_id())
                countSelected++;
        }

        // Counts all classrooms in the department; this is at least 1 because the header's own
        // classroom matches.
        int countTotal = 0;
        for (HolidayClassJobListModel.DataBean.ClassroomsBean classroom : classrooms) {
            if(classroom.getDepartment_id() == classrooms.get(headerPosition).getDepartment_id())
                countTotal++;
        }

        // Arrow and whole-row taps both report getAdapterPosition, the holder's current position,
        // not the headerPosition captured at bind time.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // The listener is cleared before setChecked so that restoring state on a recycled holder
        // does not fire notifySelectAllChanged. Example: a department with 3 classrooms and 3
        // selected gives checked; with 2 selected, unchecked.
        holder.selectAllCheckBox.setOnCheckedChangeListener(null);
        holder.selectAllCheckBox.setChecked((countSelected == countTotal));
        holder.selectAllCheckBox.setOnCheckedChangeListener((compoundButton, b) -> notifySelectAllChanged(headerPosition, compoundButton, b));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    /**
     * Reports the new checkbox state together with the department id of the classroom at
     * headerPosition, so the listener receives the department to act on.
     */
    private void notifySelectAllChanged(int headerPosition, CompoundButton buttonView, boolean isChecked) {
        selectAllListener.onCBSelectAllCheckListener(headerPosition, isChecked,classrooms.get(headerPosition).getDepartment_id());
    }

    @Override
    public int getItemSize() {
        return classrooms.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox selectAllCheckBox;
        ImageView arrow;
        View headerView;
        LinearLayout container;

        HeaderViewHolder(View v) {
            super(v);
            headerView = v;
            title = v.findViewById(R.id.subheaderText);
            arrow = v.findViewById(R.id.arrow);
            container = v.findViewById(R.id.subhederContainer);
            selectAllCheckBox = v.findViewById(R.id.cbSelectAll);
        }
    }

    /**
     * Row holder that exposes the checkbox to RoleBinder; the row's content is set only through
     * bind.
     */
    public class RoleViewHolder extends RecyclerView.ViewHolder {
        public CheckBox roleCheckBox;
        public RoleBinder binder;

        public RoleViewHolder(View itemView, RoleBinder binder) {
            super(itemView);
            roleCheckBox = itemView.findViewById(R.id.cb_role);
            this.binder = binder;
        }

        public void bind(HolidayClassJobListModel.DataBean.ClassroomsBean role, int position) {
            binder.bindRole(this, role, position);
        }
    }

    /**
     * Called with the header position, new checked state and department id when a header's
     * select-all checkbox is toggled by the user.
     */
    public interface SelectAllListener {
        void onCBSelectAllCheckListener(int headerPosition, boolean isChecked, int departmentId);
    }

}
