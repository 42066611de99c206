/*
 * Runs a practice test held as a JSON array of questions: onCreate loads it from the
 * test_questions preference into the static questionList, and a grid in the end-side drawer jumps
 * to a question by replacing the frame's QuestionFragment with one for that position. The public
 * static fields and methods share one list, start time, timer view and handler across the process,
 * so markForReview and saveAnswer change a question in place and store then writes the whole list
 * back to the preference and to the test's details.json. timerTask shows elapsed time in the
 * toolbar each second until saveAnswer or onDestroy removes it.
 */
package com.meltavia.classroom;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.ZipDownloadTask;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs a downloaded practice test: the questions of pref "test_questions" (the test's
 * details.json) answered one at a time in a QuestionFragment, a per-question timer in the
 * toolbar, and a drawer grid of question numbers (answered ones marked) to jump between them.
 * Answers and review marks are written back to the question list and to details.json.
 */
public class PracticeDrawerActivity extends BaseActivity {

    /**
     * Starts empty and is replaced in each onCreate; grid positions and fragment positions index
     * into it.
     */
    public static JSONArray questionList = new JSONArray();
    public static long startTime;
    public static TextView timerView;
    public static Handler timerHandler = new Handler();
    public static GridView questionGrid;
    public static Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Elapsed time from startTime as m:ss, e.g. 125 s gives "2:05"; the task reposts
            // itself every 1000 ms, so a single post keeps it running.
            long seconds = (SystemClock.uptimeMillis() - startTime) / 1000;
            if (timerView != null)
                timerView.setText(seconds / 60 + ":" + String.format("%02d", seconds % 60));
            timerHandler.postDelayed(this, 1000);
        }
    };

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_drawer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(PrefsHelper.getString("test_name", ""));
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        timerView = (TextView) findViewById(R.id.tvTimer);
        questionGrid = (GridView) findViewById(R.id.GlQuestionsdrawer);
        try {
            // Falls back to "[]" when the pref is missing and to an empty list when it is not
            // valid JSON, so the screen opens with no questions instead of crashing.
            questionList = new JSONArray(PrefsHelper.getString("test_questions", "[]"));
        } catch (JSONException e) {
            questionList = new JSONArray();
        }
        questionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before the switch so the chosen question is visible.
                drawerLayout.closeDrawer(GravityCompat.END);
                showQuestion(position);
            }
        });
        // On recreation the fragment manager restores the last question, so only a fresh start
        // shows the first one.
        if (savedInstanceState == null)
            showQuestion(0);
    }

    private void showQuestion(int position) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        // replace keeps at most one question fragment in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.Frame_Layout, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The handler and task are static, so without this the task would keep posting after the
        // activity is gone.
        timerHandler.removeCallbacks(timerTask);
        super.onDestroy();
    }

    /** Marks (or unmarks) the question at position for review. */
    public static void markForReview(boolean review, int position) {
        // optJSONObject gives null for an index out of range or a non-object entry, and the method
        // then does nothing.
        JSONObject question = questionList.optJSONObject(position);
        if (question == null)
            return;
        try {
            // The mark is a one-element array [{"review":"1"}], or an empty array to unmark; the
            // adapter treats any non-empty is_review as marked.
            JSONArray marks = new JSONArray();
            if (review)
                marks.put(new JSONObject().put("review", "1"));
            question.put("is_review", marks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        store();
    }

    /** Keeps the answer letter and the seconds spent on the question at position. */
    public static void saveAnswer(String answer, int position) {
        JSONObject question = questionList.optJSONObject(position);
        if (question == null)
            return;
        try {
            // Counted from startTime, the same origin as the timer, so this is the total seconds
            // shown when the answer was given.
            long seconds = (SystemClock.uptimeMillis() - startTime) / 1000;
            // is_read is replaced, so answering again keeps only the latest letter and time.
            question.put("is_read", new JSONArray().put(new JSONObject().put("ans", answer).put("time", seconds)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Answering stops the toolbar timer; nothing here restarts it.
        timerHandler.removeCallbacks(timerTask);
        store();
    }

    private static void store() {
        String text = questionList.toString();
        PrefsHelper.put("test_questions", text);
        // The pref is committed before the file is written, so a failed write still leaves the
        // answers in preferences.
        PrefsHelper.commit();
        String testId = PrefsHelper.getString("test_id", "");
        File file = new File(ZipDownloadTask.rootDir + testId + "/details.json");
        // The file is written only when the test's folder under rootDir exists; otherwise the
        // change lives only in the pref.
        if (file.getParentFile() != null && file.getParentFile().isDirectory()) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(text);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The drawer's question numbers: the current one bold, answered ones green, marked ones orange. */
    public static class QuestionNavAdapter extends BaseAdapter {
        private final Activity activity;
        private final JSONArray questions;
        private final int current;

        public QuestionNavAdapter(Activity activity, JSONArray questions, int current) {
            this.activity = activity;
            this.questions = questions;
            this.current = current;
        }

        @Override
        public int getCount() {
            return questions.length();
        }

        @Override
        public Object getItem(int position) {
            return questions.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when it is a TextView, else builds a new one.
            TextView number = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            number.setGravity(Gravity.CENTER);
            number.setPadding(8, 16, 8, 16);
            number.setText(String.valueOf(position + 1));
            JSONObject question = questions.optJSONObject(position);
            JSONArray read = question != null ? question.optJSONArray("is_read") : null;
            JSONArray review = question != null ? question.optJSONArray("is_review") : null;
            // Review wins over answered: a question both marked and answered is orange, and
            // unmarking it (empty is_review) turns it green.
            if (review != null && review.length() > 0)
                number.setBackgroundColor(Color.parseColor("#FB8C00"));
            else if (read != null && read.length() > 0)
                number.setBackgroundColor(Color.parseColor("#43A047"));
            else
                number.setBackgroundColor(Color.TRANSPARENT);
            // Set on every cell in both cases, so a recycled bold cell does not stay bold.
            number.setTypeface(null, position == current ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            return number;
        }
    }
}
