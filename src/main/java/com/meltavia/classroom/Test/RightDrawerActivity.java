/*
 * Runs a timed test. onCreate parses sections and their questions from the test_questions
 * preference into the static questions and sections lists, shows the first question in a
 * QuizQuestionFragment, and starts an ExamCountDownTimer sized by the test_duration preference in
 * minutes. A right-hand drawer lists each section with a grid of numbered buttons, coloured from
 * the static answeredItems and markedItems arrays and the current question id. Tapping a button
 * calls showQuestion, which swaps the fragment and rebuilds the grid. When the timer ends,
 * submission is handed to the fragment on screen.
 */
package com.meltavia.classroom.Test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavia.calenderModule.utill.ScrollableGridView;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.UiUtils;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also acts as the click listener for the sections control in the action bar, which opens the
 * section selection dialog.
 */
public class RightDrawerActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;  //menu on right side of screen
    private ListView drawerList;
    private LinearLayout drawerView;
    public TextView testNameText;
    public TextView timerText;
    private List<TextCountHolder> sectionList;
    private SectionGridAdapter questionGridAdapter;
    private android.support.v7.app.AlertDialog sectionDialog;
    private LinearLayout sectionsLayout;
    static List<Question> questions;  // questions of all sections
    /**
     * Static, so the running timer is reachable outside this instance; onDestroy cancels it and
     * clears the reference.
     */
    public static ExamCountDownTimer testTimer;
    /**
     * Both arrays are replaced with empty ones at each onCreate, and the question buttons read
     * them every time they are drawn.
     */
    public static JSONArray answeredItems, markedItems;
    static List<TestData> sections;
    /**
     * Updated on every tick and set to zero when the timer finishes; it keeps its last value after
     * onDestroy.
     */
    public static long remainingMillis;
    private ImageButton rightMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);  //screen shot disabled
        setContentView(R.layout.activity_right_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerList = (ListView) findViewById(R.id.drawer_list_right);
        drawerView = (LinearLayout) findViewById(R.id.drawerview);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated header becomes the action bar's custom view, so its button, test name,
        // sections control and timer live in the toolbar.
        View v = inflator.inflate(R.layout.activity_right_drawer_head, null);
        rightMenuButton = (ImageButton) v.findViewById(R.id.imgRightMenu);
        testNameText = (TextView) v.findViewById(R.id.testNameMenu);
        testNameText.setPaintFlags(testNameText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sectionsLayout = (LinearLayout) v.findViewById(R.id.llSections);
        timerText = (TextView) v.findViewById(R.id.testTimerMenu);
        // Shows the raw test_duration value, default 0, until the first timer tick replaces it
        // with hh:mm:ss.
        timerText.setText("" + PrefsHelper.get("test_duration", 0));
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue)));
            getSupportActionBar().setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getSupportActionBar().setCustomView(v);


        }

        rightMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(drawerView);
            }
        });
        // A parse failure is printed and no question is shown, but the timer below still starts
        // because it sits outside this try.
        try {
            markedItems = new JSONArray();
            answeredItems = new JSONArray();
            JSONArray sectionItems = new JSONArray(PrefsHelper.getString("test_questions", null));
            questions = new ArrayList<>();
            sections = new ArrayList<>();
            sectionList = new ArrayList<>();

            // The rank counter runs across all sections, so with three questions in the first
            // section the second section starts at 4.
            int count = 1;
            for (int i = 0; i < sectionItems.length(); i++) {
                // Entries that are not objects are skipped, but i still advances, so the section
                // number (i + 1) counts skipped entries too.
                if (sectionItems.optJSONObject(i) != null) {
                    int sectionId = sectionItems.optJSONObject(i).optInt("section_id");
                    TextCountHolder holder = new TextCountHolder();
                    // The section selector stores the section_id as its number;
                    // openQuestionByNumber later matches that number against each question.
                    holder.setCount(sectionItems.optJSONObject(i).optInt("section_id"));

                    holder.setLabel("" + sectionItems.optJSONObject(i).optString("section"));
                    sectionList.add(holder);
                    TestData data = new TestData();

                    JSONArray itemsArray = sectionItems.optJSONObject(i).optJSONArray("que");
                    List<Question> questionItems = new ArrayList<>();
                    for (int j = 0; j < itemsArray.length(); j++) {
                        Question q = new Question();
                        q.setQuestionId(itemsArray.optJSONObject(j).optString("question_id"));
                        q.setQuestionBankId(itemsArray.optJSONObject(j).optString("question_bank_id"));
                        q.setQuestion(itemsArray.optJSONObject(j).optString("question"));
                        q.setQuestionImage(itemsArray.optJSONObject(j).optString("question_image"));

                        q.setQuestionLanguage(itemsArray.optJSONObject(j).optString("question_language"));
                        q.setOptionA(itemsArray.optJSONObject(j).optString("option_A"));

                        q.setOptionAImage(itemsArray.optJSONObject(j).optString("A_img"));
                        q.setOptionB(itemsArray.optJSONObject(j).optString("option_B"));

                        q.setOptionBImage(itemsArray.optJSONObject(j).optString("B_img"));
                        q.setOptionC(itemsArray.optJSONObject(j).optString("option_C"));

                        q.setOptionCImage(itemsArray.optJSONObject(j).optString("C_img"));
                        q.setOptionD(itemsArray.optJSONObject(j).optString("option_D"));

                        q.setOptionDImage(itemsArray.optJSONObject(j).optString("D_img"));
                        q.setMark(itemsArray.optJSONObject(j).optString("mark"));

                        q.setCorrectAnswer(itemsArray.optJSONObject(j).optString("correct_ans"));
                        q.setSectionId(sectionId);
                        q.setSectionNumber("" + (i + 1));
                        questions.add(q);
                        questionItems.add(q);
                        // The rank is the button number shown in the drawer grid.
                        q.setRank(count); //setting rank
                        count++;
                    }
                    data.setItems(questionItems);

                    data.setId(sectionId);
                    data.setName(sectionItems.optJSONObject(i).optString("section"));

                    sections.add(data);
                }

            }
            sectionsLayout.setOnClickListener(this);
            // With no questions, no fragment is shown and the grid is not built until something
            // calls showQuestion or setQuestionGrid.
            if (questions.size() > 0) {
                showQuestion(questions.get(0).getUserId(), questions, sections);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Minutes are converted to milliseconds, with a default of 1 minute; for example 30 gives
        // 1,800,000 ms, ticking once per second.
        long duration = TimeUnit.MINUTES.toMillis(PrefsHelper.get("test_duration", 1));
        testTimer = new ExamCountDownTimer(duration, 1000);
        testTimer.start();
        // The ans preference is cleared only after parsing and starting the timer, and commit
        // persists the removal.
        PrefsHelper.remove("ans");
        PrefsHelper.commit();
    }

    /**
     * Scans questions in list order and shows the first whose getPhotoUrl value equals the number;
     * if none matches, the screen is unchanged.
     */
    private void openQuestionByNumber(int rank) {
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                if (questions.get(i).getPhotoUrl() == rank) {
                    showQuestion(questions.get(i).getUserId(), questions, sections);
                    break;
                }
            }
        }

    }

    /**
     * Rebuilds the drawer grid around the given id and closes the drawer without swapping the
     * fragment; the new adapter is returned to the caller.
     */
    public SectionGridAdapter setQuestionGrid(String questionId) {

        questionGridAdapter = new SectionGridAdapter(this, sections, questionId);
        drawerList.setAdapter(questionGridAdapter);
        drawerLayout.closeDrawer(drawerView);
        return questionGridAdapter;
    }

    /**
     * The fragment receives the id as its questionId argument; commitAllowingStateLoss lets the
     * swap happen even after state is saved. The grid is then rebuilt so the highlight moves to
     * this id.
     */
    private void showQuestion(String id, List<Question> questions, List<TestData> sections) {


        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment fragment = new QuizQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionId", id);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.Frame_Layout, fragment);
        fragmentTransaction.commitAllowingStateLoss();

        questionGridAdapter = new SectionGridAdapter(this, sections, id);
        drawerList.setAdapter(questionGridAdapter);
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void onClick(View view) {
        showSectionDialog();
    }

    /**
     * A new dialog is built on each click, and its reference is kept in sectionDialog so a row tap
     * can dismiss it.
     */
    private void showSectionDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_section_selection, null, false);
        builder.setView(itemView);
        TextView dialogHeader = (TextView) itemView.findViewById(R.id.tvDialogClass);
        dialogHeader.setText(getString(R.string.questionSelectSection));
        ListView lvClasses = (ListView) itemView.findViewById(R.id.lvDialogClass);

        lvClasses.setVisibility(View.VISIBLE);
        lvClasses.setAdapter(new SectionSelectAdapter(this, sectionList));

        UiUtils.setListViewHeightToContent(lvClasses);
        builder.setCancelable(true);
        sectionDialog = builder.create();
        sectionDialog.show();

    }

    /**
     * Lists one label per section in the selection dialog; tapping a label jumps by the stored
     * section number and closes the dialog.
     */
    public class SectionSelectAdapter extends BaseAdapter {
        private List<TextCountHolder> sections;
        private Activity activity;

        public SectionSelectAdapter(Activity activity, List<TextCountHolder> sections) {
            this.sections = sections;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SectionSelectHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.element_select_class, parent, false);
                holder = new SectionSelectHolder();
                holder.sectionLabelText = (TextView) convertView.findViewById(R.id.tvElementFacultyName);
                convertView.setTag(holder);
            } else {
                holder = (SectionSelectHolder) convertView.getTag();
            }
            holder.sectionLabelText.setVisibility(View.VISIBLE);

            holder.sectionLabelText.setText(sections.get(position).getLabel());
            // The listener is set again on every bind, so a recycled row always jumps with the
            // current position.
            holder.sectionLabelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQuestionByNumber(sections.get(position).getCount());
                    if (sectionDialog != null) {
                        sectionDialog.dismiss();
                    }
                }
            });

            return convertView;
        }

        private class SectionSelectHolder {
            private TextView sectionLabelText;
        }
    }


    /**
     * Each row is one section: a title plus a nested grid of that section's question buttons.
     */
    public class SectionGridAdapter extends BaseAdapter {


        private LayoutInflater inflater;

        private List<TestData> sections;
        String selectedQuestionId;
        Context context;


        public SectionGridAdapter(Context context, List<TestData> sections, String id) {
            super();

            this.sections = sections;
            this.selectedQuestionId = id;
            this.context = context;

            this.inflater = LayoutInflater.from(context);


        }

        @Override
        public int getCount() {  // number of sections

            return sections.size();
        }

        @Override
        public Object getItem(int i) {
            return sections.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            SectionGridHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.section_grid_layout, viewGroup, false);

                holder = new SectionGridHolder();
                holder.questionGrid = (ScrollableGridView) convertView.findViewById(R.id.GlQuestionsdrawer);
                holder.sectionTitleText = (TextView) convertView.findViewById(R.id.tvQuestionSectionTitle);
                convertView.setTag(holder);
            } else {
                holder = (SectionGridHolder) convertView.getTag();
            }
            // A fresh button adapter is created on every bind, so colours always follow the
            // current answered, marked and selected state.
            holder.questionGrid.setAdapter(new QuestionButtonAdapter(sections.get(i).getItems(), context));  //Number button within View

            holder.sectionTitleText.setText(sections.get(i).getName());
            holder.questionGrid.setExpanded(true);
            return convertView;
        }

        /**
         * Draws one numbered button per question in a section and colours it from the shared
         * static arrays.
         */
        private class QuestionButtonAdapter extends BaseAdapter {
            private Context context;
            private List<Question> questions;

            private QuestionButtonAdapter(List<Question> questions, Context context) {
                this.context = context;
                this.questions = questions;
            }

            @Override
            public int getCount() {
                return questions.size();
            }

            @Override
            public Object getItem(int position) {
                return questions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                QuestionButtonHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_right_drawer_element, parent, false);
                    holder = new QuestionButtonHolder();
                    holder.numberText = (TextView) convertView.findViewById(R.id.tvQuestionNumber);
                    convertView.setTag(holder);
                } else {
                    holder = (QuestionButtonHolder) convertView.getTag();
                }

                try {


                    // Recycled buttons are reset to the black-bordered default first, so colours
                    // from a previous question do not carry over.
                    holder.numberText.setBackgroundResource(R.drawable.round_bg_black_border);
                    holder.numberText.setTextColor(context.getResources().getColor(R.color.black));
                    // Colours are applied in order, so a later match wins: answered gives green,
                    // marked overrides with yellow, and the selected id overrides both with blue.
                    for (int j = 0; j < answeredItems.length(); j++) {
                        // Matching ignores case and compares the getUserId value with each entry's
                        // question_id. A non-object entry throws, and the catch below keeps
                        // whatever colours were set before it.
                        if (questions.get(position).getUserId().equalsIgnoreCase(answeredItems.getJSONObject(j).optString("question_id"))) {
                            holder.numberText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg_green));
                            holder.numberText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }
                    for (int j = 0; j < markedItems.length(); j++) {
                        if (questions.get(position).getUserId().equalsIgnoreCase(markedItems.getJSONObject(j).optString("question_id"))) {
                            holder.numberText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg_yellow));
                            holder.numberText.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    }

                    if (questions.get(position).getUserId().equalsIgnoreCase(selectedQuestionId)) {
                        holder.numberText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg_blue));
                        holder.numberText.setTextColor(context.getResources().getColor(R.color.white));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The label is the cross-section rank, not the position within this section.
                holder.numberText.setText("" + questions.get(position).getRank());
                holder.numberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQuestion(questions.get(position).getUserId(), questions, RightDrawerActivity.sections);
                    }
                });
                return convertView;
            }

            private class QuestionButtonHolder {
                private TextView numberText;

            }
        }


        class SectionGridHolder {
            TextView sectionTitleText;
            ScrollableGridView questionGrid;


        }
    }


    /**
     * Counts down the whole test, showing hh:mm:ss in the header each tick and triggering
     * submission at zero.
     */
    public class ExamCountDownTimer extends CountDownTimer {

        public ExamCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // The completion text replaces the clock before submission starts.
            timerText.setText(R.string.completed_test);
            // Submission goes through the question fragment on screen, given this activity.
            QuizQuestionFragment fragment = (QuizQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.Frame_Layout);
            // Submission happens only if a QuizQuestionFragment occupies the frame; otherwise the
            // timer just ends.
            if (fragment != null)
                fragment.submitAnswers(RightDrawerActivity.this);
            remainingMillis = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            remainingMillis = millisUntilFinished;
            // Minutes and seconds subtract the whole hours and minutes already counted; 3,723,000
            // ms gives hours 1, minutes 62 − 60 = 2 and seconds 3723 − 3720 = 3, shown as
            // 01:02:03.
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            timerText.setText(hms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and prevents onFinish from touching this destroyed
        // activity's views or fragments.
        if (testTimer != null) {
            testTimer.cancel();
            testTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled while the test runs
    }
}
