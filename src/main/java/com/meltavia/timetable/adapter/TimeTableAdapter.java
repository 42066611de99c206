/*
 * Renders timetable rows for TimeTableActivity. Each row shows a time and a vertical list of
 * entries, with one inflated view per entry. The activity's isFacultyWise() flag chooses whether
 * entries show their class or their faculty. Each entry's status chooses the row background and
 * whether that second line is visible. The entry views are rebuilt on every bind.
 */
package com.meltavia.timetable.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.TimeTableData;
import com.meltavia.timetable.activity.TimeTableActivity;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TimeTableData.DataBean> data;
    private LayoutInflater inflater;
    private TimeTableActivity activity;

    public TimeTableAdapter(Context context, ArrayList<TimeTableData.DataBean> data) {
        // The context must be a TimeTableActivity, otherwise the cast throws ClassCastException
        // when the adapter is constructed.
        this.activity = (TimeTableActivity) context;
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The type argument is ignored, so every row uses the same layout.
     */
    public RowViewHolder createRowHolder(ViewGroup parent, int type) {
        final View v = inflater.inflate(R.layout.single_timetable_item_row, parent, false);
        return new RowViewHolder(v);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RowViewHolder) holder, position);
    }

    @Override

    public int getItemCount() {
        return data.size();
    }

    public void bindRow(RowViewHolder holder, int i) {
        holder.timingText.setText(data.get(i).getTime());
        // Removes the entry views left over from the holder's previous position. Without this, a
        // recycled row would show both the old entries and the new ones.
        holder.dataContainer.removeAllViews();
        for (int i1 = 0; i1 < data.get(i).getTimetable_list().size(); i1++) {
            TimeTableData.DataBean.TimetableListBean model = data.get(i).getTimetable_list().get(i1);
            // Inflated with no parent, so the layout params of the entry layout's root are not
            // applied when the view is added to dataContainer.
            View v = LayoutInflater.from(context).inflate(R.layout.view_timetable_data, null);
            TextView subjectName = (TextView) v.findViewById(R.id.txtTimeTableSubjectName);
            TextView givenBy = (TextView) v.findViewById(R.id.txtTimeTableGivenBy);
            subjectName.setText(model.getSubject());
            // When isFacultyWise() is true, the entry shows its class. Otherwise it shows the
            // faculty name. An empty value is shown as "-".
            if (activity.isFacultyWise()) {
                if (model.getClassX().isEmpty())
                    givenBy.setText("Class: - ");
                else
                    givenBy.setText("Class: " + model.getClassX());
            } else {
                if (model.getName().isEmpty())
                    givenBy.setText("Assigned Faculty: - ");
                else
                    givenBy.setText("Assigned Faculty: " + model.getName());
            }

            // Every entry sets the background of the whole row, so the last entry's status decides
            // the row colour: entries "proxy" then "break" leave the row with the break gradient.
            // Matching ignores case. An empty entry list sets no background, so the holder keeps
            // whatever it had before.
            if (model.getStatus().equalsIgnoreCase("holiday")) {
                holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_orange));
                // INVISIBLE keeps the space of the second line, so entries stay the same height
                // whether it is shown or not.
                givenBy.setVisibility(View.INVISIBLE);

            } else if (model.getStatus().equalsIgnoreCase("proxy")) {
                holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_purple_light));
                givenBy.setVisibility(View.VISIBLE);

            } else if (model.getStatus().equalsIgnoreCase("event")) {
                holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_scampi));
                givenBy.setVisibility(View.INVISIBLE);

            } else if (model.getStatus().equalsIgnoreCase("break")) {
                holder.parentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_mandy));
                givenBy.setVisibility(View.INVISIBLE);
            } else {
                givenBy.setVisibility(View.VISIBLE);
                // Any status other than the four named ones uses a gradient chosen from the row
                // index i, not from the entry index.
                holder.parentLayout.setBackground(AppUtils.getGradientDrawable(context, i));
            }

            holder.dataContainer.addView(v);
        }
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {

        TextView timingText;
        LinearLayout dataContainer, parentLayout;

        public RowViewHolder(View v) {
            super(v);
            // Finds the three views once per holder, so bindRow does not search the view tree
            // again on each bind.
            dataContainer = (LinearLayout) v.findViewById(R.id.linearTimeTableDataContainer);
            timingText = (TextView) v.findViewById(R.id.txtTimeTableTiming);
            parentLayout = (LinearLayout) v.findViewById(R.id.linearTimeTableParent);
        }
    }
}
