/*
 * Shows attendance summaries from a JSONArray in a RecyclerView, one row per JSON object, and
 * starts AttendanceAnalysisDetailActivity with a row's JSON and the date range when that row's
 * detail view is tapped. Two array references are kept: fullData is the last set given to the
 * constructor or updateData, and attendanceData is what rows are drawn from. Filtering searches
 * fullData and points attendanceData at a new array of matches, while updateData resets both and
 * so drops any active filter.
 */
package com.meltavia.calenderModule.attendance;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceAnalysisAdapter extends RecyclerView.Adapter<AttendanceAnalysisAdapter.AttendanceViewHolder> implements Filterable {

    private Context context;

    /**
     * Both start as the same array object; only the filter makes attendanceData differ from
     * fullData.
     */
    private JSONArray fullData,attendanceData;

    private String startDate,endDate;

    private AttendanceFilter filter;

    public AttendanceAnalysisAdapter(JSONArray attendanceData, Context context, String startDate, String endDate) {
        this.attendanceData = attendanceData;
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        fullData = attendanceData;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_attendance_analysis,parent,false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {
        // When the element is not a JSON object nothing is bound, so a recycled holder keeps its
        // earlier texts and click listener.
        final JSONObject item = attendanceData.optJSONObject(position);
        if (item != null) {
            // optInt gives 0 for a missing or non-numeric key, and joining with "" makes text, so
            // setText does not take the int as a resource id.
            holder.absentView.setText(""+item.optInt("absent"));
            holder.leaveView.setText(""+item.optInt("leave"));
            holder.presentView.setText(""+item.optInt("present"));
            holder.percentageView.setText(item.optString("percentage"));
            // optString gives "" for a missing key, so a missing or whitespace-only subject shows
            // "Class-wise / "; with subject "Math" and class "10A" the row reads "Math / " then
            // "10A".
            if (item.optString("subjectName") != null && !item.optString("subjectName").trim().equalsIgnoreCase("")) {
                holder.subjectNameView.setText(item.optString("subjectName") + " / ");
            } else {
                holder.subjectNameView.setText("Class-wise / ");
            }
            holder.classNameView.setText(item.optString("className"));
            holder.attendanceTakenView.setText(""+item.optInt("total"));

            // The listener captures this row's item, but startDate and endDate are read at click
            // time, so dates from a later updateData are sent.
            holder.fullDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,AttendanceAnalysisDetailActivity.class);
                    intent.putExtra("Detail",item.toString());
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate",endDate);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a crash.
        return attendanceData == null ? 0 : attendanceData.length();
    }

    /**
     * Both references get the new array, so earlier filter matches are discarded before the full
     * rebind.
     */
    public void updateData(JSONArray attendanceData, String startDate, String endDate){
        this.attendanceData = attendanceData;
        this.fullData = attendanceData;
        this.startDate = startDate;
        this.endDate = endDate;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused afterwards.
        if (filter == null){
            filter = new AttendanceFilter(AttendanceAnalysisAdapter.this);
        }
        return filter;
    }

    public class AttendanceFilter extends Filter {

        private AttendanceAnalysisAdapter adapter;

        public AttendanceFilter(AttendanceAnalysisAdapter adapter) {
            this.adapter = adapter;
        }

        // Keeps entries whose class name or subject name contains the query, ignoring case
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            JSONArray temp = new JSONArray();
            // The search runs over fullData, never the filtered list, so a shorter query can bring
            // back rows. An empty query keeps every row, since any string contains "". The
            // constraint must not be null and each element must be a JSON object, as both are
            // dereferenced.
            for (int i=0; i<fullData.length(); i++){
                if (fullData.optJSONObject(i).optString("className").toLowerCase().contains(constraint.toString().toLowerCase())
                        || fullData.optJSONObject(i).optString("subjectName").toLowerCase().contains(constraint.toString().toLowerCase())){
                    temp.put(fullData.optJSONObject(i));
                }
            }
            // Android's Filter runs performFiltering on a worker thread and hands these results to
            // publishResults on the UI thread.
            filterResults.values = temp;
            filterResults.count = temp.length();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null){
                // Only the shown list is swapped; fullData stays intact for the next query.
                adapter.attendanceData = (JSONArray) results.values;
                notifyDataSetChanged();
            }
        }
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder{

        private TextView attendanceTakenView,absentView,leaveView,presentView,percentageView,fullDetailView,classNameView,subjectNameView;

        /**
         * Each view is looked up once per inflated row, so binding only sets text.
         */
        public AttendanceViewHolder(View itemView) {
            super(itemView);
            fullDetailView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisFullDetail);
            absentView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisAbsent);
            percentageView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisPercentage);
            subjectNameView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisSubjectName);
            leaveView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisLeave);
            presentView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisPresent);
            attendanceTakenView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisAttendanceTaken);
            classNameView = (TextView) itemView.findViewById(R.id.tvAttendanceAnalysisClassName);
        }
    }

}
