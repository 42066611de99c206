/*
 * Shows one card per attendance record, with taken, present, absent and average figures as text
 * and a present-versus-absent pie chart. onBindViewHolder delegates to bindHolder, which fills the
 * texts, styles the chart and passes the two counts to setupPieChart to build the data set. The
 * record list is held by reference, so the caller changes it and then notifies the adapter.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.UserProfile;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAnalysisListAdapter extends RecyclerView.Adapter<AttendanceAnalysisListAdapter.AttendanceViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and bindHolder read it live.
     */
    private List<UserProfile.AttendanceDetailsBean> attendanceDetails;
    private Context context;

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final AttendanceViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public AttendanceAnalysisListAdapter(Context context, List<UserProfile.AttendanceDetailsBean> attendanceDetails) {
        this.context = context;
        this.attendanceDetails = attendanceDetails;
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTakenValue)
        TextView txtTakenValue;

        @BindView(R.id.txtPValue)
        TextView txtPValue;

        @BindView(R.id.txtAValue)
        TextView txtAValue;

        @BindView(R.id.txtPercentageValue)
        TextView txtPercentageValue;

        @BindView(R.id.pieChartAttendance)
        PieChart pieChartAttendance;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public AttendanceViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_attendence_analysis, parent, false);
        return new AttendanceViewHolder(view);
    }


    public void bindHolder(final AttendanceViewHolder holder, int position) {
        UserProfile.AttendanceDetailsBean currentData = attendanceDetails.get(position);
        // Each figure is shown through String.valueOf, so the text is the plain number as returned
        // by the bean.
        holder.txtAValue.setText(String.valueOf(currentData.getAbsent()));
        holder.txtPValue.setText(String.valueOf(currentData.getPresent()));
        holder.txtPercentageValue.setText(String.valueOf(currentData.getAvg()));
        holder.txtTakenValue.setText(String.valueOf(currentData.getTaken()));

        // Order matters: index 0 is present and index 1 absent, which setupPieChart pairs with the
        // first two colors, green and red.
        ArrayList<Double> yValues = new ArrayList<>();
        yValues.add(Double.valueOf(currentData.getPresent()));
        yValues.add(Double.valueOf(currentData.getAbsent()));
        // The chart is set to GONE here and nothing in this method shows it again; the setup below
        // still runs on the hidden view.
        holder.pieChartAttendance.setVisibility(View.GONE);
        // Percent mode sizes slices by share of the total, e.g. 18 present and 2 absent give 90%
        // and 10%.
        holder.pieChartAttendance.setUsePercentValues(true);
        holder.pieChartAttendance.getDescription().setEnabled(false);
        holder.pieChartAttendance.setExtraOffsets(5f, 10f, 5f, 5f);
        holder.pieChartAttendance.setDragDecelerationFrictionCoef(0.95f);

        holder.pieChartAttendance.setCenterText(buildCenterText());

        holder.pieChartAttendance.setDrawHoleEnabled(true);
        holder.pieChartAttendance.setHoleColor(Color.WHITE);

        holder.pieChartAttendance.setTransparentCircleColor(Color.WHITE);
        holder.pieChartAttendance.setTransparentCircleAlpha(110);

        // Hole radius 58 and transparent circle 61 are percentages of the pie radius, leaving a 3%
        // white band at alpha 110 around the center text.
        holder.pieChartAttendance.setHoleRadius(58f);
        holder.pieChartAttendance.setTransparentCircleRadius(61f);

        holder.pieChartAttendance.setDrawCenterText(true);

        holder.pieChartAttendance.setRotationAngle(0f);
        // rotation of the chart by touch
        holder.pieChartAttendance.setRotationEnabled(false);
        holder.pieChartAttendance.setHighlightPerTapEnabled(false);

        // Slices animate in over 1400 ms along Y with ease-in-out; each rebind restarts the
        // animation.
        holder.pieChartAttendance.animateY(1400, Easing.EaseInOutQuad);

        Legend legend = holder.pieChartAttendance.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        // entry label styling
        holder.pieChartAttendance.setEntryLabelColor(Color.WHITE);
        holder.pieChartAttendance.setEntryLabelTextSize(12f);
        setupPieChart(holder.pieChartAttendance, yValues, 100.0f);
    }


    @Override
    public int getItemCount() {
        return attendanceDetails.size();
    }

    /**
     * Styles by fixed offsets: characters 0 to 14 (the first line) at 1.7x size; from 14 up to
     * length minus 15 in gray, normal weight and 0.8x; the last 14 in italic holo blue. With the
     * 42-character literal that is 14 to 27 and 28 to 42, so the character at 27 gets no span.
     */
    private SpannableString buildCenterText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Philipp Jahoda");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }


    /**
     * Converts each Double to float and wraps it in a PieEntry whose data object is its index. It
     * then styles one data set labelled Percentage: values hidden, 3 dp gaps between slices and a
     * 5 dp shift on selection.
     */
    private void setupPieChart(PieChart chart, ArrayList<Double> values, float maxValue) {
        ArrayList<Float> yVals = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            yVals.add((float) (double) values.get(i));

        }
        ArrayList<PieEntry> yValues = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            yValues.add(new PieEntry(yVals.get(i), i));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "Percentage");
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Colors apply by entry index; with two entries the third color, yellow, is not reached.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.GREEN);
        colors.add(Color.RED);
        colors.add(Color.YELLOW);

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);

        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        // Clears any highlight, then invalidate redraws the chart with the new data.
        chart.highlightValues(null);
        chart.invalidate();
    }

}
