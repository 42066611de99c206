/*
 * Shows a list of exam results from a JSON array, one row per exam object, and lets a text query
 * narrow the list. Each row shows the title, a reformatted exam date with the subject, the marks
 * or an absent marker, the percentage and the highest marks. Tapping a row opens the student
 * result screen for that exam's id. The adapter keeps two references: items is what the rows show,
 * and originalItems is the full set that every filter pass searches. The inner filter builds the
 * matches and then swaps items and refreshes the list.
 */
package com.meltavia.calenderModule.Exam;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class ExamResultAdapter extends RecyclerView.Adapter implements Filterable {

    private Context context;
    /**
     * Both start as the same array, and only the filter's publish step replaces items, so
     * originalItems keeps the full list for every later query.
     */
    private JSONArray items, originalItems;
    private ExamResultFilter filter;

    /**
     * Dates arrive as yyyy-MM-dd and are parsed with apiDateFormat, then re-rendered with this
     * pattern as day, short English month name, comma and year.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM,yyyy", Locale.ENGLISH);
    private SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ExamResultViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    public ExamResultAdapter(JSONArray items, Context context) {
        this.items = items;
        this.originalItems = items;
        this.context = context;
    }

    public ExamResultViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_student_exam_analysis, parent, false);
        return new ExamResultViewHolder(view);
    }

    public void bindItem(ExamResultViewHolder holder, final int position) {
        holder.nameText.setText(items.optJSONObject(position).optString("title"));
        // If exam_date is missing or does not match yyyy-MM-dd, parsing throws and the catch
        // leaves date empty, so the date text starts with nothing.
        String date = "";
        try {
            Date d = apiDateFormat.parse(items.optJSONObject(position).optString("exam_date"));
            date = displayDateFormat.format(d);
        } catch (ParseException e) {
            int error = e.getErrorOffset();
        }

        // optString returns an empty string for a missing key, so the empty check decides the
        // layout: with a subject the text is the date, a bar and the subject; without one it is
        // the date alone.
        if (items.optJSONObject(position).optString("subject_name") != null && !items.optJSONObject(position).optString("subject_name").equalsIgnoreCase(""))
            holder.dateText.setText(date + " | " + items.optJSONObject(position).optString("subject_name"));
        else
            holder.dateText.setText(date);

        // An obtain_marks value of Absent, in any letter case, gets the red border and the short
        // marker Ab. Any other value is shown as obtained over total, so 42 and 50 give 42/50.
        if (items.optJSONObject(position).optString("obtain_marks").equalsIgnoreCase("Absent")) {
            holder.analysisLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.border_red));
            holder.marksText.setText("Ab");
        } else {
            holder.analysisLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.white_border));
            holder.marksText.setText(items.optJSONObject(position).optString("obtain_marks") + "/" + items.optJSONObject(position).optString("total_marks"));
        }

        holder.percentageText.setText(items.optJSONObject(position).optString("percentage"));
        holder.highestText.setText(items.optJSONObject(position).optString("highest_marks"));

        // The listener is replaced on every bind, so a recycled row always opens the exam it
        // currently shows; the id travels under the extra examId.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExamResultStudentActivity.class);
                intent.putExtra("examId", items.optJSONObject(position).optString("exam_id"));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for every query.
        if (filter == null) {
            filter = new ExamResultFilter(this);
        }
        return filter;
    }

    public class ExamResultViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView marksText, nameText, dateText, percentageText, highestText;
        private LinearLayout analysisLayout;

        public View getItemView() {
            return itemView;
        }

        public ExamResultViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dateText = (TextView) itemView.findViewById(R.id.tvExamDate);
            nameText = (TextView) itemView.findViewById(R.id.tvExamName);
            marksText = (TextView) itemView.findViewById(R.id.tvMarks);
            highestText = (TextView) itemView.findViewById(R.id.tvHighest);
            percentageText = (TextView) itemView.findViewById(R.id.tvPercentage);
            analysisLayout = (LinearLayout) itemView.findViewById(R.id.llExamAnalysis);
        }
    }

    public class ExamResultFilter extends Filter {

        private ExamResultAdapter adapter;

        public ExamResultFilter(ExamResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            JSONArray filteredItems = new JSONArray();
            // Each pass starts from originalItems rather than the current items, so deleting
            // characters from the query widens the result again.
            for (int index = 0; index < originalItems.length(); index++) {
                // A row matches when its title or subject name contains the query, ignoring case.
                // An empty query matches every row, because every string contains the empty
                // string. Typing math keeps a row titled Maths Test and a row whose subject is
                // Mathematics.
                if (originalItems.optJSONObject(index).optString("title").toLowerCase().contains(constraint.toString().toLowerCase()) ||
                        originalItems.optJSONObject(index).optString("subject_name").toLowerCase().contains(constraint.toString().toLowerCase()))
                    filteredItems.put(originalItems.optJSONObject(index));
            }
            results.values = filteredItems;
            results.count = filteredItems.length();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The new array replaces items for getItemCount and binding, and notifyDataSetChanged
            // then redraws every row, since no per-item changes are computed.
            if (results.values != null) {
                adapter.items = (JSONArray) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
