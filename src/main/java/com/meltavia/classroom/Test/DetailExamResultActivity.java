/*
 * Shows the detailed result of a finished exam. It builds a score line from the obtainMarks and
 * totalMarks extras. It builds a summary of correct, incorrect and unattempted counts, with a
 * three-slice pie chart, from the userInfo JSON extra. It lists per-section results from the
 * sectionWiseResult JSON array extra. onCreate binds every view first, then passes the parsed
 * object to showSummary and hands the section array to SectionResultAdapter, which adds the
 * overall status only to the last row.
 */
package com.meltavia.classroom.Test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.meltavia.chart.ChartSegment;
import com.meltavia.chart.PieView;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound summary views so showSummary, called once from onCreate, can fill them after
 * parsing.
 */
public class DetailExamResultActivity extends BaseActivity {

    private PieView pieChart;
    private TextView totalQuestionsText;
    private TextView correctCountText, correctLabel;
    private TextView incorrectCountText, incorrectLabel;
    private TextView unattemptedCountText, unattemptedLabel;
    private RecyclerView resultList;
    private TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_result);
        this.scoreText = (TextView) findViewById(R.id.tvExamResultScore);
        String sectionResult;
        getSupportActionBar().setTitle(R.string.detailed_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        sectionResult = intent.getStringExtra("sectionWiseResult");
        resultList = (RecyclerView) findViewById(R.id.rvSectionWiseResult);
        pieChart = (PieView) findViewById(R.id.circularSeekBar1);
        totalQuestionsText = (TextView) findViewById(R.id.totalQuestionLeader);
        correctCountText = (TextView) findViewById(R.id.tvCorrectNoLeader);
        correctLabel = (TextView) findViewById(R.id.tvCorrectLeader);
        incorrectCountText = (TextView) findViewById(R.id.tvINCorrectNoLeader);
        incorrectLabel = (TextView) findViewById(R.id.tvINCorrectLeader);
        unattemptedCountText = (TextView) findViewById(R.id.tvUnAttNoLeader);
        unattemptedLabel = (TextView) findViewById(R.id.tvUnAttLeader);
        // The string is built before the null check, so it may contain "null" text, but it is
        // shown only when both mark extras are present.
        String yourScoreText = getString(R.string.your_score_) + "  " + getIntent().getStringExtra("obtainMarks") + "/" + getIntent().getStringExtra("totalMarks");

        // If either mark extra is missing, the score line is removed from the layout rather than
        // left blank.
        if (getIntent().getStringExtra("obtainMarks") != null && getIntent().getStringExtra("totalMarks") != null) {

            this.scoreText.setText(yourScoreText);
        } else {
            this.scoreText.setVisibility(View.GONE);
        }
        // A userInfo value that is not a JSON object is printed and skipped, leaving the summary
        // views at their layout defaults.
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("userInfo"));
            showSummary(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty or absent section extra leaves the list without an adapter, so no rows are
        // drawn.
        if (sectionResult != null && !TextUtils.isEmpty(sectionResult)) {
            try {

                JSONArray sections = new JSONArray(sectionResult);
                // An empty array also skips adapter setup, so the adapter never has zero rows.
                if (sections.length() > 0) {
                    SectionResultAdapter adapter = new SectionResultAdapter(sections, this, intent.getStringExtra("overAllStatus"));
                    resultList.setLayoutManager(new LinearLayoutManager(this));
                    resultList.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts are shown as integers, while the chart uses each count as a percentage of
     * total_question computed in floating point.
     */
    private void showSummary(JSONObject object) {
        correctCountText.setText(object.optInt("correct_ans") + "");
        incorrectCountText.setText(object.optInt("in_correct_ans") + "");
        unattemptedCountText.setText(object.optInt("unattempt") + "");
        Float value1 = 0f;
        Float value2 = 0f;
        Float value3 = 0f;

        try {
            // Example: correct_ans 6 and total_question 20 give 6 / 20 * 100 = 30.0 for the first
            // slice. The division is on doubles, so a zero or missing total yields Infinity or NaN
            // rather than an exception.
            value1 = (float) (object.optDouble("correct_ans") / object.optDouble("total_question")) * 100;
            value2 = (float) (object.optDouble("in_correct_ans") / object.optDouble("total_question")) * 100;
            value3 = (float) (object.optDouble("unattempt") / object.optDouble("total_question")) * 100;
            ArrayList<ChartSegment> data = new ArrayList<>();
            // The slice order is correct, incorrect, unattempted, and each slice has its own
            // colour resource.
            data.add(new ChartSegment(value1, getResources().getColor(R.color.bluelight)));
            data.add(new ChartSegment(value2, getResources().getColor(R.color.lightgrey)));
            data.add(new ChartSegment(value3, getResources().getColor(R.color.lightblue)));
            pieChart.setDate(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw total_question text is shown with a "Q" suffix, for example "20Q".
        totalQuestionsText.setText(object.optString("total_question") + "Q");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back, and the superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one row per element of the section JSON array, reading each field by key with
     * optString, so a missing key shows as empty text.
     */
    private class SectionResultAdapter extends RecyclerView.Adapter<SectionResultAdapter.SectionResultHolder> {

        private JSONArray sectionsArray;
        private Context context;
        private String overallStatus = "";

        public SectionResultAdapter(JSONArray sectionsArray, Context context, String overallStatus) {
            this.sectionsArray = sectionsArray;
            this.context = context;
            this.overallStatus = overallStatus;
        }

        @Override
        public SectionResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View container = LayoutInflater.from(context).inflate(R.layout.element_section_wise_result, parent, false);
            return new SectionResultHolder(container);
        }

        @Override
        public void onBindViewHolder(SectionResultHolder holder, int position) {
            // Each field re-reads the element at this position; the row order matches the array
            // order.
            holder.sectionNameText.setText(sectionsArray.optJSONObject(position).optString("name"));
            holder.obtainMarksText.setText(sectionsArray.optJSONObject(position).optString("obtain_marks"));
            holder.cutoffMarksText.setText(sectionsArray.optJSONObject(position).optString("sectional_cut"));
            holder.sectionStatusText.setText(sectionsArray.optJSONObject(position).optString("status"));
            holder.marksPerQuestionText.setText(sectionsArray.optJSONObject(position).optString("marks_per_question"));

            // Only the final row shows the overall status block; all other rows hide it, because
            // recycled holders may have shown it before.
            if (position == sectionsArray.length() - 1) {
                holder.overallStatusLayout.setVisibility(View.VISIBLE);
                holder.overallStatusText.setText(overallStatus);
                // A case-insensitive "Pass" colours the status dark green, and any other value
                // colours it red.
                if (overallStatus.equalsIgnoreCase("Pass")) {
                    holder.overallStatusText.setTextColor(Color.parseColor("#006400"));
                } else {
                    holder.overallStatusText.setTextColor(Color.parseColor("#FF0000"));

                }
            } else {
                holder.overallStatusLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return sectionsArray.length();
        }


        /**
         * Caches the row's views once per inflated row so binding does not repeat findViewById.
         */
        public class SectionResultHolder extends RecyclerView.ViewHolder {


            private TextView obtainMarksText;
            private TextView cutoffMarksText;
            private TextView sectionNameText;
            private TextView sectionStatusText;
            private TextView overallStatusText;
            private LinearLayout overallStatusLayout;
            private TextView marksPerQuestionText;

            public SectionResultHolder(View itemView) {
                super(itemView);
                sectionNameText = (TextView) itemView.findViewById(R.id.tvSectionName);
                obtainMarksText = (TextView) itemView.findViewById(R.id.tvSectionObtainMarks);
                cutoffMarksText = (TextView) itemView.findViewById(R.id.tvSectionCutoffMarks);
                sectionStatusText = (TextView) itemView.findViewById(R.id.tvSectionStatus);
                overallStatusText = (TextView) itemView.findViewById(R.id.tvOverAllStatus);
                overallStatusLayout = (LinearLayout) itemView.findViewById(R.id.llOverAllStatus);
                marksPerQuestionText = (TextView) itemView.findViewById(R.id.tvSectionMarksPerQuestion);
            }
        }
    }
}
