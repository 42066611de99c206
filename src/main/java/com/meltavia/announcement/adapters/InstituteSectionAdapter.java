/*
 * Lists departments as checkbox rows under a header per institute, built on
 * HolidayCalendarBaseAdapter. isLastOfGroup sorts the shared department list by institute id in
 * place and reports where one institute's run ends; item and header positions index that same
 * list. Headers show the institute's name and a select-all checkbox, checked when the selected
 * count for that institute equals its department count. Toggling the checkbox goes to
 * OnInstituteSelectionListener, while item binding goes to OnRoleSelectListener.
 */
package com.meltavia.announcement.adapters;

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

import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.holidayCalendarModule.base.HolidayCalendarBaseAdapter;
import com.meltavia.model.AnnouncementInstituteDataModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstituteSectionAdapter extends HolidayCalendarBaseAdapter {
    /**
     * The caller's list, kept by reference and re-sorted in place by isLastOfGroup.
     */
    private List<AnnouncementInstituteDataModel.DataBean.DepartmentBean> departments;
    private List<AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean> institutes;
    /**
     * Departments currently chosen; read here to decide each header's checkbox and never changed
     * by this class.
     */
    private List<AnnouncementInstituteDataModel.DataBean.DepartmentBean> selectedDepartments;
    private CalendarAdapter sectionAdapter;
    private Context context;
    private OnRoleSelectListener roleSelectListener;
    private OnInstituteSelectionListener selectAllListener;

    public InstituteSectionAdapter(Context context,
                                   List<AnnouncementInstituteDataModel.DataBean.DepartmentBean> departments,
                                   List<AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean> institutes,
                                   ArrayList<AnnouncementInstituteDataModel.DataBean.DepartmentBean> selectedDepartments,
                                   CalendarAdapter sectionAdapter,
                                   OnInstituteSelectionListener selectAllListener,
                                   OnRoleSelectListener roleSelectListener) {
        this.context = context;
        this.departments = departments;
        this.institutes = institutes;
        this.selectedDepartments = selectedDepartments;
        this.sectionAdapter = sectionAdapter;
        this.selectAllListener = selectAllListener;
        this.roleSelectListener = roleSelectListener;
    }

    // True when the department after this position belongs to another institute.
    @Override
    public boolean isLastOfGroup(int position) {
        // Collections.sort is stable, so departments sharing an institute id keep their relative
        // order.
        Collections.sort(departments, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareInstituteIds((AnnouncementInstituteDataModel.DataBean.DepartmentBean) lhs, (AnnouncementInstituteDataModel.DataBean.DepartmentBean) rhs);
            }

            public int compareInstituteIds(AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean, AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean1) {
                return Integer.valueOf(departmentBean.getInstitute_id()).compareTo(departmentBean1.getInstitute_id());
            }
        });
        AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean = departments.get(position);
        // Runs on a list the first sort has already ordered, so the order stays the same.
        Collections.sort(departments, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareInstituteIds((AnnouncementInstituteDataModel.DataBean.DepartmentBean) lhs, (AnnouncementInstituteDataModel.DataBean.DepartmentBean) rhs);
            }

            public int compareInstituteIds(AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean, AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean1) {
                return Integer.valueOf(departmentBean.getInstitute_id()).compareTo(departmentBean1.getInstitute_id());
            }
        });
        // Reads the following department, so position must be below the last index or get throws.
        AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBeanNext = departments.get(position + 1);
        // Example: with institute ids 3, 3, 5, position 0 gives false and position 1 gives true.
        return departmentBean.getInstitute_id() != departmentBeanNext.getInstitute_id();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createRoleViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts here and for headers hold because the matching create methods build only these
        // holder types.
        bindRoleViewHolder((RoleViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    public RoleViewHolder createRoleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_announcment_select_role, parent, false);
        return new RoleViewHolder(view, roleSelectListener);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header_announcement, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindRoleViewHolder(RoleViewHolder holder, final int position) {
        // Item positions are indexes into departments.
        holder.bind(departments.get(position), position);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, final int position) {
        // The header's position is a department index too, and both counts are for that
        // department's institute. Example: institute 7 has 3 departments; with all 3 in
        // selectedDepartments the box is checked, with 2 it is not. A department listed twice in
        // selectedDepartments counts twice.
        int selectedCount = 0, totalCount = 0;
        for (AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean : selectedDepartments) {
            if (departmentBean.getInstitute_id() == departments.get(position).getInstitute_id())
                selectedCount = selectedCount + 1;
        }
        for (AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean : departments) {
            if (departmentBean.getInstitute_id() == departments.get(position).getInstitute_id())
                totalCount = totalCount + 1;
        }
        // The old listener is removed first so setting the state for this bind does not report a
        // change to selectAllListener.
        holder.selectAllCheckBox.setOnCheckedChangeListener(null);
        holder.selectAllCheckBox.setChecked(selectedCount == totalCount);
        holder.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the header position as the section, the new state and the institute id.
                selectAllListener.onInstituteSelectionChanged(position, isChecked, departments.get(position).getInstitute_id());
            }
        });
        holder.arrowIcon.setVisibility(View.GONE);
        holder.selectAllCheckBox.setVisibility(View.VISIBLE);
        // Takes the name of the institute with a matching id. With several matches the last wins,
        // and with none the title keeps whatever text the recycled view had.
        for (int i=0; i<institutes.size(); i++){
            if (departments.get(position).getInstitute_id() == institutes.get(i).getInstitute_id()){
                String item = institutes.get(i).getName();
                holder.titleText.setText(item);
            }
        }
    }

    @Override
    public int getItemSize() {
        // Every department is one item row; headers are not part of this count.
        return departments.size();
    }

    public class RoleViewHolder extends RecyclerView.ViewHolder {
        public CheckBox roleCheckBox;
        public OnRoleSelectListener roleListener;

        public RoleViewHolder(View itemView, OnRoleSelectListener roleListener) {
            super(itemView);
            roleCheckBox = (CheckBox) itemView.findViewById(R.id.cb_role);
            this.roleListener = roleListener;
        }

        public void bind(AnnouncementInstituteDataModel.DataBean.DepartmentBean departmentBean, int position) {
            // Forwards to the listener, which must set roleCheckBox for this department on every
            // bind.
            roleListener.onRoleSelectionChanged(this, departmentBean, position);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView arrowIcon;
        LinearLayout headerContainer;
        View rootView;
        CheckBox selectAllCheckBox;

        HeaderViewHolder(View view) {
            super(view);
            rootView = view;
            titleText = (TextView) view.findViewById(R.id.subheaderText);
            arrowIcon = (ImageView) view.findViewById(R.id.arrow);
            headerContainer = (LinearLayout) view.findViewById(R.id.subhederContainer);
            selectAllCheckBox = (CheckBox) view.findViewById(R.id.cbSelectAll);
        }
    }

    public interface OnRoleSelectListener {
        void onRoleSelectionChanged(RoleViewHolder roleViewHolder, AnnouncementInstituteDataModel.DataBean.DepartmentBean role, int position);
    }

    public interface OnInstituteSelectionListener {
        /**
         * section is the header position given to bindHeaderViewHolder.
         */
        void onInstituteSelectionChanged(int section, boolean isSelected, int institute_id);
    }
}
