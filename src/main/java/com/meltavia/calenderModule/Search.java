/*
 * Filters calendar entries by title as the user types and opens the details of a tapped result.
 * The adapter starts with an empty array, so the list shows nothing until there is text to filter.
 * Every text change runs the adapter's filter with the whole current text. A tap reads the item
 * from whichever adapter the list currently holds.
 */
package com.meltavia.calenderModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.adapter.SearchResultAdapter;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the calendar entries loaded by CalendarActivity (CalendarActivity.D) by title. The
 * filter of SearchResultAdapter puts a new adapter on resultsList each time it runs.
 */
public class Search extends BaseActivity {

    /**
     * Reassigned on every onCreate.
     */
    public static ListView resultsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarCalendarSearch);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        resultsList = (ListView) findViewById(R.id.lvCalendarSearch);
        final EditText search = (EditText) findViewById(R.id.etCalendarSearch);
        // Starts with an empty JSONArray, so no results appear before the first keystroke.
        final SearchResultAdapter adapter = new SearchResultAdapter(this, CalendarActivity.D, new JSONArray());
        resultsList.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters with the full current text, not only the changed characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through parent.getAdapter(), because the filter may have replaced
                // the adapter created above.
                JSONObject item = (JSONObject) parent.getAdapter().getItem(position);
                // Entries with schedule_type "3" do not open anything. All other entries open
                // EventDetails with their schedule_id, check set to true and compare set to their
                // type as an int.
                if (item != null && !"3".equals(item.optString("schedule_type")))
                    startActivity(new Intent(Search.this, EventDetails.class).putExtra("eventId", item.optString("schedule_id"))
                            .putExtra("check", true).putExtra("compare", item.optInt("schedule_type")));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the search screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
