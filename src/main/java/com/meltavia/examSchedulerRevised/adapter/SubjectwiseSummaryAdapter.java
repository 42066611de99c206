/*
 * Lists subject-wise result totals: each subject bean becomes a row with its name, total marks,
 * obtained marks and percentage. Tapping the row's container passes that bean to
 * OnSubjectClickListener. The listener is not passed in; the constructor casts the context to the
 * interface. The adapter can therefore only be built with a context that implements
 * OnSubjectClickListener. Framework create and bind calls go to createSubjectViewHolder and
 * fillViewHolder.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.model.ExamResultSubjectwiseSummeryModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class SubjectwiseSummaryAdapter extends RecyclerView.Adapter{

    private ArrayList<ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean> subjects;
    private Context context;
    private OnSubjectClickListener listener;

    public SubjectwiseSummaryAdapter(Context context, ArrayList<ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean> subjects) {
        this.subjects=subjects;
        this.context=context;
        // The cast runs at construction, so a context that does not implement the interface throws
        // ClassCastException here, not on the first tap.
        listener=(OnSubjectClickListener)context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubjectViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((SubjectViewHolder) holder, position);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder{

        TextView subjectNameText,totalMarksText,obtainedMarksText,percentageText;
        LinearLayout container;
        View bottomSheet;

        public SubjectViewHolder(View view) {
            super(view);

            subjectNameText=(TextView)view.findViewById(R.id.txtSubjectName);
            totalMarksText=(TextView)view.findViewById(R.id.txtTotalMarks);
            obtainedMarksText=(TextView)view.findViewById(R.id.txtObtainedMarks);
            percentageText=(TextView)view.findViewById(R.id.txtPercentage);
            bottomSheet=view.findViewById(R.id.bottomSheet);
            container=(LinearLayout)view.findViewById(R.id.linearLayoutExamResultList);

        }
    }

    public SubjectViewHolder createSubjectViewHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.adapter_exam_result_subjectwise_summery_list,parent,false);
        return new SubjectViewHolder(view);
    }


    public void fillViewHolder(SubjectViewHolder subjectViewHolder, int position) {
        // Bound to a local so the click listener below captures this row's subject.
        ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean subject=subjects.get(position);

        subjectViewHolder.subjectNameText.setText(subject.getSubject_name());
        // String.valueOf turns the marks into text, keeping numeric values off the setText
        // overload that takes a resource id.
        subjectViewHolder.totalMarksText.setText(String.valueOf(subject.getTotal_marks()));
        subjectViewHolder.obtainedMarksText.setText(String.valueOf(subject.getObtained_marks()));

        // The percentage gets a "%" suffix, e.g. "82" shows as "82%".
        subjectViewHolder.percentageText.setText(subject.getPercentage()+"%");

        // Only the container view is clickable, and it is rebound on every bind, so a recycled row
        // reports the subject it now shows.
        subjectViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubjectClicked(subject);
            }
        });
    }

    @Override
    public int getItemCount() {
        // subjects must be non-null; there is no null guard.
        return subjects.size();
    }


    /**
     * Implemented by the context given to the constructor, which receives the tapped subject bean.
     */
    public interface OnSubjectClickListener{
        void onSubjectClicked(ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean subject);
    }
}
