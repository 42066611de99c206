/*
 * Shows the user's event templates in a paged, searchable list, lets them create, edit and delete
 * templates, and returns a tapped template's title and description to the caller as its result.
 * fetchTemplates posts to the listing service, appends each page to events and mirrors that into
 * filteredEvents. Both lists are the same objects the adapter holds, so every change here is
 * followed by notifyDataSetChanged. Scrolling to the bottom requests the next page, while a swipe,
 * a successful delete or a successful return from the edit screen clears both lists and reloads
 * from offset zero. Typing in the search box runs the adapter's filter, and the list and no-data
 * views are static so that filter can reach them through showEmptyState.
 */
package com.meltavia.calenderModule.templetModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.Utils.AppUtils;
import com.meltavia.model.TemplateList;
import com.meltavia.model.TemplateList.EventsBean;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TemplateListingActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = "TemplateListingActivity";
    private Context context10;
    private Activity activity9;
    /**
     * Static so the static showEmptyState can reach it; onDestroy clears it.
     */
    private static RecyclerView recyclerView;
    private Toolbar toolbar;
    private FloatingActionButton createButton;
    private LinearLayout headerLayout;
    private LinearLayout searchHeaderLayout;
    private ImageView searchImage;
    private ImageView closeImage;
    private EditText searchEditText;
    private TemplateAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private static TextView noDataText;
    private LinearLayoutManager layoutManager;
    private ArrayList<EventsBean> events = new ArrayList<>();
    private ArrayList<EventsBean> filteredEvents = new ArrayList<>();
    /**
     * Set from each listing response and read by the adapter at bind time, so later responses
     * change which rows offer the menu. It also seeds the adapter's fixed permission when
     * setupAdapter runs, when it still holds whatever value it last received.
     */
    public static boolean isUpdateAllowed;
    /**
     * A status 0 response turns this on and a status 1 response turns it off; loadNextPage asks
     * for more only while it is on.
     */
    private boolean hasMorePages = false;
    private int offset = 0;
    /**
     * While this is non-empty, scrolling fetches no more pages, so a search covers only the pages
     * already loaded.
     */
    private String searchQuery = "";
    /**
     * True while a listing request is in flight; the scroll listener checks it so that repeated
     * scroll events do not queue duplicate page requests.
     */
    private boolean isLoading = false;
    private boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templet_list);
        initViews();
        setupListeners();
        // The first page loads only when the network is up; otherwise the list stays empty until a
        // swipe refresh, which fetches without checking.
        if (UiUtils.isNetworkAvailable(activity9)) {
            fetchTemplates(true);
        } else {
            Toast.makeText(context10, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run before setupListeners and any fetch. It assigns context10 and activity9, which the
     * adapter, toasts and requests use, and it builds the adapter that the listeners call.
     */
    private void initViews() {
        context10 = this;
        activity9 = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        noDataText = (TextView) findViewById(R.id.txtNoDataFound);
        searchEditText = (EditText) findViewById(R.id.etTempletSearch);
        searchImage = (ImageView) findViewById(R.id.imgSearch);
        closeImage = (ImageView) findViewById(R.id.imgClose);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        createButton = (FloatingActionButton) findViewById(R.id.floatingCreateTemplate);
        recyclerView = (RecyclerView) findViewById(R.id.recylerView);

        layoutManager = new LinearLayoutManager(context10);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        createButton.attachToRecyclerView(recyclerView);

        headerLayout = (LinearLayout) findViewById(R.id.linearHeader);
        searchHeaderLayout = (LinearLayout) findViewById(R.id.linearHeaderSearch);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Fires when the last visible row reaches the end of the loaded rows: first
                // visible 35 plus 5 visible children against 40 items gives 40 >= 40.
                // findFirstVisibleItemPosition returns -1 when there are no rows, which the
                // firstItem >= 0 test rejects.
                if (!isLoading && (visibleItemCount + firstItem) >= totalItemCount && firstItem >= 0) {
                    loadNextPage();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Fetches only when the last response allowed more pages and no search is active;
     * fetchTemplates(false) takes the request offset from the current row count.
     */
    private void loadNextPage() {
        if (hasMorePages && searchQuery.isEmpty()) {
            if (UiUtils.isNetworkAvailable(activity9)) {
                offset = offset + 1;
                fetchTemplates(false);
            } else {
                Toast.makeText(context10, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A size of zero swaps the list for the no-data text, and any other size does the reverse. It
     * returns early once onDestroy has cleared the views.
     */
    public static void showEmptyState(int size) {
        if (noDataText == null || recyclerView == null) {
            return;
        }
        if (size == 0) {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the activity's own events and filteredEvents lists, so the adapter and the network
     * callbacks share them.
     */
    private void setupAdapter() {
        adapter = new TemplateAdapter(events, filteredEvents, isUpdateAllowed, context10,
                new TemplateAdapter.TemplateActionListener() {
                    @Override
                    public void onEdit(EventsBean item) {
                        // The id goes as a string extra along with the current title and
                        // description. Request code 1001 lets onActivityResult reload the list
                        // when the edit screen returns RESULT_OK.
                        Intent intent = new Intent(activity9, AddEditTemplateActivity.class);
                        intent.putExtra("templateId", "" + item.getId());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("description", item.getDescription());
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    public void onDelete(EventsBean item) {
                        if (UiUtils.isNetworkAvailable(activity9)) {
                            deleteTemplate(item);
                        } else {
                            Toast.makeText(context10, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSelect(EventsBean item) {
                        // Hands the chosen template's title and description back to the screen
                        // that started this one, then closes.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("title", item.getTitle());
                        resultIntent.putExtra("description", item.getDescription());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        createButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Both lists are emptied and the adapter notified before fetching, because a fetch
                // appends to events; with isRefresh true, the reload starts at offset 0.
                isRefreshing = true;
                events.clear();
                filteredEvents.clear();
                adapter.notifyDataSetChanged();
                fetchTemplates(true);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the text for loadNextPage and runs the adapter's filter, which applies
                // its result later on the UI thread.
                searchQuery = editable.toString();
                adapter.getFilter().filter(editable.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps the normal header for the search header and clears the box. Clearing fires
            // afterTextChanged, which filters with empty text and so shows every loaded template.
            case R.id.imgSearch:
                AppUtils.showKeyboard();
                searchEditText.requestFocus();
                searchHeaderLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                searchEditText.setText(null);
                break;
            case R.id.imgClose:
                // A first tap only clears any text. A tap on an already empty box hides the
                // keyboard and the search header.
                if (searchEditText.getEditableText().toString().length() > 0) {
                    searchEditText.setText(null);
                } else {
                    AppUtils.hideKeyboard();
                    searchHeaderLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.floatingCreateTemplate:
                // Opens the editor with no extras, to create a new template; the same request code
                // 1001 reloads the list on success.
                Intent intent = new Intent(activity9, AddEditTemplateActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts user_id, institute_id, offset and a page size of 40. A refresh sends offset 0, and a
     * next-page call sends the adapter's row count, so with 40 rows shown it sends offset 40.
     * isLoading stays true until one of the two callbacks clears it.
     */
    private void fetchTemplates(final boolean isRefresh) {
        isLoading = true;
        final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity9
                , "Fetching list...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", new UserSession(this).getUserId()));
        params.put("institute_id", PrefsHelper.getString("institute_id", ""));
        if (isRefresh) {
            params.put("offset", "0");
        } else {
            params.put("offset", "" + adapter.getItemCount());
        }

        params.put("limit", "40");
        String url = "https://school.example/api/calendar/list_event_template";
        Log.i(logTag, "callWebserviceTemplateListing: " + url + " || " + "params >> " + params.toString());

        // 1 = POST
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i(logTag, "onResponse: >> " + jsonObject.toString());
                        isLoading = false;
                        // Status 0 means a page came back. It allows further paging and updates
                        // the create button and the static edit permission before the items are
                        // added. Status 1 ends paging, and any other status only stops the refresh
                        // spinner and closes the dialog.
                        if (jsonObject.optInt("status") == 0) {
                            hasMorePages = true;
                            TemplateList templateList = new Gson().fromJson(
                                    jsonObject.toString(), TemplateList.class);
                            if (templateList.getStatus() == 0) {
                                if (templateList.getIs_create_template() == 1) {
                                    createButton.setVisibility(View.VISIBLE);
                                } else {
                                    createButton.setVisibility(View.GONE);
                                }
                                if (templateList.getIs_update_template() == 1) {
                                    isUpdateAllowed = true;
                                } else {
                                    isUpdateAllowed = false;
                                }
                                // New items are appended to events, and filteredEvents is rebuilt
                                // from all of them, so the shown rows become the full loaded list.
                                // An empty page keeps the items already loaded and shows the
                                // no-data text only if there are none.
                                if (templateList.getEvents().size() > 0) {
                                    events.addAll(templateList.getEvents());
                                    filteredEvents.clear();
                                    filteredEvents.addAll(events);
                                    adapter.notifyDataSetChanged();
                                    noDataText.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.notifyDataSetChanged();
                                    showEmptyState(events.size());
                                }
                            }
                        } else if (jsonObject.optInt("status") == 1) {
                            hasMorePages = false;
                            adapter.notifyDataSetChanged();
                            showEmptyState(events.size());
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the dialog closes and isLoading is cleared, so a later scroll
                        // can request again; hasMorePages keeps its previous value.
                        Log.i(logTag, "onErrorResponse: " + volleyError);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        // Volley starts with a 300000 ms timeout and retries at most twice. A backoff multiplier
        // of 1 adds the current timeout to itself on each retry, giving 600000 ms and then 1200000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1f));
        MyApplication.getInstance().addToRequestQueue(request, "callWebserviceTemplateListing");
    }

    /**
     * Posts the template id with the user id. On status 0 it clears both lists and reloads from
     * offset 0, so the removed template disappears; other statuses and errors only close the
     * progress dialog, leaving the list as it was.
     */
    private void deleteTemplate(final EventsBean item) {
        final ProgressDialog progressDialog = AppUtils.showProgressDialog(activity9,
                "Deleting...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getString("user_id", new UserSession(this).getUserId()));
        params.put("template_id", item.getId() + "");
        String url = "https://school.example/api/calendar/remove_event_template";
        AppUtils.logRequest(logTag, url, params);
        // 1 = POST
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i(logTag, "onResponse: >> " + jsonObject.toString());
                        if (jsonObject.optInt("status") == 0) {
                            isRefreshing = false;
                            events.clear();
                            filteredEvents.clear();
                            adapter.notifyDataSetChanged();
                            fetchTemplates(true);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(logTag, "onErrorResponse: " + volleyError);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1f));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceDeleteTemplate");
    }

    @Override
    protected void onDestroy() {
        // The static views are cleared only when they belong to this instance, so views already
        // set by a newer instance stay in place. Clearing them makes showEmptyState return early
        // instead of touching a destroyed screen.
        if (recyclerView != null && recyclerView.getContext() == this) {
            recyclerView = null;
            noDataText = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from an editor started with 1001 reloads the list; a cancelled
        // edit leaves it as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (UiUtils.isNetworkAvailable(activity9)) {
                isRefreshing = false;
                events.clear();
                filteredEvents.clear();
                adapter.notifyDataSetChanged();
                fetchTemplates(true);
            } else {
                Toast.makeText(context10, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
