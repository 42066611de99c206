/*
 * Builds a one-day timeline of 24 hour rows for a given date and places each calendar event under
 * the hour its start time falls in. getView labels the row from the parallel arrays hourLabels and
 * hourValues. It then scans the shared CalendarActivity.events array and, for each event on this
 * date whose start hour matches the row, calls addEventView to append a colored card. addEventView
 * writes into the eventContainer field that getView sets just before the call, so it only works on
 * the row being bound. Tapping a card opens either the event details screen or, for schedule type
 * 3, an exam result screen chosen by the stored user role.
 */
package com.meltavia.calenderModule.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeSlotAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Event container of the row most recently bound; getView sets it and addEventView adds cards
     * to it.
     */
    private LinearLayout eventContainer;
    private JSONArray events;
    /**
     * Index i of hourLabels and hourValues describes the same hour: index 13 is "1 pm" and
     * "13:00:00". getCount uses this array's length, 24.
     */
    private String[] hourLabels = {"12 am", "1 am", "2 am", "3 am", "4 am", "5 am", "6 am", "7 am", "8 am", "9 am", "10 am", "11 am", "12 pm", "1 pm", "2 pm", "3 pm", "4 pm", "5 pm", "6 pm", "7 pm", "8 pm", "9 pm", "10 pm", "11 pm"};
    private String[] hourValues = {"00:00:00", "01:00:00", "02:00:00", "03:00:00", "04:00:00", "05:00:00", "06:00:00", "07:00:00", "08:00:00", "09:00:00", "10:00:00", "11:00:00", "12:00:00", "13:00:00", "14:00:00", "15:00:00", "16:00:00", "17:00:00", "18:00:00", "19:00:00", "20:00:00", "21:00:00", "22:00:00", "23:00:00"};
    /**
     * Day shown by this adapter; it is compared case-insensitively with each event's event_date
     * string, so both must use the same format.
     */
    private String date;

    public TimeSlotAdapter(Activity activity, String date) {
        this.date = date;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return hourLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return hourLabels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = inflater.inflate(R.layout.element_date_page, null);
        // Rows are recycled, so the container is looked up and cleared on every bind; without
        // removeAllViews, cards from the row's previous hour would remain.
        eventContainer = (LinearLayout) vi.findViewById(R.id.llElementDatePageEvent);
        LinearLayout llElementDatePageEvent1 = (LinearLayout) vi.findViewById(R.id.llElementDatePageEvent1);
        TextView time = (TextView) vi.findViewById(R.id.tvElementDatePageTime);
        time.setText("" + hourLabels[position]);
        // The tag carries the row's 24-hour time value for any code that reads it from the time
        // view.
        time.setTag(hourValues[position]);

        // Read again on each bind, so events that CalendarActivity loads later appear once the
        // list refreshes.
        events = CalendarActivity.events;
        eventContainer.removeAllViews();
        if (events != null && events.length() > 0) {
            // When events exist, the placeholder layout shows and the event container hides by
            // default; an event for this hour reverses both.
            eventContainer.setVisibility(View.GONE);
            llElementDatePageEvent1.setVisibility(View.VISIBLE);
            for (int i = 0; i < events.length(); i++) {
                final JSONObject event = events.optJSONObject(i);
                // Only events on this adapter's date with a positive day_event are placed on the
                // timeline.
                if (event.optString("event_date").equalsIgnoreCase(date) && event.optInt("day_event") > 0) {
                    final String title = event.optString("title");
                    ArrayList<String> classes = new ArrayList<>();
                    String s = "";
                    // Class names are joined through the list's toString with the brackets
                    // stripped, so names A and B give "A, B"; with no class_list the text stays
                    // empty.
                    for (int j = 0; event.optJSONArray("class_list") != null && j < event.optJSONArray("class_list").length(); j++) {
                        classes.add(event.optJSONArray("class_list").optJSONObject(j).optString("class_name"));
                        s = classes.toString().replace("[", "").replace("]", "");
                    }
                    final String classes1 = s;
                    if (event != null) {
                        // The hour is matched on the first two characters, so a start_time of
                        // "09:45:00" matches row 9 ("09:00:00"), and several events in one hour
                        // stack in that row's container.
                        if ((event.optString("start_time") != null) && (!event.optString("start_time").trim().equalsIgnoreCase(""))
                                && (event.optString("start_time").substring(0, 2).equals(hourValues[position].substring(0, 2)))) {
                            llElementDatePageEvent1.setVisibility(View.GONE);
                            eventContainer.setVisibility(View.VISIBLE);
                            addEventView(title, classes1, event);
                        }
                    }
                }
            }
        }
        return vi;
    }

    /**
     * Must run after getView has set eventContainer, because the card is added there. The
     * background depends on schedule_type: "1" green, "2" cornflower blue, "3" orange, "5" scampi,
     * and "4" or any other value mandy.
     */
    public void addEventView(String title, String classes, final JSONObject schedule) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (schedule.optString("schedule_type").equalsIgnoreCase("1")) {
            linearLayout.setBackgroundResource(R.drawable.gradient_green);
        } else if (schedule.optString("schedule_type").equalsIgnoreCase("2")) {
            linearLayout.setBackgroundResource(R.drawable.gradient_cornflower_blue);
        } else if (schedule.optString("schedule_type").equalsIgnoreCase("4")) {
            linearLayout.setBackgroundResource(R.drawable.gradient_mandy);
        } else if (schedule.optString("schedule_type").equalsIgnoreCase("3")) {
            linearLayout.setBackgroundResource(R.drawable.gradient_orange);
        } else if (schedule.optString("schedule_type").equalsIgnoreCase("5")) {
            linearLayout.setBackgroundResource(R.drawable.gradient_scampi);
        } else {
            linearLayout.setBackgroundResource(R.drawable.gradient_mandy);
        }

        // The bottom margin of 10 separates cards stacked within one hour.
        LinearLayout.LayoutParams layParamm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layParamm.setMargins(0, 0, 0, 10);

        linearLayout.setLayoutParams(layParamm);
        linearLayout.setMinimumHeight(40);

        LinearLayout view = new LinearLayout(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((int) (activity.getResources().getDimension(R.dimen.dynamic_View)))));
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        TextView tvTitle = new TextView(activity);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setPadding(10, 10, 10, 0);

        TextView tvClass = new TextView(activity);
        // Zero height with weight 1 lets the class line take the space left in the card.
        tvClass.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f));
        tvClass.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tvClass.setText(classes + " - By : " + schedule.optString("create_by"));
        tvClass.setPadding(10, 10, 10, 10);

        TextView tvd = new TextView(activity);
        tvd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvd.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tvd.setText("By : " + schedule.optString("create_by"));
        tvd.setTextSize(12);
        tvd.setPadding(10, 10, 10, 10);

        // Only the title and the class line are added to the card; the class line already ends
        // with the creator's "By" text.
        eventContainer.addView(linearLayout);
        linearLayout.addView(tvTitle);
        linearLayout.addView(tvClass);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Schedule type 3 goes to exam results; every other type opens EventDetails with
                // the schedule id, a check flag and the type as an int.
                if (!schedule.optString("schedule_type").equalsIgnoreCase("3")) {
                    activity.startActivity(new Intent(activity, EventDetails.class)
                            .putExtra("eventId", schedule.optString("schedule_id"))
                            .putExtra("check", true)
                            .putExtra("compare", schedule.optInt("schedule_type")));
                } else {
                    // A role of "3" or "4" opens the student result screen; any other role,
                    // including the default "0" when none is stored, opens the admin screen.
                    if (PrefsHelper.get("role", "0").equalsIgnoreCase("3") || PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                        activity.startActivity(new Intent(activity, ExamResultStudentActivity.class)
                                .putExtra("examId", schedule.optString("exam_id"))
                                .putExtra("schedule_id", schedule.optString("schedule_id")));
                    } else {
                        activity.startActivity(new Intent(activity, ExamResultAdminActivity.class)
                                .putExtra("examId", schedule.optString("exam_id"))
                                .putExtra("schedule_id", schedule.optString("schedule_id")));
                    }
                }
            }
        });
    }
}
