/*
 * Lists who viewed an event in the app, loaded from a server in pages of 40 and searchable by
 * name. onCreate wires the toolbar, list and search box, and shows the count held in
 * DeliveryReport.lastAppViews. When the network is up, it asks loadViews for the first page. Each
 * successful response appends its entries to viewsData and hands them to TotalViewsAdapter.
 * Scrolling to the end asks for the next page, guarded by isLoading and isSearching, while typing
 * filters all loaded entries.
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TotalViewsStatus extends BaseActivity{
    private RecyclerView recyclerView;
    private TotalViewsAdapter adapter;
    /**
     * viewsData accumulates every page received so far. After the second page the adapter's
     * allItems points at it, so a search covers all loaded pages.
     */
    private JSONArray viewsData = new JSONArray();
    private LinearLayoutManager layoutManager;
    private EditText searchEdit;
    /**
     * isLoading is true while a request is in flight. It also stays true after an empty page,
     * which stops further paging.
     */
    private boolean isLoading = false;
    /**
     * offset is the server offset of the next page to request. It only grows, by 40 per successful
     * page.
     */
    private int offset = 0;
    private String eventId;
    private String scheduleType;
    private TextView titleView;
    private int totalCount = 0;
    /**
     * isSearching is true while the search box has text; the scroll listener reads it to stop
     * paging while filtered rows are shown.
     */
    private boolean isSearching = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_views);
        recyclerView = (RecyclerView)findViewById(R.id.rv_total_vies_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbarDeliveryReport);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        titleView = (TextView)findViewById(R.id.tvTitleDeliveryReport);
        // adapter is still null here, so the list shows nothing until the first successful
        // response creates one and sets it.
        recyclerView.setAdapter(adapter);
        searchEdit = (EditText)findViewById(R.id.etCustomizeAudienceSearch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView.setText(getString(R.string.total_views) + "0");
        scheduleType = getIntent().getStringExtra("ScheduleType");
        // Without an event_id extra, eventId stays null and loadViews puts that null into the
        // event_id parameter.
        if(getIntent().hasExtra("event_id")) {
            eventId = getIntent().getStringExtra("event_id");
        }
        // The title shows the count kept in DeliveryReport.lastAppViews, not the total_data value
        // from the response.
        titleView.setText(getString(R.string.total_views) + DeliveryReport.lastAppViews);
        if(CommonUtil.isNetworkAvailable(this)) {
            loadViews(offset);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches pass the text to the filter. An empty string matches every loaded
                // entry, so clearing the box restores the full list, and isSearching becomes false
                // so paging can resume.
                if(s.toString().length() > 0) {
                    isSearching = true;
                    // The adapter exists only once the first page has arrived, so text typed
                    // before that filters nothing.
                    if(adapter != null && adapter.getFilter() != null) {
                        adapter.getFilter().filter(s);
                    }
                } else {
                    isSearching = false;
                    if(adapter != null && adapter.getFilter() != null) {
                        adapter.getFilter().filter(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging starts when the last row is on screen, meaning the first visible position
                // plus the number of attached child views equals the item count. For example, with
                // 40 rows loaded and rows 30 to 39 visible, 30 + 10 == 40, so the next page is
                // requested.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getChildCount();
                int totItem = layoutManager.getItemCount();
                if(!isSearching && firstVisibleItemPosition + totalItemCount == totItem && totItem != 0 && !isLoading) {
                    if(CommonUtil.isNetworkAvailable(TotalViewsStatus.this)) {
                        // Setting isLoading before the call keeps the following onScrolled events
                        // from starting a second request for the same offset.
                        isLoading = true;
                        loadViews(offset);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the next page (40 entries) of app views for the event and appends it to the list.
     *
     * @param offset_val
     */
    private void loadViews(int offset_val) {
        CommonUtil.showProgressDialog(this, getString(R.string.loading));
        Map<String, String> params = new HashMap<String, String>();
        params.put("offset", "" + offset_val);
        // The limit of 40 must match the step added to offset on success, or pages would overlap
        // or skip entries.
        params.put("limit", "40");
        params.put("event_id", eventId);
        isLoading = true;
        String url = "https://portal.example/api/delivery_report_app_views";
        Log.d("selected_audience", "getDeliveryStatus: API ======== " + url);
        JsonObjectRequest admByIdRequest = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                isLoading = false;
                CommonUtil.dismissProgressDialog();
                if(jsonObject != null) {
                    int status = jsonObject.optInt("status");
                    // Only status 0 is handled as success. Any other status changes nothing beyond
                    // clearing isLoading and dismissing the dialog.
                    if(status == 0) {
                        // For example, after the first page offset goes from 0 to 40, so the next
                        // scroll requests entries 40 to 79.
                        offset = offset + 40;
                        totalCount = jsonObject.optInt("total_data", 0);
                        // Clearing the search box fires the text watcher with empty text. That
                        // sets isSearching to false and filters with "", so newly loaded rows are
                        // not hidden behind an old search.
                        if(searchEdit.getText().toString().length() > 0) {
                            searchEdit.setText("");
                        }
                        JSONArray array = jsonObject.optJSONArray("app_data");
                        // An empty page means there are no more entries. Leaving isLoading true
                        // stops the scroll listener from requesting again while this screen lives.
                        if(array.length() == 0) {
                            isLoading = true;
                        } else {
                            isLoading = false;
                        }
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            viewsData.put(object);
                        }
                        if(viewsData != null && viewsData.length() > 0) {
                            // The first page creates the adapter with that page's array, which
                            // holds the same entries as viewsData at that point. Later pages pass
                            // the whole viewsData, so updateItems resets both items and allItems
                            // to all loaded entries.
                            if (adapter == null) {
                                adapter = new TotalViewsAdapter(array, TotalViewsStatus.this, scheduleType);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.updateItems(viewsData);
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                CommonUtil.dismissProgressDialog();
            }
        });
        // These DefaultRetryPolicy arguments are a 600000 ms timeout, zero retries and a backoff
        // multiplier of 1.0. A slow request waits up to ten minutes and is not retried.
        admByIdRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 0, 1.0F));
        MyApplication.getInstance().addToRequestQueue(admByIdRequest, "selected_audience");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an empty options menu. The up button is
        // handled in onOptionsItemSelected.
        return true;
    }

    class TotalViewsAdapter extends RecyclerView.Adapter implements Filterable {
        private String logTag = "TotalViewsStatus";
        private Activity activity;
        JSONArray items;
        JSONArray allItems;
        String scheduleType;
        private ViewsFilter filter;

        /**
         * items and allItems start as the same array. The filter replaces only items, so allItems
         * stays the source for later searches.
         */
        public TotalViewsAdapter(JSONArray list, Activity activity, String scheduleType) {
            this.items = list;
            this.activity = activity;
            this.allItems = list;
            this.scheduleType = scheduleType;
        }

        @Override
        public Filter getFilter() {
            if(filter == null) {
                filter = new ViewsFilter(this);
            }
            return filter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TotalViewsHolder viewHolder = (TotalViewsHolder)holder;
            bindHolder(viewHolder, position);
        }

        public TotalViewsHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(R.layout.element_total_views_adapter, parent, false);
            return new TotalViewsHolder(v);
        }

        public void bindHolder(TotalViewsHolder holder, int position) {
            if(items != null) {
                JSONObject object = items.optJSONObject(position);
                if(object != null) {
                    holder.nameView.setText(object.optString("name"));
                    // d_time is set as plain text here, unlike SentSmsAdapter, which parses it as
                    // HTML.
                    holder.timeView.setText(object.optString("d_time"));
                    holder.descView.setText(object.optString("d_desc") + " ");
                    // roleView and roleAltView are both looked up from R.id.tvUserRole, so this
                    // call fills that one view with role_name.
                    holder.roleAltView.setText(object.optString("role_name"));
                    Log.e(logTag, "onBindViewHolder: " + object.optString("app_view_date") );
                    holder.appViewTimeView.setText(object.optString("app_view_date"));
                    // An empty or missing pic shows the placeholder. The cancelled request stops
                    // an earlier image for a recycled row from loading over it.
                    if(object.optString("pic") != null && !object.optString("pic").equalsIgnoreCase("")) {
                        //set image
                        Picasso.with(this.activity).load(object.optString("pic")).error(R.drawable.ic_user_class).into(holder.picView);
                    } else {
                        Picasso.with(this.activity).cancelRequest(holder.picView);
                        holder.picView.setImageResource(R.drawable.ic_user_class);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count follows items, so after a search it covers only the matching rows.
            return items.length();
        }

        public void updateItems(JSONArray updatedList) {
            items = updatedList;
            allItems = updatedList;
            notifyDataSetChanged();
        }

        public class TotalViewsHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView roleView;
            CircleImageView picView;
            TextView timeView;
            TextView descView;
            TextView roleAltView;
            LinearLayout appViewsLayout;
            TextView appViewTimeView;

            public TotalViewsHolder(View v) {
                super(v);
                if(v != null) {
                    nameView = (TextView)v.findViewById(R.id.tvUserName);
                    roleView = (TextView)v.findViewById(R.id.tvUserRole);
                    picView = (CircleImageView)v.findViewById(R.id.civUserPic);
                    timeView = (TextView)v.findViewById(R.id.tvDeliverTime);
                    appViewsLayout = (LinearLayout)v.findViewById(R.id.llAppViews);
                    appViewTimeView = (TextView)v.findViewById(R.id.tvAppViewTime);
                    descView = (TextView)v.findViewById(R.id.tvDelivertDesc);
                    roleAltView = (TextView)v.findViewById(R.id.tvUserRole);
               }
            }
        }

        private class ViewsFilter extends Filter {
            private TotalViewsAdapter adapter;
            public ViewsFilter(TotalViewsAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                JSONArray searchArray = new JSONArray();
                for(int i = 0; i < adapter.allItems.length(); i++) {
                    try {
                        // Only the name is matched, ignoring case: "sam" matches "Sam Lee". An
                        // empty constraint keeps every entry.
                        if (adapter.allItems.optJSONObject(i).optString("name").toLowerCase().contains(constraint.toString().toLowerCase())) {
                            searchArray.put(adapter.allItems.optJSONObject(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                results.values = searchArray;
                results.count = searchArray.length();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // allItems is left untouched, so the next search, or an empty one, still sees
                // every loaded entry.
                adapter.items = (JSONArray)results.values;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
