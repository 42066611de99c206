/*
 * Lists the exams held under one subject's results, one row per entry of the subject's exam detail
 * list. Each row shows the exam name, date and marks as obtained/total. The adapter holds a single
 * subject bean rather than a list, and reads getExam_detail() again on every bind and count. The
 * rows therefore reflect that list's contents at the moment of each call. Framework create and
 * bind calls go to createExamDetailViewHolder and fillViewHolder.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.model.ExamResultSubjectwiseSummeryModel;
import com.myclasscampus.meltavia.R;

public class ExamDetailAdapter extends RecyclerView.Adapter{
    private Context context;
    private ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean subject;

    public ExamDetailAdapter(Context context, ExamResultSubjectwiseSummeryModel.DataBean.SubjectWiseDataBean subject) {
        this.context=context;
        this.subject=subject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createExamDetailViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((ExamDetailViewHolder) holder, position);
    }

    public class ExamDetailViewHolder extends RecyclerView.ViewHolder{

        TextView examNameText,examDateText,marksText;

        public ExamDetailViewHolder(View view) {
            super(view);

            examNameText =(TextView)view.findViewById(R.id.txtExamName);
            examDateText =(TextView)view.findViewById(R.id.txtExamDate);
            marksText =(TextView)view.findViewById(R.id.txtMarks);
        }
    }


    public ExamDetailViewHolder createExamDetailViewHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(parent.getContext())
                   .inflate(R.layout.adapter_subject_result_examwise_summery_list,parent,false);
        return new ExamDetailViewHolder(view);
    }



    public void fillViewHolder(ExamDetailViewHolder examDetailViewHolder, int position) {

        // Each setter fetches the entry at position from the subject's exam list again; all of
        // them resolve to the same exam as long as the list is unchanged during the bind.
        examDetailViewHolder.examNameText.setText(subject.getExam_detail().get(position).getExam_name());
        examDetailViewHolder.examDateText.setText(subject.getExam_detail().get(position).getExam_date());
        // Concatenation builds the text and yields a String, e.g. obtained 45 and total 50 show as
        // "45/50".
        examDetailViewHolder.marksText.setText(subject.getExam_detail().get(position).getObtained_marks()
                                             +"/"+ subject.getExam_detail().get(position).getTotal_marks());
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the subject's exam list, so that list must be non-null.
        return subject.getExam_detail().size();
    }
}
