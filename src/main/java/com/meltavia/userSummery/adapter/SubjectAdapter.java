/*
 * Shows a plain list of subject names, one text row per string in a list that is kept by reference
 * and not copied.
 */
package com.meltavia.userSummery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
    private Context context;
    private List<String> subjects;

    public SubjectAdapter(Context context, List<String> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context and passes the parent only for layout params; with
        // attachToRoot false, RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.single_subject_item, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, final int position) {
        holder.subjectName.setText(subjects.get(position));
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        TextView subjectName;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            // The row's text goes into the view with id txtTypes in the single_subject_item
            // layout.
            subjectName = (TextView) itemView.findViewById(R.id.txtTypes);
        }
    }
}
