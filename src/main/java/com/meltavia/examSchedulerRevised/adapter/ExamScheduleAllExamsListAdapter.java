/*
 * Keeps its own copy of the caller's exam list in groups, and the open exams in the expanded set.
 * Rows are read only from groups, so changes to the caller's list show only after refreshData.
 * Expanding or collapsing changes the set and redraws that one row, while resetGroups redraws all
 * of them. The HashSet keys expansion by the bean object, so it follows DataBean's equals and
 * hashCode rather than the row position.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.examSchedulerRevised.listener.ExamScheduleCallback;
import com.meltavia.model.ExamScheduleListCalendarDataModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All exams of the bottom sheet, one group per exam: the header (date, time, exam name) is always
 * shown, the exam's subject, classes, marks and status only while its group is expanded. Tapping a
 * header reports the position to the callback, which expands or collapses the group; tapping the
 * details opens the exam.
 */
public class ExamScheduleAllExamsListAdapter extends RecyclerView.Adapter<ExamScheduleAllExamsListAdapter.GroupViewHolder> {
    private Context context;
    private List<ExamScheduleListCalendarDataModel.DataBean> exams;
    private ExamScheduleCallback callback;
    /**
     * Filled from exams in the constructor and in refreshData; getGroup and the binder read
     * positions from here.
     */
    private List<ExamScheduleListCalendarDataModel.DataBean> groups = new ArrayList<>();
    /**
     * Holds beans rather than positions, so an open group stays open when refreshData moves it to
     * another row, as long as an equal bean is still in the list.
     */
    private Set<ExamScheduleListCalendarDataModel.DataBean> expanded = new HashSet<>();

    public ExamScheduleAllExamsListAdapter(Context context, List<ExamScheduleListCalendarDataModel.DataBean> exams, ExamScheduleCallback callback) {
        this.context = context;
        this.exams = exams;
        this.callback = callback;
        groups.addAll(exams);
    }

    /** Takes up the exams list again after it was changed. */
    public void refreshData() {
        // Clears and refills the copy but leaves the expanded set alone, so beans no longer in the
        // list simply stay in the set.
        groups.clear();
        groups.addAll(exams);
        notifyDataSetChanged();
    }

    /** Collapses every group. */
    public void resetGroups() {
        expanded.clear();
        notifyDataSetChanged();
    }

    public ExamScheduleListCalendarDataModel.DataBean getGroup(int position) {
        return groups.get(position);
    }

    public boolean isGroupExpanded(ExamScheduleListCalendarDataModel.DataBean group) {
        return expanded.contains(group);
    }

    public void expandGroup(ExamScheduleListCalendarDataModel.DataBean group) {
        expanded.add(group);
        // indexOf finds the bean's row so only that row is rebound; the bean must be one of
        // groups.
        notifyItemChanged(groups.indexOf(group));
    }

    public void collapseGroup(ExamScheduleListCalendarDataModel.DataBean group) {
        expanded.remove(group);
        notifyItemChanged(groups.indexOf(group));
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        RecyclerView classNameList;
        TextView dateText, monthText, timeText, subjectText, examNameText, totalMarksText, statusText;
        LinearLayout examDataLayout, header;

        GroupViewHolder(View view) {
            super(view);
            classNameList = (RecyclerView) view.findViewById(R.id.rvClassNameList);
            dateText = (TextView) view.findViewById(R.id.txtExamDate);
            monthText = (TextView) view.findViewById(R.id.txtExamMonth);
            timeText = (TextView) view.findViewById(R.id.txtExamTime);
            subjectText = (TextView) view.findViewById(R.id.txtSubjectName);
            examNameText = (TextView) view.findViewById(R.id.txtExamName);
            totalMarksText = (TextView) view.findViewById(R.id.txtExamTotalMarks);
            statusText = (TextView) view.findViewById(R.id.txtExamStatus);
            examDataLayout = (LinearLayout) view.findViewById(R.id.examListData);
            header = (LinearLayout) view.findViewById(R.id.llExamDataContainer);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_calendar, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        final ExamScheduleListCalendarDataModel.DataBean item = groups.get(position);
        // A null date becomes empty, and the date is split at its first space. For example, "AA BB
        // CC" shows "AA" as the day and "BB CC" as the month; a date with no space shows whole as
        // the day, with an empty month.
        String date = item.getExam_date() == null ? "" : item.getExam_date().trim();
        int space = date.indexOf(' ');
        holder.dateText.setText(space < 0 ? date : date.substring(0, space));
        holder.monthText.setText(space < 0 ? "" : date.substring(space + 1).trim());
        holder.timeText.setText(item.getExam_time());
        holder.examNameText.setText(item.getExam_name());
        holder.subjectText.setText(item.getSubject_name());
        holder.totalMarksText.setText(String.valueOf(item.getTotal_marks()));
        holder.statusText.setText(item.getStatus());
        // A new class-name adapter is made on every bind, with an empty list when the exam has no
        // class names.
        holder.classNameList.setAdapter(new ClassNameAdapter(context, item.getClass_names() == null ? new ArrayList<String>() : item.getClass_names()));
        // Set on every bind, because a recycled holder would otherwise keep the open or closed
        // state of the exam it showed before.
        holder.examDataLayout.setVisibility(isGroupExpanded(item) ? View.VISIBLE : View.GONE);

        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the one known at bind time can be out
                // of date after items change; the adapter does not toggle anything itself.
                callback.onExamClicked(holder.getAdapterPosition());
            }
        });
        holder.examDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamScheduleDetailsListActivity.class);
                // The exam id is sent as a string extra named examId.
                intent.putExtra("examId", String.valueOf(item.getExam_id()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
