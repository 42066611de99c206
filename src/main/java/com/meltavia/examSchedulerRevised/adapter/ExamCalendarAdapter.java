/*
 * Renders exam schedule entries as cards, one per DataBean. Each card shows subject, exam name,
 * status, total marks, the exam date split into day and month, and the time, plus a nested list of
 * class names driven by its own ClassNameAdapter. The framework's create and bind calls go to
 * createCalendarViewHolder and fillViewHolder. The card background is a gradient picked from the
 * row position through AppUtils. Tapping a card starts ExamScheduleDetailsListActivity with the
 * exam id, using the context held by the adapter, which also builds the nested adapter.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.model.ExamScheduleListCalendarDataModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class ExamCalendarAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ExamScheduleListCalendarDataModel.DataBean> calendarData;

    public ExamCalendarAdapter(Context context, List<ExamScheduleListCalendarDataModel.DataBean> calendarData) {
        this.context=context;
        this.calendarData=calendarData;
    }

    /**
     * Looks up every child view once when the row is inflated, so binding only has to set values
     * on these fields.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        RecyclerView classNameList;
        TextView dateText,monthText,timeText,classNameText,subjectText,examNameText,totalMarksText,totalMarksLabel,statusText;
        LinearLayout examDataLayout,examListLayout,dataContainer;
        CardView examCard;
        View rootView;

        public CalendarViewHolder(View view) {
            super(view);

            classNameList=(RecyclerView) view.findViewById(R.id.rvClassNameList);

            dateText=(TextView)view.findViewById(R.id.txtExamDate);
            monthText=(TextView)view.findViewById(R.id.txtExamMonth);
            timeText=(TextView)view.findViewById(R.id.txtExamTime);

            classNameText     =(TextView)view.findViewById(R.id.txtClassName);
            subjectText       =(TextView)view.findViewById(R.id.txtSubjectName);
            examNameText      =(TextView)view.findViewById(R.id.txtExamName);
            totalMarksText    =(TextView)view.findViewById(R.id.txtExamTotalMarks);
            totalMarksLabel=(TextView)view.findViewById(R.id.txtTotalMarks);
            statusText        =(TextView)view.findViewById(R.id.txtExamStatus);

            examDataLayout=(LinearLayout)view.findViewById(R.id.examListData) ;
            examListLayout=(LinearLayout)view.findViewById(R.id.examListContainer);
            dataContainer =(LinearLayout)view.findViewById(R.id.llExamDataContainer);
            examCard=(CardView) view.findViewById(R.id.examListCard);
            rootView= view;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCalendarViewHolder(parent, viewType);
    }

    public CalendarViewHolder createCalendarViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_calendar, parent, false);
        return new CalendarViewHolder(view);
    }

    public void fillViewHolder(CalendarViewHolder calendarViewHolder, int position) {

        ExamScheduleListCalendarDataModel.DataBean item = calendarData.get(position);

        /**
         * ClassName
         */

        ClassNameAdapter classNameAdapter=new ClassNameAdapter(context,calendarData.get(position).getClass_names());
        // A new nested adapter is built on every bind, so a recycled card always lists the class
        // names of the item it now shows and not those of its previous item.
        calendarViewHolder.classNameList.setAdapter(classNameAdapter);


        calendarViewHolder.subjectText.setText(item.getSubject_name());
        // String.valueOf turns the marks into text before setText, so an int value cannot land on
        // the TextView overload that takes a resource id.
        calendarViewHolder.totalMarksText.setText(String.valueOf(item.getTotal_marks()));

        calendarViewHolder.examNameText.setText(item.getExam_name());
        calendarViewHolder.statusText.setText(item.getStatus());

        /**
         * Date data
         */
        String day = item.getExam_date().substring(0 , item.getExam_date().indexOf(' ')).trim();
        // exam_date must be a day, a space, then the month: text before the first space is the day
        // and everything after it is the month, e.g. "5 March" gives "5" and "March". With no
        // space, indexOf returns -1 and the day's substring call throws.
        String month = item.getExam_date().substring(item.getExam_date().indexOf(' ') + 1).trim();
        // The day is parsed and zero-padded to two digits, so "5" shows as "05" and "12" stays
        // "12"; a non-numeric day throws NumberFormatException.
        day = String.format("%02d", Integer.valueOf(day));

        calendarViewHolder.dateText.setText(day);
        calendarViewHolder.monthText.setText(month);
        calendarViewHolder.timeText.setText(item.getExam_time());

        // The gradient depends only on the row index, so the same exam can get a different
        // background after the list changes.
        calendarViewHolder.dataContainer.setBackground(AppUtils.getGradientDrawable(this.context, position));

        // The listener is reattached on each bind and captures this bind's item, so a recycled
        // view opens the exam it currently displays.
        calendarViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ExamScheduleDetailsListActivity.class);
                // The id is sent as a String under the key "examId", so the receiving activity
                // must read it as a String with that key.
                intent.putExtra("examId",String.valueOf(item.getExam_id()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        fillViewHolder((CalendarViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so calendarData must be non-null once the adapter is
        // attached.
        return calendarData.size();
    }
}
