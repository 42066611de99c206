/*
 * Shows per-student exam results with text search and sorting. Two caller-supplied lists are kept:
 * students is the full set and filteredStudents is what the rows display. StudentFilter matches
 * students by name or roll number and replaces the contents of filteredStudents. sortBy refills
 * filteredStudents from the full set and orders it by name, roll number or descending percentage.
 * Both then call notifyDataSetChanged. Each row shows rank, roll number, name, percentage, marks,
 * a pass/fail colour bar and one chip per classroom, and a tap passes the student to
 * OnProfileClickListener.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.model.ExamResultAdmin;
import com.myclasscampus.meltavia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StudentResultAdapter extends RecyclerView.Adapter
                          implements Filterable{
    private Context context;
    /**
     * Created once in the constructor and returned by every getFilter call, so all searches go
     * through this one instance.
     */
    private final StudentFilter filter;
    /**
     * filteredStudents is cleared and refilled in place, never reassigned. The two arguments must
     * therefore be distinct list objects: if they were the same, clear() would empty students
     * before addAll copied from it.
     */
    private ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean> students,filteredStudents ;
    private OnProfileClickListener listener;

    public StudentResultAdapter(Context context, ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean> students
            , ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean> filteredStudents, OnProfileClickListener listener ) {
        this.context=context;
        this.students=students;
        this.filteredStudents=filteredStudents;
        this.listener=listener;
        filter = new StudentFilter(this);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStudentViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((StudentViewHolder) holder, position);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its private constructor is still
     * reachable from the enclosing adapter.
     */
    static class StudentViewHolder extends RecyclerView.ViewHolder{

        TextView nameText,marksText,percentageText,rollNoText,rankText;
        LinearLayout classContainer,parentLayout,rankContainer;
        View resultView;

        private StudentViewHolder(View view) {
            super(view);

            rollNoText=(TextView)view.findViewById(R.id.txtRollNumber);
            rankText=(TextView)view.findViewById(R.id.txtRankNumber);
            nameText=(TextView)view.findViewById(R.id.txtStudentNameR);
            percentageText=(TextView)view.findViewById(R.id.txtPercentage);
            marksText=(TextView)view.findViewById(R.id.txtMarks);
            classContainer=(LinearLayout)view.findViewById(R.id.linearClassContainer);
            rankContainer=(LinearLayout)view.findViewById(R.id.linearRankContainer);
            parentLayout=(LinearLayout)view.findViewById(R.id.linearParent);
            resultView=view.findViewById(R.id.viewResult);
        }
    }

    public StudentViewHolder createStudentViewHolder(ViewGroup parent, int viewType){
        View view=  LayoutInflater.from(context).inflate(R.layout.single_exam_result_student_item,parent,false);
        return new StudentViewHolder(view);
    }

    public void fillViewHolder(StudentViewHolder studentViewHolder, int position) {

           // A rank of "0" is shown as "-"; any other rank string is shown as it is.
           if(filteredStudents.get(position).getRank().equalsIgnoreCase("0"))
           studentViewHolder.rankText.setText("-");
           else
               studentViewHolder.rankText.setText(""+filteredStudents.get(position).getRank());
            studentViewHolder.rollNoText.setText(context.getResources().getString(R.string.roll_no)+" : "+filteredStudents.get(position).getRoll_no());
            studentViewHolder.nameText.setText(""+filteredStudents.get(position).getName());
            // The stored percentage string gets a "%" suffix, e.g. "78.5" shows as "78.5%".
            studentViewHolder.percentageText.setText( filteredStudents.get(position).getPercentage()+"%");

            studentViewHolder.marksText.setText(filteredStudents.get(position).getObtained_marks()+"/"+ filteredStudents.get(position).getTotal_marks());


         // A recycled row still holds the chips from its previous student, so they are removed
         // before new ones are added; without this, chips would pile up on every rebind.
         studentViewHolder.classContainer.removeAllViews();


        // The result bar is green when isPass() is true and red otherwise.
        if (filteredStudents.get(position).isPass()){
            studentViewHolder.resultView.setBackgroundColor(ContextCompat.getColor(context,R.color.green1));
        }
        else {    studentViewHolder.resultView.setBackgroundColor(ContextCompat.getColor(context,R.color.red1));
        }


            // One chip is inflated per classroom name. The layout params with a 5-pixel right
            // margin are set on the chip's inner text view, and the chip root is then added to the
            // container.
            for(int count=0;count<filteredStudents.get(position).getClassroom().size();count++){
                View holidayType = LayoutInflater.from(context).inflate(R.layout.card_holiday_calender_type, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 5, 0);
                TextView className = (TextView) holidayType.findViewById(R.id.txtTypes);
                className.setText(filteredStudents.get(position).getClassroom().get(count));
                className.setLayoutParams(params);
                studentViewHolder.classContainer.addView(holidayType);
            }

        studentViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind is looked up in filteredStudents when the click
                // happens, so it resolves to whatever that list holds at that index then.
                listener.onProfileClicked(filteredStudents.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the displayed list, so a search with no matches shows no rows.
        return filteredStudents.size();
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filter runs performFiltering on a background thread and publishResults on the main thread;
     * filteredStudents is changed only in publishResults, where the RecyclerView reads it.
     */
    public class StudentFilter extends Filter{

        private StudentResultAdapter adapter;

        private StudentFilter(StudentResultAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list is built from students, so each search starts
            // from the full set rather than narrowing the last result.
            final ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty query restores every student.
            if (constraint.length()==0) {
                matches.addAll(students);
            }
            else {
                // Only the query is trimmed and lowercased; a student matches when the lowercased
                // name or roll number contains it, e.g. "ra" matches "Rahul" and "2" matches roll
                // "12".
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final ExamResultAdmin.DataBean.MarksDataBean.StudentsBean student : students) {
                    if (student.getName().toLowerCase().contains(filterPattern) || student.getRoll_no().toString().toLowerCase().contains(filterPattern)) {
                        matches.add(student);
                    }
                }
            }
            System.out.println("Count Number " + matches.size());
            results.values = matches;
            // Both values and count are set from the same list, so they cannot disagree.
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is replaced in place and every row is redrawn by
            // notifyDataSetChanged.
            filteredStudents.clear();
            filteredStudents.addAll((ArrayList<ExamResultAdmin.DataBean.MarksDataBean.StudentsBean>) results.values);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 0 sorts by name, 1 by roll number, and any other value by percentage from highest to lowest.
     * Each call starts from the full students list, so any active search result is dropped.
     */
    public void sortBy(int sort) {
        filteredStudents.clear();
        filteredStudents.addAll(students);
        if (sort == 0) {
            Collections.sort(filteredStudents, new NameComparator());
         notifyDataSetChanged();
        }
        else if(sort == 1){
            Collections.sort(filteredStudents, new RollNoComparator());
           notifyDataSetChanged();
        }
        else {
            // "000.##" pads the integer part to three digits and keeps up to two decimals, so
            // string order matches numeric order below 1000, e.g. 9.5 becomes "009.5" and 85
            // becomes "085", which sorts after it. Comparing student2 against student1 reverses
            // the order to descending. An empty percentage counts as "000.00".
            final DecimalFormat format = new DecimalFormat("000.##");

            // Descending by percentage, compared as zero-padded formatted strings
            Collections.sort(filteredStudents,  (student1, student2) -> String.valueOf( student2.getPercentage().isEmpty()?
                    "000.00":format.format(Double.valueOf(student2.getPercentage()))).compareTo(String.valueOf(student1.getPercentage().isEmpty()?
                    "000.00":format.format(Double.valueOf(student1.getPercentage())))));
           notifyDataSetChanged();

            // Logs each student's rank in the new order.
            for (int j = 0; j < filteredStudents.size(); j++) {
                Log.d("", "sort: ===========" + filteredStudents.get(j).getRank().toString());
            }
            Log.d("", "sort: ======== " + filteredStudents.toString());
        }
    }


    public class NameComparator implements Comparator {

        public int compare(Object obj1, Object obj2) {

            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean studentEachRowItem1 = (ExamResultAdmin.DataBean.MarksDataBean.StudentsBean) obj1;
            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean studentEachRowItem2 = (ExamResultAdmin.DataBean.MarksDataBean.StudentsBean) obj2;


            return compareByName(studentEachRowItem1,
                    studentEachRowItem2);
        }


        public int compareByName(ExamResultAdmin.DataBean.MarksDataBean.StudentsBean obj1,
                                 ExamResultAdmin.DataBean.MarksDataBean.StudentsBean obj2) {


            // The comparison ignores case, so "alice" sorts before "Bob".
            return obj1.getName().compareToIgnoreCase(obj2.getName());
        }
    }

    public class RollNoComparator implements Comparator {

        public int compare(Object obj1, Object obj2) {

            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean studentEachRowItem1 = (ExamResultAdmin.DataBean.MarksDataBean.StudentsBean) obj1;
            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean studentEachRowItem2 = (ExamResultAdmin.DataBean.MarksDataBean.StudentsBean) obj2;

            return compareByRollNo(studentEachRowItem1,
                    studentEachRowItem2);

        }


        public int compareByRollNo(ExamResultAdmin.DataBean.MarksDataBean.StudentsBean obj1,
                                   ExamResultAdmin.DataBean.MarksDataBean.StudentsBean obj2) {

            // Both values start at 0, so a roll number that is empty or fails to parse compares as
            // 0.
            int roll_no1 = 0;
            int roll_no2 = 0;

            // Each value is parsed on its own; a roll number that cannot be parsed counts as 0.
            try {
                if (obj1.getRoll_no().length() > 0) {
                    roll_no1 = Integer.parseInt(obj1.getRoll_no());
                } else {
                    roll_no1 = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                if (obj2.getRoll_no().length() > 0) {
                    roll_no2 = Integer.parseInt(obj2.getRoll_no());
                } else {
                    roll_no2 = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Roll numbers are compared as numbers, so "9" sorts before "10", unlike string order.
            // Empty or non-numeric ones count as 0 and come before positive roll numbers.
            return roll_no1 - roll_no2;

        }
    }

    /**
     * Gets the bean of the tapped row from the click listener set up in fillViewHolder.
     */
    public interface OnProfileClickListener{
        void onProfileClicked(ExamResultAdmin.DataBean.MarksDataBean.StudentsBean student);
    }
}
