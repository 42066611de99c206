/*
 * Renders a calendar grouped by day from a JSONArray whose elements each hold a "date" and an
 * "events" array. getView builds each day's event rows in code through addEventRow. When classId
 * is non-zero, only events whose class_list contains that class are kept, and days left with no
 * kept event hide their date and list. Tapping an event opens its details, or for exams a result
 * screen chosen by the user's role. EventFilter narrows the days by event title and swaps the
 * shown array, while allEvents stays the unfiltered source.
 */
package com.meltavia.calenderModule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.EventDetails;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarAdapter extends BaseAdapter implements Filterable {
	/**
	 * events is what getView shows and allEvents is the source for filtering; both start as the
	 * same array reference.
	 */
	private JSONArray events,allEvents;
	private LayoutInflater inflater = null;
	/**
	 * date and list are set in getView and then used by addEventRow, so addEventRow only works
	 * after getView has bound them for the current row.
	 */
	TextView date;
	LinearLayout list;
	Activity context;
	/**
	 * Start time of the last event added for the current day; it is used to hide repeated times.
	 */
	String lastStartTime;
	/**
	 * Zero means show every event; any other value keeps only events listing this class.
	 */
	int classId;
	EventFilter filter;

	public CalendarAdapter(Activity context, JSONArray days, int classId) {
		this.context = context;
		this.events = days;
		this.allEvents = days;
		this.classId = classId;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return events.length();
	}

	@Override
	public Object getItem(int arg0) {
		return events.optJSONObject(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.element_calender, null);
		}
		// Each element is one day holding an "events" array.
		JSONObject day = events.optJSONObject(position);
		JSONArray event = day.optJSONArray("events");
		date = (TextView) convertView.findViewById(R.id.tvElementCalenderDate);
		list = (LinearLayout) convertView.findViewById(R.id.llElementCalenderList);
		list.setVisibility(View.VISIBLE);
		date.setVisibility(View.VISIBLE);
		try {
			// The ISO date is reformatted as weekday, month name and day; if parsing fails, the
			// view keeps whatever text it already had.
			date.setText((new SimpleDateFormat("EEEE, MMMM dd")).format(CommonUtil.isoDateFormat.parse(day.optString("date"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A recycled view still holds the previous day's rows, so they are removed before new ones
		// are added.
		list.removeAllViews();
		// Reset for each day so the first kept event of every day shows its time.
		lastStartTime = "";
		Boolean isEmpty = true;
		for (int i = 0; i < event.length(); i++) {
			Boolean isEvent = false;
			// An event is kept as soon as any entry in its class_list matches classId.
			if (classId != 0) {
				JSONArray classes = event.optJSONObject(i).optJSONArray("class_list");
				for (int j = 0; j < classes.length(); j++) {
					if (classId == classes.optJSONObject(j).optInt("class_id")) {
						isEvent = true;
						isEmpty = false;
						break;
					}
				}
			} else {
				isEvent = true;
				isEmpty = false;
			}

			if (isEvent) {
				// Compared with the last kept event only; for example start times 09:00:00,
				// 09:00:00 and 10:00:00 show the time, hide it, then show it again.
				if (event.optJSONObject(i).optString("start_time").equalsIgnoreCase(lastStartTime)) {
					addEventRow(i, event, true);
				} else {
					lastStartTime = event.optJSONObject(i).optString("start_time");
					addEventRow(i, event, false);
				}
			}
		}
		// A day with no kept event hides both its date and its list.
		if (isEmpty) {
			list.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
		}

		return convertView;
	}

	@SuppressWarnings("deprecation")
	public void addEventRow(int arg0, JSONArray event, Boolean isTimeVisible) {
		// Class names are gathered into a list whose toString, such as "[A, B]", has its brackets
		// stripped to give "A, B".
		List<String> classs = new ArrayList<String>();
		final JSONObject singleEvent = event.optJSONObject(arg0);
		JSONArray class_list = singleEvent.optJSONArray("class_list");
		for (int i = 0; class_list != null && i < class_list.length(); i++) {
			classs.add(class_list.optJSONObject(i).optString("class_name"));
		}
		String title = singleEvent.optString("title");
		String classString = classs.toString().replace("[", "").replace("]", "");
		// If start_time does not parse, time stays null and the time label shows empty text.
		String time = null;
		try {
			// Converts 24-hour "14:30:00" to 12-hour "02:30 PM", with the AM/PM marker in the
			// default locale.
			time = (new SimpleDateFormat("hh:mm aa")).format((new SimpleDateFormat("HH:mm:ss"))
					.parse(singleEvent.optString("start_time")));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A thin white line, with height R.dimen.View1, is added above each event row.
		LinearLayout separator =new LinearLayout(context);
		separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) context.getResources().getDimension(R.dimen.View1)));
		separator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

		LinearLayout eventlayout = new LinearLayout(context);
		eventlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		eventlayout.setOrientation(LinearLayout.HORIZONTAL);
		eventlayout.setPadding(0, 2, 0, 0);

		LinearLayout eventTimelLayout = new LinearLayout(context);
		eventTimelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		eventTimelLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		eventTimelLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		eventTimelLayout.setOrientation(LinearLayout.VERTICAL);

		TextView eventTime = new TextView(context);
		eventTime.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		eventTime.setTextColor(ContextCompat.getColor(context, R.color.black));
		eventTime.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		eventTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		eventTime.setTypeface(null, Typeface.BOLD);
		eventTime.setPadding(10, 10, 10, 10);
		eventTime.setText(time);
		// INVISIBLE rather than GONE keeps the time column's width, so rows that share a time
		// still line up.
		if (!isTimeVisible)
			eventTime.setVisibility(View.VISIBLE);
		else
			eventTime.setVisibility(View.INVISIBLE);

		TextView eventType = new TextView(context);
		eventType.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		eventType.setTextColor(ContextCompat.getColor(context, R.color.black));
		eventType.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		eventType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		eventType.setTypeface(null, Typeface.BOLD);

		// schedule_type "1", "2" and "3" map to Event, Note and Exam; any other value, including a
		// missing one, is Homework. The same mapping chooses the background drawable below.
		eventType.setText(singleEvent.optString("schedule_type").equalsIgnoreCase("1") ? "Event" :
				singleEvent.optString("schedule_type").equalsIgnoreCase("2") ? "Note" :
				singleEvent.optString("schedule_type").equalsIgnoreCase("3") ? "Exam" : "Homework");

		LinearLayout eventTypeSeparator =new LinearLayout(context);
		eventTypeSeparator.setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.View1),
				LinearLayout.LayoutParams.MATCH_PARENT));
		eventTypeSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

		LinearLayout eventMainLayout = new LinearLayout(context);
		// Zero width with weight 3 lets the main block fill the width left over after the time
		// column.
		eventMainLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
		if (singleEvent.optString("schedule_type").equalsIgnoreCase("1"))
			eventMainLayout.setBackgroundResource(R.drawable.corner_event);
		else if (singleEvent.optString("schedule_type").equalsIgnoreCase("2"))
			eventMainLayout.setBackgroundResource(R.drawable.corner_note);
		else if (singleEvent.optString("schedule_type").equalsIgnoreCase("3"))
			eventMainLayout.setBackgroundResource(R.drawable.corner_result);
		else
			eventMainLayout.setBackgroundResource(R.drawable.corner_homework);
		eventMainLayout.setOrientation(LinearLayout.VERTICAL);

		TextView eventName = new TextView(context);
		eventName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		eventName.setTextColor(ContextCompat.getColor(context, R.color.white));
		eventName.setTextSize(18);
		eventName.setTypeface(null, Typeface.BOLD);
		eventName.setText(title);
		eventName.setPadding(10, 10, 10, 0);

		TextView eventClass = new TextView(context);
		eventClass.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		eventClass.setTextColor(ContextCompat.getColor(context, R.color.white));
		eventClass.setText(classString);
		eventClass.setPadding(10, 10, 10, 10);

		LinearLayout seperator = new LinearLayout(context);
		seperator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) context.getResources().getDimension(R.dimen.View)));
		seperator.setBackgroundColor(ContextCompat.getColor(context, R.color.black));

		// The separator is added before the event row, so every event, including the first of a
		// day, has a line above it.
		list.addView(separator);
		eventTimelLayout.addView(eventTime);
		eventTimelLayout.addView(eventType);
		eventlayout.addView(eventTimelLayout);
		eventlayout.addView(eventTypeSeparator);
		eventMainLayout.addView(eventName);
		eventMainLayout.addView(eventClass);

		eventlayout.addView(eventMainLayout);
		list.addView(eventlayout);
		eventlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every type except "3" opens EventDetails with the schedule id and the numeric
				// type as "compare".
				if (!singleEvent.optString("schedule_type").equalsIgnoreCase("3"))
					context.startActivity(new Intent(context, EventDetails.class).putExtra("eventId", singleEvent.optString("schedule_id"))
							.putExtra("check", true).putExtra("compare", singleEvent.optInt("schedule_type")));
				else {
					CommonUtil.logAnalyticsEvent("Result Analysis");
					// Role "3" or "4" opens the student result screen; any other role, including
					// the default "0", opens the admin screen with "check" set.
					if (PrefsHelper.get("role", "0").equalsIgnoreCase("3")
							|| PrefsHelper.get("role", "0").equalsIgnoreCase("4"))
						context.startActivity(new Intent(context, ExamResultStudentActivity.class).putExtra("examId", singleEvent.optString("exam_id")).putExtra("schedule_id", singleEvent.optString("schedule_id")));
					else
						context.startActivity(new Intent(context, ExamResultAdminActivity.class).putExtra("examId", singleEvent.optString("exam_id")).putExtra("check", true).putExtra("schedule_id", singleEvent.optString("schedule_id")));
				}
			}
		});
	}

	@Override
	public Filter getFilter() {
		// Created lazily, and the same filter instance is returned on every call.
		if (filter == null){
			filter = new EventFilter();
		}
		return filter;
	}

	/**
	 * Keeps, in each day, the events whose "title" matches case-insensitively, and drops days with
	 * no match. An empty or null constraint
	 * restores allEvents.
	 */
	private class EventFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Each matching day is copied through a toString round trip before its events are
			// replaced, so day objects in allEvents are never changed.
			FilterResults results = new FilterResults();
			JSONArray filteredName = new JSONArray();

			if (constraint != null && constraint.length() > 0) {


				for (int i = 0; i < allEvents.length(); i++) {
					try {
						JSONObject day = allEvents.optJSONObject(i);
						JSONArray dayEvents = day.optJSONArray("events");
						JSONArray matched = new JSONArray();
						for (int j = 0; j < dayEvents.length(); j++) {
							// Both sides are lower-cased, so the constraint "exam" matches the
							// title "Mid Exam".
							if (dayEvents.optJSONObject(j).optString("title").toLowerCase().contains(constraint.toString().toLowerCase())) {
								matched.put(dayEvents.optJSONObject(j));
							}
						}
						// Days with no matching title are left out, so they never appear in the
						// filtered list.
						if (matched.length() > 0) {
							filteredName.put(new JSONObject(day.toString()).put("events", matched));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				results.values = filteredName;
				results.count = filteredName.length();

			} else {
				results.values = allEvents;
				results.count = allEvents.length();
			}
			return results;

		}

		@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
			// Replacing events here changes what getCount and getView read; allEvents is left
			// untouched for the next filter.
			events = (JSONArray) results.values;
			notifyDataSetChanged();
		}

	}
}
