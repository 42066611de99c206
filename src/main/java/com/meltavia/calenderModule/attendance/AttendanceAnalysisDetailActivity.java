/*
 * Shows one attendance summary passed in as a JSON string extra: the counts, percentage, subject
 * and class fill text views, and the present, absent and leave date lists are marked on a month
 * calendar. initViews first configures the calendar, then parses the extra and hands the three
 * comma-separated date lists to parseAttendanceDates, which folds them into one date-to-status
 * map. markCalendarStatuses turns each map key into a CalendarDay, replaces every earlier
 * decorator with one TypeColorDecorator per day, and selects the range's start date. The view
 * fields are filled by ButterKnife.bind in onCreate, so nothing may touch them before that call.
 */
package com.meltavia.calenderModule.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.utill.CalendarDayLabel;
import com.meltavia.calenderModule.utill.TypeColorDecorator;
import com.myclasscampus.meltavia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;

public class AttendanceAnalysisDetailActivity extends BaseActivity {


    /**
     * Parser for the yyyy-MM-dd start date from the intent; it is static, so all instances share
     * it, and it uses the default locale.
     */
    public static final DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.tvAttendanceAnalysisSubjectName)
    TextView tvAttendanceAnalysisSubjectName;
    @BindView(R.id.tvAttendanceAnalysisClassName)
    TextView tvAttendanceAnalysisClassName;
    @BindView(R.id.tvAttendanceAnalysisAttendanceTaken)
    TextView tvAttendanceAnalysisAttendanceTaken;
    @BindView(R.id.tvAttendanceAnalysisPresent)
    TextView tvAttendanceAnalysisPresent;
    @BindView(R.id.tvAttendanceAnalysisAbsent)
    TextView tvAttendanceAnalysisAbsent;
    @BindView(R.id.tvAttendanceAnalysisLeave)
    TextView tvAttendanceAnalysisLeave;
    @BindView(R.id.tvAttendanceAnalysisPercentage)
    TextView tvAttendanceAnalysisPercentage;
    @BindView(R.id.tvAttendanceAnalysisFullDetail)
    TextView tvAttendanceAnalysisFullDetail;
    @BindView(R.id.analysisCalendar)
    MaterialCalendarView analysisCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_analysis_detail);
        ButterKnife.bind(this);
        // Runs after bind because initViews reads the bound views.
        initViews();
    }

    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.detail_analysis);
        }
        setupCalendar();
        tvAttendanceAnalysisFullDetail.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            // With no Detail extra, the text views keep their layout values and the calendar shows
            // no marks.
            String detail = intent.getStringExtra("Detail");
            if (detail != null) {
                try {
                    JSONObject jsonObject = new JSONObject(detail);
                    // optInt turns a missing or non-numeric count into 0, so such fields show "0".
                    tvAttendanceAnalysisPresent.setText("" + jsonObject.optInt("present"));
                    tvAttendanceAnalysisAbsent.setText("" + jsonObject.optInt("absent"));
                    tvAttendanceAnalysisLeave.setText("" + jsonObject.optInt("leave"));
                    tvAttendanceAnalysisPercentage.setText(jsonObject.optString("percentage"));
                    // A blank subjectName is shown as the class__wise string; in both cases " / "
                    // separates it from the class name that follows.
                    if (jsonObject.optString("subjectName") != null
                            && !jsonObject.optString("subjectName").trim().equalsIgnoreCase("")) {
                        tvAttendanceAnalysisSubjectName.setText(jsonObject.optString("subjectName") + " / ");
                    } else {
                        tvAttendanceAnalysisSubjectName.setText(getString(R.string.class__wise) + " / ");
                    }
                    tvAttendanceAnalysisClassName.setText(jsonObject.optString("className"));
                    tvAttendanceAnalysisAttendanceTaken.setText("" + jsonObject.optInt("total"));
                    // startDate and endDate come from their own intent extras, not from the Detail
                    // JSON.
                    parseAttendanceDates(jsonObject, intent.getStringExtra("startDate"),
                            intent.getStringExtra("endDate"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupCalendar() {
        // Tiles are 34 dp tall and one seventh of the screen width wide; for example, 1080 px at
        // density 3 is 360 dp, and (int) 360 / 7 gives 51 dp per column.
        analysisCalendar.setTileHeightDp(34);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int columnWidth = (int) dpWidth / 7;
        analysisCalendar.setTileWidthDp(columnWidth);
        analysisCalendar.setSelectedDate(CalendarDay.today());
        analysisCalendar.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Large);
        analysisCalendar.setDateTextAppearance(R.style.CalendarDateTextBold);
        analysisCalendar.setWeekDayTextAppearance(R.style.CalendarDateText);
        analysisCalendar.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
    }

    /**
     * Does nothing for a null or empty map; otherwise each key must be a yyyy-MM-dd string, and
     * each value is a status label passed on to TypeColorDecorator.
     */
    private void markCalendarStatuses(Map<String, String> statusMap, String startDate, String endDate) {//Status_Map ;- key --> Actual Date, Value --> Status
        if (statusMap != null && statusMap.size() > 0) {
            List<CalendarDayLabel> dayList = new ArrayList<>();
            for (Map.Entry<String, String> entry : statusMap.entrySet()) {
                String key = entry.getKey();
                DateFormat c_dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    CalendarDayLabel calendarDayLabel = new CalendarDayLabel();
                    // A key that fails to parse is skipped with a stack trace, and the rest of the
                    // map is still processed.
                    Date date = c_dateFormat.parse(key);
                    // The parsed date is split into day, month and year strings and rebuilt as a
                    // CalendarDay with a zero-based month.
                    String day = (String) android.text.format.DateFormat.format("dd", date);
                    String monthNumber = (String) android.text.format.DateFormat.format("MM", date);
                    String year = (String) android.text.format.DateFormat.format("yyyy", date);
                    CalendarDay calendarDay = CalendarDay.from(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day));
                    calendarDayLabel.setDay(calendarDay);
                    calendarDayLabel.setLabel(entry.getValue());
                    dayList.add(calendarDayLabel);
                    // The start date is parsed and selected once per map entry; because the day
                    // was already added to dayList, a bad start date only skips the selection, not
                    // the marking.
                    Date startingDate = apiDateFormat.parse(startDate);
                    String StartingDay = (String) android.text.format.DateFormat.format("dd", startingDate);
                    String startingMonthNumber = (String) android.text.format.DateFormat.format("MM", startingDate);
                    String startingYear = (String) android.text.format.DateFormat.format("yyyy", startingDate);
                    CalendarDay startingDay = CalendarDay.from(Integer.parseInt(startingYear), Integer.parseInt(startingMonthNumber) - 1, Integer.parseInt(StartingDay));
                    analysisCalendar.setDateSelected(startingDay, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // All earlier decorators are removed before the new ones are added, so marks from any
            // earlier call don't remain.
            analysisCalendar.removeDecorators();
            if (dayList.size() > 0) {

                for (CalendarDayLabel day_Label : dayList) {
                    Log.d("TAG", "setStatusOnCalendar: " + day_Label.getDay());
                    analysisCalendar.addDecorators(new TypeColorDecorator(context, day_Label.getDay(), day_Label.getLabel()));
                }
            }
        }
    }

    /**
     * Builds the status map from three comma-separated fields; an absent field reads as an empty
     * string through optString and adds nothing.
     */
    private void parseAttendanceDates(JSONObject summaryDetail, String startDate, String endDate) {
        if (summaryDetail != null) {
            Map<String, String> attendanceStatusMap = new HashMap<String, String>();
            String[] presentDetails = summaryDetail.optString("presentDate").split(",");
            for (int i = 0; i < presentDetails.length; i++) {
                // A date already in the map keeps its first status, so present ("1") wins over
                // absent ("2") and both win over leave ("3"); for example, a date in both
                // presentDate and leaveDate is marked "1". Blank pieces, such as one between two
                // adjacent commas, are skipped.
                if (!attendanceStatusMap.containsKey(presentDetails[i]) &&
                        !presentDetails[i].trim().equalsIgnoreCase("")) {
                    attendanceStatusMap.put(presentDetails[i], "1");
                }
            }
            String[] absentDetails = summaryDetail.optString("absentDate").split(",");
            for (int i = 0; i < absentDetails.length; i++) {
                if (!attendanceStatusMap.containsKey(absentDetails[i]) &&
                        !absentDetails[i].trim().equalsIgnoreCase("")) {
                    attendanceStatusMap.put(absentDetails[i], "2");
                }
            }
            String[] leaveDetails = summaryDetail.optString("leaveDate").split(",");
            for (int i = 0; i < leaveDetails.length; i++) {
                if (!attendanceStatusMap.containsKey(leaveDetails[i]) &&
                        !leaveDetails[i].trim().equalsIgnoreCase("")) {
                    attendanceStatusMap.put(leaveDetails[i], "3");
                }
            }
            markCalendarStatuses(attendanceStatusMap, startDate, endDate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
