/*
 * Shows calendar schedule entries in a RecyclerView, one JSON event per row. bindEventHolder
 * resets the recycled row, draws the date header, asks the ItemClickListener for another page when
 * the last row is bound, and hands the event to addEventRows. addEventRows applies the class check
 * and chooses the card kind before buildEventCard creates the views. The arrays events and
 * allEvents start out as the same list, and EventFilter later narrows only events. Cards open
 * detail or exam result screens on tap, offer deletion from the local event or marks table on long
 * press for entries carrying an edit key, and open the web link of advertisements.
 */
package com.meltavia.calenderModule.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.storage.prefs.PrefsHelper;
import com.meltavia.Utils.AppUtils;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.utill.DatabaseHelper;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.meltavia.inquiryModule.callbacks.ItemClickListener;
import com.myclasscampus.meltavia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row shows a single event whose card views are built in code inside llElementCalenderList.
 * The optional EventFilter replaces the shown array with the matches from allEvents.
 */
public class CalendarAdapter2 extends RecyclerView.Adapter implements Filterable {

    /**
     * The array the rows are drawn from. getItemCount and bindEventHolder index into it, and
     * publishResults replaces it with the filter's result.
     */
    private JSONArray events;
    /**
     * The full list the filter searches. Only the constructor and updateEvents assign it, so a
     * filter result never shrinks it.
     */
    private JSONArray allEvents;
    private EventFilter filter;
    /**
     * When 0, every event passes the class check in addEventRows. Otherwise an event is drawn only
     * if its class_list holds an entry with this class_id.
     */
    private int classId;
    private Activity activity;
    /**
     * The local database opened on the activity. Only the long-press delete dialog uses it,
     * through dbHelper's queryCursor and executeSql calls.
     */
    private DatabaseHelper dbConnection;
    private UiUtils dbHelper;
    /**
     * Start time of the last full card drawn. addEventRows hides the time label of a card whose
     * start_time equals it, and bindEventHolder clears it before each row.
     */
    private String lastStartTime = "";
    /**
     * When true, only events of schedule type 4 get a card. Other rows bind with an empty card
     * area.
     */
    private Boolean filterEnabled = false;
    /**
     * Receives the pagination request when the last row is bound.
     */
    private ItemClickListener itemClickListener;
    /**
     * The holder most recently bound. RecyclerView recycles holders, so later on it may show any
     * row.
     */
    public EventViewHolder currentHolder;

    /**
     * events and allEvents are given the same array, so no filter is in effect at the start.
     */
    public CalendarAdapter2(Activity activity, JSONArray eventList, int classId, Boolean filterEnabled, RecyclerView rv, ItemClickListener itemClickListener) {
        events = eventList;
        allEvents = eventList;
        this.activity = activity;
        this.filterEnabled = filterEnabled;
        this.classId = classId;
        dbConnection = new DatabaseHelper(activity);
        dbHelper = new UiUtils();
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both arrays are reset to the new list, so the next filter run searches it. Every row is then
     * redrawn.
     */
    public void updateEvents(JSONArray eventList, int classId) {
        events = eventList;
        allEvents = eventList;
        this.classId = classId;
        notifyDataSetChanged();
    }

    /**
     * Inflates element_calender without attaching it to the parent, as RecyclerView requires, and
     * wraps it in an EventViewHolder.
     */
    public EventViewHolder createEventHolder(ViewGroup parentView, int position) {
        View itemLayout = LayoutInflater.from(parentView.getContext()).
                inflate(R.layout.element_calender, parentView, false);

        return new EventViewHolder(itemLayout);
    }

    /**
     * Fills one recycled row. It sets the header, requests more data at the end of the list,
     * clears the card area and lets addEventRows draw this event's card.
     */
    public void bindEventHolder(EventViewHolder holder, int position) {
        JSONObject event = events.optJSONObject(position);
        Boolean canReturn = true;
        Boolean value;

        currentHolder = holder;

        // Holders are recycled, so visibility left over from an earlier row is reset here before
        // this event decides it.
        holder.listLayout.setVisibility(View.VISIBLE);
        holder.dateView.setVisibility(View.GONE);

        // Only events flagged isFirst show the date header. The date is parsed with
        // CommonUtil.isoDateFormat and shown as weekday name, full month name and two-digit day.
        // On a parse failure the header text stays as it was.
        if (event.optBoolean("isFirst")) {
            holder.dateView.setVisibility(View.VISIBLE);
            SimpleDateFormat formatter;
            try {

                formatter = new SimpleDateFormat("EEEE, MMMM dd");
                holder.dateView.setText(formatter.format(CommonUtil.isoDateFormat.parse(event.optString("event_date"))));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // Binding the last row triggers the next-page request. For example, with 20 events,
        // binding position 19 calls requestNextPage(19).
        if (position + 1 == getItemCount()) {
            requestNextPage(position);
        }

        try {
            // The header text is set again for every row, including rows whose header stays
            // hidden, so a hidden header still holds this event's date.
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM dd");
            holder.dateView.setText(formatter.format(CommonUtil.isoDateFormat.parse(event.optString("event_date"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cards from an earlier binding of this recycled holder are removed first. Without this
        // step they would pile up in the list layout.
        holder.listLayout.removeAllViews();
        // Cleared before each row, so the same-time check in addEventRows only compares against
        // cards drawn within this one call.
        lastStartTime = "";
        // With filtering on, only schedule type 4 reaches addEventRows. Both calls pass heading as
        // false, which takes the class-checked full-card path.
        if (filterEnabled && event.optString("schedule_type").equalsIgnoreCase("4")) {
            canReturn = true;
            value = false;
            addEventRows(event, canReturn, holder, value);
        } else if (!filterEnabled) {
            canReturn = true;
            value = false;
            addEventRows(event, canReturn, holder, value);
        }
    }

    // Asks the listener for the next page once the last item has been bound.
    private void requestNextPage(int position) {
        // The listener gets the position, the tag "pagination", null and 0. Loading and appending
        // the next page is left to it.
        if (position + 1 == events.length()) {
            this.itemClickListener.ItemClick(position, "pagination", null, 0);
        }
    }

    /**
     * With heading false, it checks the class and draws a full card on a match. With heading true,
     * it draws the blank spacer card. It returns false only when a full card was drawn for a class
     * match, and true otherwise. Its same-start-time result goes into buildEventCard's heading
     * parameter, and its own heading goes into buildEventCard's canReturn parameter.
     */
    public Boolean addEventRows(JSONObject event, Boolean canReturn, EventViewHolder holder, Boolean heading) {
        Boolean isClassMatched = false;

        if (!heading) {
            if (classId != 0) {
                isClassMatched = false;
                JSONArray classArray = event.optJSONArray("class_list");
                // Example: with classId 7 and class_list [{class_id:3},{class_id:7}], the match is
                // found at index 1 and a card is drawn. A list without 7 leaves isClassMatched
                // false, and no card is drawn.
                for (int i = 0; i < classArray.length(); i++) {
                    if (classId == classArray.optJSONObject(i).optInt("class_id")) {
                        isClassMatched = true;
                        canReturn = false;
                        break;
                    }
                }
            } else {
                isClassMatched = true;
                canReturn = false;
            }
            if (isClassMatched) {
                // Rows sharing the previous start time hide their time label
                if (event.optString("start_time").equalsIgnoreCase(lastStartTime)) {
                    // Passing true makes buildEventCard set the time label INVISIBLE, which still
                    // reserves its width so the cards stay aligned.
                    buildEventCard(event, true, holder.listLayout, heading, holder);
                } else {
                    // Remember this time so that a following card with the same start_time hides
                    // its label.
                    lastStartTime = event.optString("start_time");
                    buildEventCard(event, false, holder.listLayout, heading, holder);
                }
            }
        } else {
            buildEventCard(event, false, holder.listLayout, heading, holder);
            canReturn = true;
        }

        return canReturn;
    }

    @Override
    public int getItemCount() {
        return events.length();
    }


    @Override
    public Filter getFilter() {
        // Created once and reused, so every getFilter call returns the same EventFilter bound to
        // this adapter.
        if (filter == null) {
            filter = new EventFilter(this);
        }

        return filter;
    }

    /**
     * Holds the date header and the container that buildEventCard fills with card views for one
     * row.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private LinearLayout listLayout;

        public EventViewHolder(View itemLayout) {
            super(itemLayout);

            dateView = itemLayout.findViewById(R.id.tvElementCalenderDate);
            listLayout = itemLayout.findViewById(R.id.llElementCalenderList);
        }
    }

    // Filters events by the text of their class list.
    public class EventFilter extends Filter {

        private CalendarAdapter2 adapter;

        /**
         * Keeps the adapter whose events array publishResults replaces.
         */
        public EventFilter(CalendarAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            JSONArray filtered = new JSONArray();

            // This scans the full list, so a changed or cleared text brings back the events an
            // earlier filter dropped. The constraint must not be null.
            for (int i = 0; i < allEvents.length(); i++) {
                // Null entries are skipped.
                JSONObject tempEvent = allEvents.optJSONObject(i);
                if (tempEvent != null)
                    if (tempEvent.optString("class_list").toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filtered.put(tempEvent);
                    }
            }

            results.values = filtered;
            // count mirrors the array length. publishResults reads only values.
            results.count = filtered.length();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast matches the JSONArray stored by performFiltering. Filter runs
            // performFiltering on a worker thread and then calls this method on the main thread,
            // where the adapter is bound.
            JSONArray filtered = (JSONArray) results.values;
            // This replaces the shown list and leaves allEvents as it is. A later updateEvents call
            // discards the filtered result.
            adapter.events = filtered;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates EventViewHolder instances, so this cast holds for every
        // row.
        bindEventHolder((EventViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventHolder(parent, viewType);
    }

    /**
     * Appends one event's views to mainView. When canReturn is false it builds a full card: a
     * horizontal separator, then a row with a time column, a thin vertical divider and a coloured
     * info panel with title, class names and creator, hidden counters, an optional button, and tap
     * and long-press handlers. When canReturn is true it appends only a rounded white spacer.
     * heading true hides the start-time label.
     */
    public void buildEventCard(JSONObject event, Boolean heading, LinearLayout mainView, boolean canReturn, EventViewHolder holder) {
        LinearLayout viewLine;
        List className = new ArrayList();
        JSONArray tempArray;

        if (!canReturn) {
            tempArray = event.optJSONArray("class_list");
            // A missing class_list leaves the name list empty, so the class text starts with
            // nothing.
            for (int i = 0; tempArray != null && i < tempArray.length(); i++) {
                className.add(tempArray.optJSONObject(i).optString("class_name"));
            }
            // List.toString gives "[A, B]", and removing the brackets leaves "A, B". Any bracket
            // inside a class name is removed as well.
            String std = className.toString().replace("[", "").replace("]", "");

            String time = null;
            try {
                // start_time is read as 24-hour HH:mm:ss and shown as 12-hour with a marker; for
                // example, 14:05:00 becomes 02:05 PM in an English locale. On a ParseException,
                // time stays null and the label shows no text.
                SimpleDateFormat hour12hourFormat = new SimpleDateFormat("hh:mm aa");
                SimpleDateFormat hour24hourFormat = new SimpleDateFormat("HH:mm:ss");
                Date _24hourDt = hour24hourFormat.parse(event.optString("start_time"));
                time = hour12hourFormat.format(_24hourDt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A full-width line whose height is the View1 dimension. It is added to mainView above
            // the card row.
            viewLine = new LinearLayout(activity);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) activity.getResources().getDimension(R.dimen.View1));
            viewLine.setLayoutParams(lineLayoutParams);
            viewLine.setBackgroundResource(R.drawable.bg_white);

            LinearLayout linearLayout_main = new LinearLayout(activity);
            LinearLayout.LayoutParams paramsGlobal = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout_main.setLayoutParams(paramsGlobal);
            linearLayout_main.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_main.setPadding(0, 2, 0, 0);


            // The left column stacks the time label, the type label and, for editable events, an
            // edit icon, all centred.
            LinearLayout linearLayout_time = new LinearLayout(activity);
            LinearLayout.LayoutParams paramsTime = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout_time.setLayoutParams(paramsTime);
            linearLayout_time.setGravity(Gravity.CENTER);
            linearLayout_time.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams paramsTimetext = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(paramsTimetext);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setPadding(10, 10, 10, 10);

            textView.setText(time);
            AppUtils.applyCustomFont(textView);
            if (!heading) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

            // The type label under the time. Its text is chosen from schedule_type below.
            TextView txtType = new TextView(activity);
            LinearLayout.LayoutParams paramstxtType = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txtType.setLayoutParams(paramstxtType);
            txtType.setTextColor(ContextCompat.getColor(activity, R.color.black));
            txtType.setGravity(Gravity.CENTER);
            txtType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            txtType.setTypeface(null, Typeface.BOLD);

            AppUtils.applyCustomFont(txtType);

            // A vertical divider one View1 wide, standing between the time column and the info
            // panel.
            LinearLayout viewLine2 = new LinearLayout(activity);
            LinearLayout.LayoutParams lineLayoutParams2 = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.View1), LinearLayout.LayoutParams.MATCH_PARENT);
            viewLine2.setLayoutParams(lineLayoutParams2);
            viewLine2.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            LinearLayout linearLayout_main_info = new LinearLayout(activity);
            // Width 0 with weight 3 lets the info panel take all the width the time column and
            // divider leave. The type colour is set as its background.
            LinearLayout.LayoutParams paramsGlobal1 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
            linearLayout_main_info.setLayoutParams(paramsGlobal1);

            LinearLayout linearLayout_info = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
            linearLayout_info.setLayoutParams(params);
            linearLayout_info.setGravity(Gravity.RIGHT);


            // Type codes map to a label and a background: 1 Event, 2 Note, 3 Exam, 5 Advertise, 21
            // Target, and any other code, 4 included, Homework. Both isPublished branches give the
            // same mapping, and isPublished changes only the text colours further down.
            if (event.has("isPublished") && event.optInt("isPublished") == 0) {
                if (event.optString("schedule_type").equalsIgnoreCase("1")) {
                    txtType.setText("Event");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_scampi);
                } else if (event.optString("schedule_type").equalsIgnoreCase("2")) {
                    txtType.setText("Note");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_green);
                } else if (event.optString("schedule_type").equalsIgnoreCase("3")) {
                    txtType.setText("Exam");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_orange);
                } else if (event.optString("schedule_type").equalsIgnoreCase("5")) {
                    txtType.setText("Advertise");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_cornflower_blue);
                } else if (event.optString("schedule_type").equalsIgnoreCase("21")) {
                    txtType.setText("Target");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_purple_light);
                } else {
                    txtType.setText("Homework");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_mandy);
                }
            } else {
                if (event.optString("schedule_type").equalsIgnoreCase("1")) {
                    txtType.setText("Event");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_scampi);
                } else if (event.optString("schedule_type").equalsIgnoreCase("2")) {
                    txtType.setText("Note");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_green);
                } else if (event.optString("schedule_type").equalsIgnoreCase("3")) {
                    txtType.setText("Exam");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_orange);
                } else if (event.optString("schedule_type").equalsIgnoreCase("5")) {
                    txtType.setText("Advertise");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_cornflower_blue);
                } else if (event.optString("schedule_type").equalsIgnoreCase("21")) {
                    txtType.setText("Target");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_purple_light);
                } else {
                    txtType.setText("Homework");
                    linearLayout_main_info.setBackgroundResource(R.drawable.gradient_mandy);
                }

            }

            linearLayout_info.setOrientation(LinearLayout.VERTICAL);

            TextView txtTitle = new TextView(activity);
            AppUtils.applyCustomFont(txtTitle);
            LinearLayout.LayoutParams paramstxtTitle = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txtTitle.setLayoutParams(paramstxtTitle);
            // An isPublished key that is present and equal to 0 gives black text. An absent key or
            // any other value gives white text.
            if (event.has("isPublished") && event.optInt("isPublished") == 0) {
                txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.black));
            } else {
                txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            txtTitle.setTextSize(18);
            txtTitle.setTypeface(null, Typeface.BOLD);
            txtTitle.setText(event.optString("title"));
            txtTitle.setPadding(10, 10, 10, 0);
            linearLayout_info.addView(txtTitle);

            TextView textManyClass = new TextView(activity);
            AppUtils.applyCustomFont(txtTitle);
            AppUtils.applyCustomFont(textManyClass);
            LinearLayout.LayoutParams paramsTextManyClass = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            textManyClass.setLayoutParams(paramsTextManyClass);
            // The class names are followed by a bold dash, the by_ string and create_by, all
            // rendered through Html.fromHtml.
            textManyClass.setText(Html.fromHtml(std + "<b><font size=\"10\"> - " + activity.getString(R.string.by_) + event.optString("create_by") + "</font></b>"));
            textManyClass.setPadding(10, 10, 10, 10);
            if (event.has("isPublished") && event.optInt("isPublished") == 0) {
                textManyClass.setTextColor(ContextCompat.getColor(activity, R.color.black));
            } else {
                textManyClass.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }

            // Counters for app views and delivered SMS, each with an icon. They are built fully
            // but set GONE below, so they take no space.
            LinearLayout linearLayoutViews = new LinearLayout(activity);
            LinearLayout.LayoutParams paramsLinearLayoutViews = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutViews.setPadding(0, 0, 10, 10);
            linearLayoutViews.setLayoutParams(paramsLinearLayoutViews);
            linearLayoutViews.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutViews.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

            ImageView imageViewViews = new ImageView(activity);
            LinearLayout.LayoutParams paramsImageViewViews = new LinearLayout.LayoutParams(50, 50);
            paramsImageViewViews.setMargins(3, 3, 3, 0);
            imageViewViews.setLayoutParams(paramsImageViewViews);
            imageViewViews.setPadding(5, 5, 5, 0);
            imageViewViews.setImageResource(R.drawable.watchlist);

            linearLayoutViews.addView(imageViewViews);
            TextView textViews = new TextView(activity);
            LinearLayout.LayoutParams paramsTextViews = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViews.setLayoutParams(paramsTextViews);

            // optInt gives 0 when the key is absent or not numeric, so the counter then shows 0.
            String viewa = event.optInt("app_views") + "";
            textViews.setText(viewa); //For app views
            textViews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textViews.setTextColor(ContextCompat.getColor(activity, R.color.white));
            linearLayoutViews.addView(textViews);

            ImageView imageView_sms = new ImageView(activity);
            linearLayoutViews.addView(imageView_sms);
            imageView_sms.setImageResource(R.drawable.ic_message);
            LinearLayout.LayoutParams paramsImageViewSms = new LinearLayout.LayoutParams(50, 50);
            paramsImageViewSms.setMargins(3, 3, 3, 0);
            imageView_sms.setLayoutParams(paramsImageViewSms);
            imageView_sms.setPadding(5, 5, 5, 0);

            TextView sms = new TextView(activity);
            sms.setTextColor(ContextCompat.getColor(activity, R.color.white));
            LinearLayout.LayoutParams paramsSms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sms.setLayoutParams(paramsSms);
            String smsdeliveredd = event.optInt("sms_delivered") + "";
            sms.setText(smsdeliveredd); //For sms delivered
            sms.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            AppUtils.applyCustomFont(sms);
            linearLayoutViews.addView(sms);

            linearLayoutViews.setVisibility(View.GONE);

            linearLayout_info.addView(textManyClass);
            linearLayout_info.addView(linearLayoutViews);

            linearLayout_main_info.addView(linearLayout_info);
            // The order of the addView calls sets the visual order: the separator line first, then
            // the card row added further down.
            mainView.addView(viewLine);

            linearLayout_time.addView(textView);
            linearLayout_time.addView(txtType);
            // An edit key adds a small icon to the time column. The same key enables long-press
            // deletion and turns off the tap action.
            if (event.has("edit")) {
                ImageView editImg = new ImageView(activity);
                LinearLayout.LayoutParams edtparams = new LinearLayout.LayoutParams(40, 40);
                editImg.setLayoutParams(edtparams);
                editImg.setImageResource(R.drawable.ic_time_cal);
                editImg.setPadding(0, 10, 0, 0);

                linearLayout_time.addView(editImg);
            }
            linearLayout_main.addView(linearLayout_time);
            linearLayout_main.addView(viewLine2);

            // The button is created for every card, but only type 5 styles and attaches it, so
            // only advertisements show Apply Now.
            Button btnApply = new Button(activity);
            linearLayout_main.addView(linearLayout_main_info);


            if (event.optString("schedule_type").equalsIgnoreCase("5")) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(140, 90);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.setMargins(0, 0, 15, 0);
                btnApply.setLayoutParams(lp);
                btnApply.setText("Apply Now");
                btnApply.setTextSize(10);
                btnApply.setTextColor(activity.getResources().getColor(R.color.white));
                btnApply.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                btnApply.setBackgroundResource(R.drawable.border_white);
                AppUtils.applyCustomFont(btnApply);
                linearLayout_main_info.addView(btnApply);
            }
            // The listener is set on every button, but only a button attached above can ever be
            // tapped.
            btnApply.setOnClickListener(v -> openWebLink(event, v));

            mainView.addView(linearLayout_main);

            // The long press offers deletion only for events with an edit key. It returns true in
            // every case, so the press is consumed and the tap listener does not also fire.
            linearLayout_main.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (event.has("edit")) {
                        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(activity);
                        String type;
                        // Codes other than 1, 2 and 3 are worded as homework in the dialog title
                        // and message.
                        if (event.optString("schedule_type").equalsIgnoreCase("1")) {
                            type = "event";
                        } else if (event.optString("schedule_type").equalsIgnoreCase("2")) {
                            type = "note";
                        } else if (event.optString("schedule_type").equalsIgnoreCase("3")) {
                            type = "exam";
                        } else {
                            type = "homework";
                        }
                        alertbBuilder.setTitle(activity.getString(R.string.deleteMaterialTitle) + type);
                        alertbBuilder.setMessage(activity.getString(R.string.deleteMaterialMessage) + type + "?");
                        alertbBuilder.setPositiveButton(activity.getString(R.string.historyAttendanceDelete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Cursor cursor_attendance = null;
                                // Types 1, 2 and 4 are looked up in the event table by
                                // addevent_id, and every other type in the marks table by
                                // take_marks_time_stamp. Each scan compares the column with
                                // timestamp_key ignoring case, deletes the first matching row with
                                // its value quoted by sqlEscapeString, asks CalendarActivity to
                                // reload and stops. The activity must be a CalendarActivity for
                                // the cast to succeed.
                                if (event.optString("schedule_type").equalsIgnoreCase("1") || event.optString("schedule_type").equalsIgnoreCase("2") || event.optString("schedule_type").equalsIgnoreCase("4")) {
                                    cursor_attendance = dbHelper.queryCursor(dbConnection, "SELECT * FROM event");
                                    if (cursor_attendance != null && cursor_attendance.getCount() > 0) {
                                        for (int i = 0; i < cursor_attendance.getCount(); i++) {
                                            cursor_attendance.moveToPosition(i);
                                            if (event.optString("timestamp_key").equalsIgnoreCase(cursor_attendance.getString(cursor_attendance.getColumnIndexOrThrow("addevent_id")))) {
                                                dbHelper.executeSql(dbConnection, "Delete from event WHERE addevent_id=" + DatabaseUtils.sqlEscapeString(cursor_attendance.getString(cursor_attendance.getColumnIndexOrThrow("addevent_id"))));
                                                ((CalendarActivity) activity).refreshEvents();
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    cursor_attendance = dbHelper.queryCursor(dbConnection, "SELECT * FROM marks");
                                    if (cursor_attendance != null && cursor_attendance.getCount() > 0) {
                                        for (int i = 0; i < cursor_attendance.getCount(); i++) {
                                            cursor_attendance.moveToPosition(i);
                                            if (event.optString("timestamp_key").equalsIgnoreCase(cursor_attendance.getString(cursor_attendance.getColumnIndexOrThrow("take_marks_time_stamp")))) {
                                                dbHelper.executeSql(dbConnection, "Delete from marks WHERE take_marks_time_stamp=" + DatabaseUtils.sqlEscapeString(cursor_attendance.getString(cursor_attendance.getColumnIndexOrThrow("take_marks_time_stamp"))));
                                                ((CalendarActivity) activity).refreshEvents();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Closed once, after whichever table was scanned, even when no row
                                // matched.
                                if (cursor_attendance != null) {
                                    cursor_attendance.close();
                                }
                            }
                        });
                        alertbBuilder.setNegativeButton(activity.getString(R.string.historyAttendanceCancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; nothing is deleted.
                                dialog.dismiss();
                            }
                        });
                        // show() builds the dialog itself, so the dialog from create() here is not
                        // the one displayed.
                        alertbBuilder.create();
                        alertbBuilder.show();
                    }
                    return true;
                }
            });

            // The tap acts only on events without an edit key. Non-exam types open EventDetails
            // for a result with request code 100, passing schedule_id, a check flag and the
            // numeric type. Exams log an analytics event and open a results screen.
            linearLayout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!event.has("edit")) {
                        if (!event.optString("schedule_type").equalsIgnoreCase("3")) {
                            Intent intentEventDetail = new Intent(activity, EventDetails.class)
                                    .putExtra("eventId", event.optString("schedule_id")).putExtra("check", true)
                                    .putExtra("compare", event.optInt("schedule_type"));
                            activity.startActivityForResult(intentEventDetail, 100);
                        } else {
                            CommonUtil.logAnalyticsEvent("Result Analysis");
                            // Roles 3 and 4 get the student result screen. Any other role,
                            // including the default 0 when none is stored, gets the admin screen
                            // with the check flag.
                            if (PrefsHelper.getString("role", "0").equalsIgnoreCase("3") || PrefsHelper.getString("role", "0").equalsIgnoreCase("4")) {
                                activity.startActivity(new Intent(activity, ExamResultStudentActivity.class).
                                        putExtra("examId", event.optString("exam_id")).
                                        putExtra("schedule_id", event.optString("schedule_id")));
                            } else {
                                activity.startActivity(new Intent(activity, ExamResultAdminActivity.class).
                                        putExtra("examId", event.optString("exam_id")).
                                        putExtra("check", true).
                                        putExtra("schedule_id", event.optString("schedule_id")));
                            }
                        }
                    }
                }
            });

        } else {
            // The spacer is a full-width horizontal row holding an empty RelativeLayout on a
            // rounded white background.
            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The margins are set on the params object the view already holds, so they still apply
            // when the view is laid out.
            layoutParams.setMargins(0, 20, 0, 10);

            RelativeLayout mainLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlParams.setMargins(0, 0, 0, 0);
            mainLayout.setLayoutParams(rlParams);

            linearLayout.addView(mainLayout);
            linearLayout.setBackgroundResource(R.drawable.corner_white);
            mainView.addView(linearLayout);
        }
    }

    /**
     * Opens the event's web_url in whatever app handles ACTION_VIEW, after a fade effect on the
     * tapped button.
     */
    private void openWebLink(JSONObject event, View v) {
        try {
            // The alpha animation runs from half opacity upward over 2500 ms as visible tap
            // feedback.
            Animation animation = new AlphaAnimation(0.5f, 1.2f);
            animation.setDuration(2500);
            v.startAnimation(animation);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = event.optString("web_url");
            if (!url.contains("http")) {
                url = "http://" + url;
            }
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an item's id changes whenever filtering or a data update
        // shifts the rows.
        return position;
    }
}
