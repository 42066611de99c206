/*
 * Shows a list of subject names, one single-text row per string, each row showing the string at
 * its position. The row holder's text view is filled by ButterKnife when the holder is created.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class ExamScheduleListSubjectAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    private List<String> subjects;


    public ExamScheduleListSubjectAdapter(Context context, List<String> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        bindSubject((ExamSubjectListHolder) holder, position);
    }

    public ExamSubjectListHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_subject_list, parent, false);
        return new ExamSubjectListHolder(view);
    }

    public void bindSubject(ExamSubjectListHolder holder, int position) {
        holder.txtSubject.setText(subjects.get(position));
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public class ExamSubjectListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSubject)
        TextView txtSubject;

        public ExamSubjectListHolder(View itemView) {
            super(itemView);
            // Sets txtSubject from the row layout, and throws if the view is missing, so
            // bindSubject can use it at once.
            ButterKnife.bind(this, itemView);
        }
    }
}
