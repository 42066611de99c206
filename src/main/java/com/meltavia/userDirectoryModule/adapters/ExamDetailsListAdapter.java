/*
 * Shows a list of UserProfile.ExamDetailsBean entries in a RecyclerView, one card per entry.
 * onCreateViewHolder inflates card_exam_analysis, and the holder binds its TextViews through
 * ButterKnife. onBindViewHolder then writes each bean's average, appeared-exam count and
 * total-exam count into those views as text.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.UserProfile;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class ExamDetailsListAdapter extends RecyclerView.Adapter<ExamDetailsListAdapter.ExamDetailsHolder> {

    private Context context;
    /**
     * Held by reference and must not be null, since getItemCount reads its size directly and
     * onBindViewHolder indexes into it.
     */
    private List<UserProfile.ExamDetailsBean> examDetails;

    public ExamDetailsListAdapter(Context context, List<UserProfile.ExamDetailsBean> examDetails) {
        this.context = context;
        this.examDetails = examDetails;
    }

    @NonNull
    @Override
    public ExamDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_exam_analysis, parent, false);
        return new ExamDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamDetailsHolder holder, int position) {

        UserProfile.ExamDetailsBean examDetailsBean = examDetails.get(position);

        // Each value goes through String.valueOf so that setText receives text whatever type the
        // getter returns.
        holder.txtAvgPerformanceValue.setText(String.valueOf(examDetailsBean.getAvg()));
        holder.txtExamAppeardValue.setText(String.valueOf(examDetailsBean.getTotal_appeared_exam()));
        holder.txtNoOfExamTakenValue.setText(String.valueOf(examDetailsBean.getTotal_exam()));

    }

    @Override
    public int getItemCount() {
        return examDetails.size();
    }

    public class ExamDetailsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtNoOfExamTakenValue)
        TextView txtNoOfExamTakenValue;
        @BindView(R.id.txtExamAppeardValue)
        TextView txtExamAppeardValue;
        @BindView(R.id.txtAvgPerformanceValue)
        TextView txtAvgPerformanceValue;


        public ExamDetailsHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are ready before onBindViewHolder
            // sets their text.
            ButterKnife.bind(this, itemView);
        }
    }
}
