/*
 * Shows one pie chart per JSON record in a list, splitting a class's or subject's attendance into
 * present, absent and late slices. getView reuses a ChartHolder per row and passes the row's
 * record to bindChart, which sets the chart's style and center text and then calls populateChart
 * to build the three colored slices. The adapter keeps two arrays: originalData, the full set from
 * the constructor or setData, and data, what the list currently shows. AttendanceFilter always
 * searches originalData and swaps its result into data, so repeated filters never narrow an
 * already filtered list.
 */
package com.meltavia.calenderModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceAdapter extends BaseAdapter implements Filterable {

    Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Rows currently displayed; the same array as originalData until a filter publishes a subset.
     */
    private JSONArray data;
    /**
     * Source for every filter pass; only the constructor and setData change it.
     */
    private JSONArray originalData;
    private AttendanceFilter filter;

    public AttendanceAdapter(Activity activity, JSONArray data) {
        this.data = data;
        this.activity = activity;
        this.originalData = data;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.data.length();
    }

    @Override
    public Object getItem(int position) {
        return data.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartHolder holder;
        View vi = convertView;
        // A row is inflated only when the list has none to recycle; the holder stored as the tag
        // saves repeating the findViewById lookup on later binds.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.element_view_attendance, null);
            holder = new ChartHolder();
            holder.pieChart = (PieChart) vi.findViewById(R.id.pcElementViewAttendance);
            vi.setTag(holder);
        } else {
            holder = (ChartHolder) vi.getTag();
        }

        bindChart(data.optJSONObject(position), holder.pieChart);

        return vi;
    }

    /**
     * Replaces both the shown and the source arrays, so any active filter result is dropped until
     * the filter runs again.
     */
    public void setData(JSONArray data) {
        this.data = data;
        this.originalData = data;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once on first use, so every later call returns the same filter bound to this
        // adapter.
        if (filter == null)
            filter = new AttendanceFilter(this);
        return filter;
    }

    private class AttendanceFilter extends Filter {

        private AttendanceAdapter adapter;

        public AttendanceFilter(AttendanceAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new FilterResults();
            JSONArray filteredList = new JSONArray();

            String class_id = "";
            // Marker meaning no subject was given; while it is still set, the class-only loop
            // below is used.
            String subject_id = "@@@@@@@@@@";

            if (constraint.toString().contains(",") && !constraint.toString().substring(constraint.toString().indexOf(","), constraint.toString().length()).equalsIgnoreCase("")) {
                String[] allclass = constraint.toString().split(",");
                class_id = allclass[0];
                if (allclass.length > 1 && !allclass[1].trim().equalsIgnoreCase("")) {
                    subject_id = allclass[1];
                }
            } else {
                class_id = constraint.toString();
            }

            if (!subject_id.equalsIgnoreCase("@@@@@@@@@@")) {
                for (int i = 0; i < originalData.length(); i++) {
                    if (originalData.optJSONObject(i).optString("class_id").toLowerCase().trim().contains(class_id.toString().toLowerCase().trim())) {
                        if (originalData.optJSONObject(i).optString("subject_id").toLowerCase().trim().contains(subject_id.toString().toLowerCase().trim())) {
                            filteredList.put(originalData.optJSONObject(i));
                        }
                    }
                }
            } else {
                for (int i = 0; i < originalData.length(); i++) {
                    if (originalData.optJSONObject(i).optString("class_id").toLowerCase().trim().contains(class_id.toString().toLowerCase().trim())) {
                        filteredList.put(originalData.optJSONObject(i));
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.length();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread after performFiltering; only data is replaced, leaving
            // originalData intact for the next search.
            adapter.data = (JSONArray) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    public void bindChart(JSONObject jo, PieChart pieChart) {

        // With percent values on, each slice shows its share of the sum of the three values, so
        // inputs 40, 10 and 0 display as 80%, 20% and 0% even though they do not add up to 100.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(new Description());

        pieChart.setExtraOffsets(5f, 10f, 5f, 5f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.TRANSPARENT);
        pieChart.setCenterTextColor(Color.BLACK);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);

        ArrayList<Double> value = new ArrayList<Double>();
        // A blank subject_name, or the literal text "null", makes class_name the center label
        // instead.
        if (jo.optString("subject_name").trim().equalsIgnoreCase("") || jo.optString("subject_name").trim().equalsIgnoreCase("null")) {
            pieChart.setCenterText(jo.optString("class_name"));
        } else {
            pieChart.setCenterText(jo.optString("subject_name"));
        }
        // The order matters: present, absent and late map by index to the green, red and yellow
        // colors set in populateChart.
        value.add(jo.optDouble("present_per"));
        value.add(jo.optDouble("absent_per"));
        value.add(jo.optDouble("late_per"));
        populateChart(3, value, pieChart, jo);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    /**
     * Turns the first count values into slices, so count must not exceed value.size(); bindChart
     * passes 3 with three values. Each PieEntry carries its index as its data object.
     */
    private void populateChart(int count, ArrayList<Double> value, PieChart chart, JSONObject jo) {
        ArrayList<Float> xVals = new ArrayList<Float>();

        for (int i = 0; i < value.size(); i++) {
            xVals.add(value.get(i).floatValue());
        }

        // add entries
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < count; i++) {
            float val = xVals.get(i);
            entries.add(new PieEntry(val, i));
        }


        // Each label joins the status word with the record's presentCount, absentCount or
        // leaveCount, e.g. "Present 18".
        ArrayList<String> xVals1 = new ArrayList<String>();
        String[] title = new String[]{"Present " + jo.optString("presentCount"), "Absent " + jo.optString("absentCount"), "Leave " + jo.optString("leaveCount")};
        for (int j = 0; j < count; j++) {
            xVals1.add(title[j % title.length]);
        }

        // create data set
        PieDataSet dataSet = new PieDataSet(entries, "Percentage");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(20f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        // Adding colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.GREEN);
        colors.add(Color.RED);
        colors.add(Color.YELLOW);

        dataSet.setColors(colors);

        // create pie data object and set value formatter
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        chart.setData(data);
        // Clears any highlighted slice a recycled chart may still hold before it is redrawn.
        chart.highlightValues(null);
        // redraw
        chart.invalidate();
    }

    class ChartHolder {
        PieChart pieChart;
    }
}
