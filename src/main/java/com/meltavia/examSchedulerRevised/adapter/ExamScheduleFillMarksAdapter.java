/*
 * Lists a class's students for marks entry, with a search filter and two sort orders. students
 * holds the full list and filteredStudents the rows on screen. Binding, sorting, typing and filter
 * results all work on filteredStudents, while the filter always searches students. Each row's
 * EditText carries its own MarksTextWatcher, which writes typed text into the student bean at the
 * row's current position. editable decides whether marks can be typed, except that marks of na or
 * n/a always lock the field.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.meltavia.model.ExamSchedulerFillMarks;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ExamScheduleFillMarksAdapter extends RecyclerView.Adapter implements Filterable{

    private ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> students;
    private ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> filteredStudents;
    private Context context;
    /**
     * Created once here and returned by every getFilter call, so all filtering goes through this
     * one instance.
     */
    private final FillMarksFilter filter;
    private boolean editable;
    /**
     * students and filteredStudents must be different list objects. Sorting reorders
     * filteredStudents in place, so one shared list would also reorder students.
     */
    public ExamScheduleFillMarksAdapter(Context context, ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> students, ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> filteredStudents, boolean editable) {
        this.context = context;
        this.students = students;
        this.filteredStudents = filteredStudents;
        this.editable = editable;
        filter = new FillMarksFilter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFillMarkViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FillMarkViewHolder) holder, position);
    }

    public FillMarkViewHolder createFillMarkViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.element_take_exam_list, parent, false);
        // Each holder gets its own watcher, created once here; binding only moves its position, so
        // the listener is never added twice to the same EditText.
        return new FillMarkViewHolder(v, new MarksTextWatcher());
    }
    public void bindViewHolder(FillMarkViewHolder holder, int position)
    {
        // The position must be set before the setText calls below. setText fires onTextChanged,
        // which writes into the student at the watcher's position, so a stale position would copy
        // this row's marks into the previously bound student.
        holder.textWatcher.setPosition(position);
        holder.tvExamElementRollNo.setText(filteredStudents.get(position).getRoll_no());
        holder.tvExamElementName.setText(filteredStudents.get(position).getName());
        holder.tvExamElementCity.setText(filteredStudents.get(position).getClassroom_name());
        // getMarks must be non-null, since toString here and equalsIgnoreCase below are called on
        // it.
        holder.etExamElementMarks.setText(filteredStudents.get(position).getMarks().toString());
        // An empty profile_pic loads the user drawable directly; otherwise that drawable is shown
        // while the photo loads and if it fails.
        if(!filteredStudents.get(position).getProfile_pic().isEmpty()){
            Picasso.with(context).load(filteredStudents.get(position).getProfile_pic()).error(R.drawable.user).placeholder(R.drawable.user).into(holder.cvExamElement);
        } else
            Picasso.with(context).load(R.drawable.user).into(holder.cvExamElement);
        if(!editable){
            holder.etExamElementMarks.setEnabled(false);
        }
        // The na check overrides editable: such rows are disabled and show N/A, and that setText
        // also fires the watcher, so the bean's marks become "N/A". Other rows are enabled exactly
        // when editable is true, which also resets recycled views.
        if(filteredStudents.get(position).getMarks().equalsIgnoreCase("na") || filteredStudents.get(position).getMarks().equalsIgnoreCase("n/a")){
            holder.etExamElementMarks.setEnabled(false);
            holder.etExamElementMarks.setText("N/A");
        } else {
            holder.etExamElementMarks.setEnabled(editable);
        }
    }

    public ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> getStudents()
    {
        return students;
    }


    @Override
    public int getItemCount() {
        // Counts only the rows currently shown, so a filter that matches nothing gives an empty
        // list.
        return filteredStudents.size();
    }

    // mode 0 sorts by name, any other mode by roll number
    public void sortStudents(int mode){
        // Sorting reorders filteredStudents in place and redraws. students keeps its order, so a
        // later empty filter rebuilds the rows in the original order.
        if(mode==0){
            Collections.sort(filteredStudents, new NameComparator());
            notifyDataSetChanged();
        } else {
            Collections.sort(filteredStudents, new RollNoComparator());
            notifyDataSetChanged();
        }
    }

    public class NameComparator implements Comparator<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> {

        @Override
        public int compare(ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p1, ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p2) {
            return compareByName(p1, p2);
        }

        public int compareByName(ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p1, ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p2) {
            // Case-insensitive, so "alpha" sorts before "Beta".
            return(p1.getName().compareToIgnoreCase(p2.getName()));
        }

    }

    public class RollNoComparator implements Comparator<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> {

        @Override
        public int compare(ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p1, ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p2) {
            return compareByRollNo(p1, p2);
        }

        // empty or non-numeric roll numbers count as 0
        public int compareByRollNo(ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p1, ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean p2) {
            int rollNo1 = 0, rollNo2 = 0;
            try {
                if(p1.getRoll_no().length()>0){
                    rollNo1 = Integer.parseInt(p1.getRoll_no());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                if(p2.getRoll_no().length()>0){
                    rollNo2 = Integer.parseInt(p2.getRoll_no());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Numeric order: roll numbers 3 and 12 give -9, so 3 sorts first, where a string
            // comparison would put "12" first.
            return(rollNo1 - rollNo2);
        }

    }


    public class FillMarkViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.tvExamElementRollNo)
        TextView tvExamElementRollNo;
        @BindView(R.id.cvExamElement)
        CircleImageView1 cvExamElement;
        @BindView(R.id.tvExamElementName)
        TextView tvExamElementName;
        @BindView(R.id.tvExamElementCity)
        TextView tvExamElementCity;
        @BindView(R.id.etExamElementMarks)
        EditText etExamElementMarks;

        /**
         * Public so bindViewHolder can point it at the row being bound.
         */
        public MarksTextWatcher textWatcher;

        public FillMarkViewHolder(View itemView, MarksTextWatcher textWatcher)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.textWatcher = textWatcher;
            etExamElementMarks.addTextChangedListener(textWatcher);
        }
    }

    // writes edited marks back to the student currently shown at this position
    private class MarksTextWatcher implements TextWatcher{

        /**
         * Index into filteredStudents of the row this watcher's EditText currently shows.
         */
        private int position;

        public void setPosition(int position)
        {
            this.position = position;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String marks = s.toString();
            // Writes on every change, so the bean always holds the field's current text, including
            // an empty string once the field is cleared.
            filteredStudents.get(position).setMarks(marks);



        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }

    @Override
    public Filter getFilter()
    {
        return filter;
    }

    public class FillMarksFilter extends Filter
    {

        private ExamScheduleFillMarksAdapter adapter;

        private FillMarksFilter(ExamScheduleFillMarksAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Matches are collected into a new list here. publishResults copies results.values
            // into filteredStudents on the UI thread.
            ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean> matches = new ArrayList<>();
            FilterResults results = new FilterResults();

            // An empty constraint restores every student in the full list's order.
            if (constraint.length() == 0)
            {
                matches.addAll(students);
            }
            else
            {
                // The pattern is lower-cased and trimmed once, so " Ab " matches any name or
                // classroom name containing "ab" in any case. A constraint of only spaces trims to
                // empty, and every student matches it.
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for ( ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean student : ExamScheduleFillMarksAdapter.this.students) {
                    // Searches name and classroom name only, never roll number or marks.
                    if ( student.getName().toLowerCase().contains(filterPattern) || student.getClassroom_name().toString().toLowerCase().contains(filterPattern)) {
                        matches.add(student);
                    }

                }
            }
            System.out.println("Count Number " + matches.size());
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // The existing filteredStudents object is cleared and refilled rather than replaced,
            // so the list passed to the constructor stays the one on screen. adapter is this same
            // outer instance, so notifyDataSetChanged redraws these rows.
            ExamScheduleFillMarksAdapter.this.filteredStudents.clear();
            ExamScheduleFillMarksAdapter.this.filteredStudents.addAll((ArrayList<ExamSchedulerFillMarks.DataBean.ClassDetailsBean.StudentsBean>) results.values);
            this.adapter.notifyDataSetChanged();
        }
    }



}
