/*
 * Shows one row per class of exam results, each row holding a class label and a nested vertical
 * list of that class's per-subject summaries. Each bind gives the row's inner RecyclerView a new
 * SubjectwiseSummaryAdapter built from that class's subject data.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.model.ExamResultSubjectwiseSummeryModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class ExamResultClassAdapter extends RecyclerView.Adapter {

    private ArrayList<ExamResultSubjectwiseSummeryModel.DataBean> classes;
    private Context context;
    /**
     * Taken from the context by a cast in the constructor, so the context passed in must implement
     * SubjectwiseSummaryAdapter.OnSubjectClickListener or construction throws ClassCastException.
     */
    private SubjectwiseSummaryAdapter.OnSubjectClickListener listener;

    public ExamResultClassAdapter(Context context, ArrayList<ExamResultSubjectwiseSummeryModel.DataBean> classes) {
        this.classes = classes;
        this.context = context;
        listener = (SubjectwiseSummaryAdapter.OnSubjectClickListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place this adapter makes holders.
        bindClassItem((ExamResultClassHolder) holder, position);
    }

    public ExamResultClassHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_exam_result_class_wise_item, parent, false);
        return new ExamResultClassHolder(view);
    }

    public void bindClassItem(ExamResultClassHolder holder, int position) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A new layout manager and inner adapter are made on every bind, so a reused row shows
        // only the current class's subjects.
        SubjectwiseSummaryAdapter adapter = new SubjectwiseSummaryAdapter(context, (ArrayList) classes.get(position).getSubject_wise_data());
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(adapter);
        // A classroom named 7B shows as Class : 7B.
        holder.txtClassName.setText("Class : " + classes.get(position).getClassroom_name());
    }

    @Override
    public int getItemCount() {
        // classes must not be null, since size() is called on it directly.
        return classes.size();
    }

    public class ExamResultClassHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView txtClassName;

        public ExamResultClassHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerviewExamSummeryClassData);
            txtClassName = (TextView) itemView.findViewById(R.id.txtClassName);

        }
    }
}
