/*
 * Shows the user's classrooms in a filterable list, loaded from a class-list request when online
 * and from local database tables when offline. onCreateView builds the views and wires the
 * listeners. onResume then calls loadClassRooms, which sends the request through fetchClassRooms;
 * on success the reply is stored and handed to parseClassRooms, which fills classRooms and passes
 * it to the inner ClassListAdapter. The adapter keeps two lists: the unfiltered classes for its
 * filter, and a displayed list that may contain null advert slots. A search dialog loads city
 * names and keyword suggestions through two more requests.
 */
package com.meltavia.classroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.model.CreatedClassObj;
import com.meltavia.model.DefaultClassObj;
import com.meltavia.model.UserProfile2;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activityViews.ProfileActivity;
import com.meltavia.classroom.adapters.TabsPagerAdapter;
import com.meltavia.classroom.model.ClassCategory;
import com.meltavia.classroom.model.ClassRoom2;
import com.meltavia.classroom.model.ContactItem;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.UserSession;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.token.KeywordAdapter;
import com.meltavia.common.view.TokenCompletion;
import com.melnykov.fab.FloatingActionButton;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.common.widget.ContactsCompletionView;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted as a child of a ClassRoomFragment, because parseClassRooms and openClassRoom cast
 * getParentFragment() to that type. The fields below are shared by the view setup, the request
 * callbacks and the inner adapter.
 */
public class ClassListFragment extends Fragment {
    private static final String logTag = "e";
    /**
     * Static, so every instance of this fragment shares the same ListView reference, and the last
     * onCreateView call decides which view it points to.
     */
    public static ListView classListView;
    public ClassListAdapter adapter;
    /**
     * Rebuilt as a new list before each load and filled by parseClassRooms or the offline block.
     * The adapter receives this list object, so later additions to it reach the adapter only
     * through updateClasses.
     */
    public ArrayList<ClassRoom2> classRooms = new ArrayList<>();
    View rootView;
    JSONObject responseJson;
    AutoCompleteTextView cityInput;
    List<DefaultClassObj> departments;
    List<CreatedClassObj> institutions;
    ImageView clearButton;
    SwipeRefreshLayout swipeRefresh;
    ContactsCompletionView tokenSearchView;
    FloatingActionButton createButton;
    String isAdmin;
    String classCreate;
    /**
     * Guards swipe-to-refresh so that only one class-list request runs at a time. It is cleared
     * when a refresh starts and set again in both the success and the error listener of
     * fetchClassRooms.
     */
    boolean refreshAllowed;
    ArrayAdapter<ContactItem> personAdapter;
    private TextView emptyLabel;
    private EditText searchInput;
    private String currentUserId;
    private ProgressBar progressBar;
    private String userId;
    private Context context;
    /**
     * Filled from the "cat" array of the city reply; cityNames is derived from it in the same
     * order.
     */
    private List<ClassCategory> categories = new ArrayList<>();
    private int requestCode = 889;
    private String departmentId;
    private Boolean searchActive = false;
    /**
     * Backs cityAdapter, so its order decides the 1-based position that the search button computes
     * with indexOf.
     */
    private List<String> cityNames = new ArrayList<>();
    private ArrayAdapter cityAdapter = null;
    /**
     * Keyword suggestions gathered by fetchKeywordSuggestions. This is a field, so it keeps its
     * entries across search dialogs and across typed keywords, and duplicates are skipped by a
     * case-insensitive match.
     */
    ArrayList<ContactItem> contactSuggestions = new ArrayList<>();
    ArrayList<Integer> iconResIds = new ArrayList<>();
    Random random = new Random();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; Fragment attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.you_tab_listview, container, false);
        context = getActivity();
        refreshAllowed = true;
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        classListView = (ListView) rootView.findViewById(R.id.list_youtab);
        emptyLabel = (TextView) rootView.findViewById(R.id.lblNoData);
        emptyLabel.setVisibility(View.GONE);
        // The department id is stored as an int preference and sent as a string, so a missing
        // preference becomes "0".
        departmentId = String.valueOf(PrefsHelper.get("selected_dept_id", 0));
        final ImageView searchIcon = (ImageView) rootView.findViewById(R.id.ivSearch);
        searchInput = (EditText) rootView.findViewById(R.id.etSearch);
        final ImageView closeIcon = (ImageView) rootView.findViewById(R.id.iv_search_close);
        CommonUtil.logAnalyticsEvent("Class page");

        UserSession session = new UserSession(context);
        userId = session.getUserId();
        // Created once per view. Each search dialog then reuses it, together with the cityNames
        // list that loadCities refills.
        cityAdapter = new ArrayAdapter<>(context, R.layout.row_list_city, cityNames);
        iconResIds.add(R.drawable.ic_dashboard1);
        iconResIds.add(R.drawable.ic_dashboard2);
        iconResIds.add(R.drawable.ic_dashboard3);
        iconResIds.add(R.drawable.ic_dashboard4);
        iconResIds.add(R.drawable.ic_dashboard5);
        iconResIds.add(R.drawable.ic_dashboard6);
        iconResIds.add(R.drawable.ic_dashboard7);
        iconResIds.add(R.drawable.ic_dashboard8);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_you_tab);
        swipeRefresh.setColorSchemeResources(R.color.popup_red, R.color.popup_yellowGreen, R.color.popup_orange, R.color.popup_sky);
        // Pulling down clears the list reference and starts a reload only when the device is
        // online and no earlier request is still pending. Otherwise the spinner is stopped at
        // once, so it never keeps spinning without a request behind it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                classRooms = new ArrayList<>();
                if (NetworkUtils.isConnected(getActivity()) && refreshAllowed) {
                    refreshAllowed = false;
                    loadClassRooms();
                }else{
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // Filters the list by class name as the user types. Before the first load there is no
        // adapter, so typing has no effect until then.
        searchInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null && adapter != null){
                    adapter.getFilter().filter(s);}
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}

        });

        searchIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap of the search icon, so the views, the keyword
                // adapter and the city request are all created again for each dialog.
                final Dialog dialog = new Dialog(context);

                // Makes the dialog window span the screen width and take the height of its
                // content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.search_classroom_activity);
                final EditText classRoomName = (EditText) dialog.findViewById(R.id.et_search_ClassRoom);

                // Typing in the dialog's class-name box filters the same adapter that the
                // fragment's own search box drives.
                classRoomName.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (adapter != null) {
                            adapter.getFilter().filter(s);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });

                classRoomName.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });

                // The city box and its clear icon are kept in fields because the loadCities reply
                // later adds a listener to them.
                cityInput = (AutoCompleteTextView) dialog.findViewById(R.id.popup_search_classroom_city_name);
                clearButton = (ImageView) dialog.findViewById(R.id.ivClear_search_class_room);
                // Suggestion adapter for the keyword token field. Each row shows the item's
                // getEmail value, which holds the keyword text placed there by
                // fetchKeywordSuggestions.
                personAdapter = new KeywordAdapter<ContactItem>(context, R.layout.person_layout, contactSuggestions) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.person_layout, parent, false);
                        }
                        ContactItem p = getItem(position);
                        ((TextView) convertView.findViewById(R.id.email)).setText(p.getEmail());

                        return convertView;
                    }

                    @Override
                    protected boolean keepObject(ContactItem i, String query) {
                        String lower = query.toLowerCase();
                        String email = i.getEmail().toLowerCase();
                        return email.startsWith(lower);
                    }
                };
                tokenSearchView = (ContactsCompletionView) dialog.findViewById(R.id.popup_post_class_search_keyword);
                // Both token callbacks only rebuild a text list of the current tokens.
                tokenSearchView.setTokenListener(new TokenCompletion.TokenListener() {
                    @Override
                    public void onTokenAdded(Object token) {
                        logSelectedTokens();
                    }

                    @Override
                    public void onTokenRemoved(Object token) {
                        logSelectedTokens();
                    }
                });
                tokenSearchView.setTokenClickStyle(TokenCompletion.TokenClickStyle.Select);
                // A threshold of 0 lets the suggestion list open before any character has been
                // typed.
                tokenSearchView.setThreshold(0);
                tokenSearchView.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The whole field text is read here, not the changed range, so tokens
                        // already chosen are part of it.
                        String text = tokenSearchView.getText().toString().trim();
                        String last;
                        // only the text after the last comma is the keyword being typed
                        if (text.contains(",")) {
                            last = text.substring(text.lastIndexOf(",") + 1);
                        } else {
                            last = text;
                        }
                        // Inner spaces are removed as well. For example, "algebra, geo metry"
                        // gives the keyword "geometry", and "algebra" alone gives "algebra". An
                        // empty result, or no network, sends no request.
                        last = last.trim().replaceAll(" ", "");
                        if (last != null && !last.contentEquals("") && NetworkUtils.isNetworkAvailable(context)) {
                            fetchKeywordSuggestions(last);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });


                final Button button = (Button) dialog.findViewById(R.id.btn_search_classroom);

                // Clearing the city also hides the clear icon; the loadCities text listener does
                // the same when the text becomes empty.
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cityInput.setText("");
                        clearButton.setVisibility(View.GONE);
                        searchActive = false;
                    }
                });


                // City suggestions can appear with nothing typed. The list itself fills only when
                // the loadCities reply arrives, because the request runs asynchronously.
                cityInput.setThreshold(0);
                String url = ApiUrls.getCityListUri().toString();
                loadCities(url);
                cityInput.setAdapter(cityAdapter);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf gives -1 for text that matches no loaded city name exactly, so
                        // pos is 0 for an unknown or empty city and 1 for the first city in the
                        // list.
                        int pos = cityNames.indexOf(cityInput.getText().toString()) + 1;
                        String keywords = "";
                        // Joins the chosen tokens with commas; for example, the tokens "math" and
                        // "physics" give "math,physics". The first token is placed without a comma
                        // because keywords is still empty at that point.
                        Collection<?> list = tokenSearchView.getObjects();
                        Iterator<?> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (keywords.equalsIgnoreCase(""))
                                keywords = iterator.next().toString();
                            else
                                keywords = keywords + ',' + iterator.next().toString();
                        }
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            // The dialog closes only when at least one criterion is given: a class
                            // name, a keyword or a known city. With none of them it shows an alert
                            // and stays open.
                            if (NetworkUtils.isNotEmpty(classRoomName.getText().toString()) || NetworkUtils.isNotEmpty(keywords) || pos > 0) {

                                ApiUrls.getClassSearchUri().toString();
                                dialog.dismiss();
                            } else {
                                new AlertDialog.Builder(context).setMessage("Enter Details First").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        } else {
                            // With no network the class list is hidden and a toast is shown, while
                            // the dialog stays open.
                            classListView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "NO INTERNET CONNECTION", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                dialog.show();

            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeIcon.setVisibility(View.GONE);

            }
        });

        isAdmin = SessionManager.getPreference(getActivity(), "isadmin", "0");
        classCreate = SessionManager.getPreference(getActivity(), "class_create", "0");
        createButton = (FloatingActionButton) rootView.findViewById(R.id.btnCreate_New_class);
        // The create button depends on the "class_create" preference equal to "1".
        // openCreateClassRoom checks the same preference again when the button is tapped.
        if (PrefsHelper.get("class_create", "0").equalsIgnoreCase("1")) {
            createButton.setVisibility(View.VISIBLE);
        } else {
            createButton.setVisibility(View.GONE);
        }
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateClassRoom();
            }
        });


        // Compared case-insensitively with each class's creator id to decide whether the admin
        // badge is shown. The default is "", so the badge is shown only when the creator id is ""
        // as well.
        currentUserId = PrefsHelper.get("user112", "");

        // offline: build the list from the locally stored classes
        if (!NetworkUtils.isConnected(getActivity())) {
            // Both tables are looked up by the stored institute id. This builds the list from
            // default and created classes only; joined classes are not read here.
            DatabaseUtils dataUtil = new DatabaseUtils();
            departments = dataUtil.getDefaultClasses(PrefsHelper.get("institute_id", ""));
            institutions = dataUtil.getCreatedClasses(PrefsHelper.get("institute_id", ""));
            classRooms = new ArrayList<>();
            // Each database row is copied field by field into a ClassRoom2. The class name is set
            // to the row's id, and the type is set to "".
            for (int i = 0; i < departments.size(); i++) {
                ClassRoom2 Class = new ClassRoom2();
                Class.setClassName("" + departments.get(i).getId());
                Class.setLocation(departments.get(i).getLocation());
                Class.setAdmin(departments.get(i).getIsAdmin());
                Class.setPremium(departments.get(i).getIsPremium());
                Class.setFreeMaterials(departments.get(i).getFreeMaterials());
                Class.setCityId(departments.get(i).getCityId());
                Class.setTestMaterial(departments.get(i).getTestMaterial());
                Class.setCreatorId(departments.get(i).getUserName());
                Class.setDisplayMaterial(departments.get(i).getDisplayMaterial());
                Class.setType("");
                classRooms.add(Class);
            }
            for (int j = 0; j < institutions.size(); j++) {
                ClassRoom2 Class = new ClassRoom2();
                Class.setType("");
                Class.setClassName("" + institutions.get(j).getId());
                Class.setLocation(institutions.get(j).getLocation());
                Class.setAdmin(institutions.get(j).getIsAdmin());
                Class.setPremium(institutions.get(j).getIsPremium());
                Class.setFreeMaterials(institutions.get(j).getFreeMaterials());
                Class.setCityId(institutions.get(j).getCityId());
                Class.setTestMaterial(institutions.get(j).getTestMaterial());
                Class.setCreatorId(institutions.get(j).getUserName());
                Class.setDisplayMaterial(institutions.get(j).getDisplayMaterial());
                classRooms.add(Class);
            }
            // When the database has no classes, no adapter is set, so the list stays empty and the
            // empty-state label remains hidden.
            if (classRooms.size() > 0) {
                if (adapter == null) {
                    adapter = new ClassListAdapter(context, classRooms, getActivity());
                    classListView.setAdapter(adapter);
                } else {
                    adapter.updateClasses(classRooms);
                }
            }
            progressBar.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Starts the create-class screen through the host activity, so the result with request code
     * 555 reaches the activity's onActivityResult and not this fragment's. Without the permission
     * preference it shows an alert instead.
     */
    private void openCreateClassRoom() {
          if (PrefsHelper.get("class_create", "0").equalsIgnoreCase("1")) {
              Intent i = new Intent(getActivity(), CreateClassRoomActivity.class);
              getActivity().startActivityForResult(i, 555);
          } else {
              new AlertDialog.Builder(context).setMessage("You can't create class room as you have no permission to create classroom.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                  }
              }).show();
          }
    }


    /**
     * The single entry point for reloading the list, used by onResume, pull-to-refresh,
     * setDepartmentAndReload and openClassRoom. Online, it sends the request for the current
     * departmentId.
     */
    public void loadClassRooms() {
        if (NetworkUtils.isConnected(getActivity())) {
            fetchClassRooms(false, departmentId);
        } else if (PrefsHelper.contains("myClass")) {
            progressBar.setVisibility(View.GONE);
            searchInput.setText("");
            classRooms = new ArrayList<ClassRoom2>();
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

        }
    }

    /**
     * Sends the class-list request as a form POST. The reply is handled on the main thread through
     * the listener below, so the view fields can be touched there directly.
     */
    private void fetchClassRooms(boolean isDepartmentChange, final String departmentId) {
        // The progress bar is shown here only for a department change, and loadClassRooms always
        // passes false. setDepartmentAndReload shows the bar itself before it calls
        // loadClassRooms.
        if (!progressBar.isShown() && isDepartmentChange) progressBar.setVisibility(View.VISIBLE);
        // The spinner is stopped as soon as the request is sent, so only the progress bar, when it
        // is shown, reflects the pending request.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);

        // Clearing the search box fires the text watcher with an empty query, which shows the full
        // unfiltered list again.
        searchInput.setText("");
        // Started empty before the request because parseClassRooms appends to this list rather
        // than replacing it.
        classRooms = new ArrayList<ClassRoom2>();
        StringRequest postReq = new StringRequest(Request.Method.POST,
                "https://portal.example/api/get_class_rooms", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Refresh is allowed again as soon as any reply arrives, even one that cannot be
                // parsed.
                refreshAllowed = true;
                Log.e(logTag, "ClassRoomsList Response: " + response);
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        responseJson = new JSONObject(response);
                        // Only a status of 0 is handled; optInt also gives 0 when "status" is
                        // missing. Any other status leaves the list unchanged and shows no
                        // message.
                        if (responseJson.optInt("status") == 0) {
                            DatabaseUtils dataUtil = new DatabaseUtils();
                            // The raw reply is written to the database and to the "myClass"
                            // preference before parsing. loadClassRooms checks that preference
                            // when it runs offline.
                            dataUtil.replaceClassRoom(response);
                            PrefsHelper.put("myClass", response);
                            PrefsHelper.commit();
                            parseClassRooms(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply body shows a "No Data Found" toast and leaves the current
                    // list in place.
                    Log.e(logTag, "onResponse: " + "NULL");
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a timeout or network error the refresh guard and the loading indicators are
                // reset, but the list and the stored data are not touched.
                refreshAllowed = true;
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                params.put("institute_id", PrefsHelper.get("institute_id", ""));
                params.put("department_id", departmentId);
                if (PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
                    params.put("stud_id", PrefsHelper.get("userId1", ""));
                }

                Log.e(logTag, "https://portal.example/api/get_class_rooms" + " | getParams: " + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        // Waits 20000 ms with zero retries and a backoff multiplier of 1.0, so a slow reply fails
        // after a single attempt.
        postReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postReq, "json_news_req");
    }

    /**
     * Appends classes from the "default_class", "created_class" and "joined_class" arrays, in that
     * order, into classRooms. It then creates or updates the adapter. The caller must have reset
     * classRooms first, as fetchClassRooms does.
     */
    public void parseClassRooms(String response) {
        emptyLabel.setVisibility(View.GONE);
        classListView.setVisibility(View.VISIBLE);
        try {
            responseJson = new JSONObject(response);
            // These flags record whether the default and created arrays were missing or empty.
            // Together they decide whether the empty-department message is shown.
            boolean nullfoundDefaultClassJsonArray = false;
            JSONArray defaultClassJsonArray = responseJson.optJSONArray("default_class");

            if (defaultClassJsonArray != null && defaultClassJsonArray.length() > 0) {
                for (int i = 0; i < defaultClassJsonArray.length(); i++) {
                    ClassRoom2 classRoom = new ClassRoom2(defaultClassJsonArray.getJSONObject(i));
                    classRooms.add(classRoom);
                }
            } else {
                nullfoundDefaultClassJsonArray = true;
            }

            JSONArray createdClassJsonArray = responseJson.optJSONArray("created_class");
            // The parent must be a ClassRoomFragment. A different parent makes this cast throw
            // ClassCastException, which the JSONException handler below does not catch.
            ClassRoomFragment fragment = (ClassRoomFragment) getParentFragment();
            // Passes the number of created classes to the parent's tab count with the first
            // argument 0; a missing array counts as 0.
            fragment.setTabCount(0, createdClassJsonArray != null ? createdClassJsonArray.length() : 0);
            boolean nullfoundCreatedClassJsonArray = false;
            if (createdClassJsonArray != null && createdClassJsonArray.length() > 0) {
                for (int i = 0; i < createdClassJsonArray.length(); i++) {
                    ClassRoom2 classRoom = new ClassRoom2(createdClassJsonArray.getJSONObject(i));
                    classRooms.add(classRoom);
                }
            } else {
                nullfoundCreatedClassJsonArray = true;
            }
            // When neither default nor created classes came back, a new adapter over the emptied
            // list is set and the message is shown. Joined classes read next can still be added,
            // in which case the list holds only those and the message stays visible.
            if (nullfoundDefaultClassJsonArray == true && nullfoundCreatedClassJsonArray == true) {
                classRooms.clear();
                adapter = new ClassListAdapter(context, classRooms, getActivity());
                classListView.setAdapter(adapter);
                emptyLabel.setVisibility(View.VISIBLE);
                emptyLabel.setText("No class is added to this department, please select other department");
            }
            // Joined classes are appended last, after default and created ones.
            JSONArray joinedClassJsonArray = responseJson.optJSONArray("joined_class");
            if (joinedClassJsonArray != null && joinedClassJsonArray.length() > 0) {
                for (int i = 0; i < joinedClassJsonArray.length(); i++) {
                    ClassRoom2 classRoom = new ClassRoom2(joinedClassJsonArray.getJSONObject(i));
                    classRooms.add(classRoom);
                }
            }


            // An empty total leaves the current adapter untouched. A JSONException on any array
            // element skips this step, so classes already appended never reach the adapter.
            if (classRooms.size() > 0) {
                if (adapter == null) {
                    adapter = new ClassListAdapter(context, classRooms, getActivity());
                    classListView.setAdapter(adapter);
                } else {
                    adapter.updateClasses(classRooms);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the city list for the search dialog with an empty form POST to the given URL. The
     * reply fills categories and cityNames, and a text listener is added to the current dialog's
     * city box.
     */
    public void loadCities(String location) {
        StringRequest postReq = new StringRequest(Request.Method.POST,
                location, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // A missing "cat" array gives empty categories and cityNames, so the city
                        // box offers no suggestions.
                        JSONArray jArr = jObj.optJSONArray("cat");
                        categories.clear();

                        if (jArr != null) {
                            for (int i = 0; i < jArr.length(); i++) {
                                categories.add(new ClassCategory(jArr.getJSONObject(i)));
                            }
                        }
                        // cityNames keeps the same order as categories, so a city's 1-based
                        // position in the search button matches its entry in categories.
                        cityNames.clear();
                        if (categories.size() > 0) {
                            for (int i = 0; i < categories.size(); i++) {
                                cityNames.add(categories.get(i).getName());
                            }
                        }
                        // Added once per reply, so each new dialog's city box gets its own
                        // listener. It filters the suggestions, shows the clear icon for non-empty
                        // text and sets searchActive.
                        cityInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // s.toString() is filtered as a whole, and an empty string gives
                                // the adapter's full list.
                                cityAdapter.getFilter().filter(s.toString());
                                if (s.length() > 0) {
                                    clearButton.setVisibility(View.VISIBLE);
                                    searchActive = true;
                                } else {
                                    clearButton.setVisibility(View.GONE);
                                    searchActive = false;
                                }

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        // Same single-attempt policy as the class list: 20000 ms timeout, no retries.
        postReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postReq, "view_city");
    }

    /**
     * Requests keywords matching the typed text and merges them into contactSuggestions. It is
     * called on every qualifying text change, so several requests can be in flight, and each reply
     * adds only keywords not seen before.
     */
    private void fetchKeywordSuggestions(String string) {
        String url = ApiUrls.getSearchUri(string).toString();
        StringRequest postReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        int pos = jObj.optInt("status");
                        if (pos == 0) {
                            JSONArray jArr = jObj.optJSONArray("info");
                            if (jArr != null && jArr.length() > 0) {
                                for (int i = 0; i < jArr.length(); i++) {
                                    JSONObject object = jArr.optJSONObject(i);
                                    // optString gives "" for an entry without "keyword", and that
                                    // value is added once like any other keyword.
                                    String text = object.optString("keyword");
                                    boolean contains = false;
                                    // A linear, case-insensitive scan, so "Math" and "math" count
                                    // as the same suggestion.
                                    for (int j = 0; j < contactSuggestions.size(); j++) {
                                        if (contactSuggestions.get(j).getEmail().equalsIgnoreCase(text)) {
                                            contains = true;
                                            break;
                                        }
                                    }
                                    if (!contains)
                                        contactSuggestions.add(new ContactItem(text));
                                }
                            }
                            // personAdapter is set only after the search dialog has been opened.
                            // The token field gets the adapter again after each reply, so new
                            // suggestions become visible.
                            if (personAdapter != null) {
                                personAdapter.notifyDataSetChanged();
                                tokenSearchView.setAdapter(personAdapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        postReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postReq, "json_news_req");
    }

    /**
     * Builds a text list of the chosen tokens, one per line; it is called from both token
     * callbacks.
     */
    private void logSelectedTokens() {
        final StringBuilder sb = new StringBuilder("Current tokens:\n");
        for (Object token : tokenSearchView.getObjects()) {
            sb.append(token.toString());
            sb.append("\n");
        }
    }

    @Override
    public void onResume() {
        searchInput.setText("");
        loadClassRooms();
        super.onResume();
    }

    /**
     * Switches the parent pager to page 1, reloads the list fragment at page 0, and opens the
     * class detail screen for a result with request code 1.
     */
    public void openClassRoom(final String selectedClassId, final String selectedClassName) {
        // Precondition: the parent's fragment manager holds a ClassRoomFragment tagged with its
        // simple class name, and pager page 0 is a ClassListFragment. Otherwise the lookups below
        // throw.
        final FragmentManager fm = getParentFragment().getFragmentManager();
        ClassRoomFragment youFragment = (ClassRoomFragment) fm.findFragmentByTag(ClassRoomFragment.class.getSimpleName());
        ViewPager viewPager = youFragment.viewPager;

        if (viewPager != null) {
            // This moves to page 1 and reloads the class list of page 0 before the class screen opens.
            viewPager.setCurrentItem(1);
            TabsPagerAdapter pagerAdapter = (TabsPagerAdapter) viewPager.getAdapter();
            ClassListFragment fragment = (ClassListFragment) pagerAdapter.getItem(0);
            if (fragment != null) {
                fragment.loadClassRooms();
            }
        }

        // The id and name sent come from preferences; a card click stores "class_id", and "17" is
        // used when none is stored.
        String class_id = PrefsHelper.get("class_id", "17");
        String class_name = PrefsHelper.get("class_name", "");
        Intent intent = new Intent(context, ClassRoomDetaiilActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("class_name", class_name);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Shows the progress bar, then reloads with the new department, which fetchClassRooms sends as
     * "department_id". The bar is hidden again by either request listener.
     */
    public void setDepartmentAndReload(String departmentId) {
        if (!progressBar.isShown()) progressBar.setVisibility(View.VISIBLE);
        this.departmentId = departmentId;
        loadClassRooms();
    }

    /**
     * List adapter that can interleave null advert slots with classes. displayedClasses is what
     * the list shows; allClassRooms is the unslotted list that the filter searches.
     */
    public class ClassListAdapter extends BaseAdapter implements Filterable {

        Activity activity;
        Context context;
        private Handler handler;
        /**
         * May contain null entries, and getView renders each null entry as a native advert.
         */
        private ArrayList<ClassRoom2> displayedClasses;
        /**
         * Holds no advert slots, so filter results and the unfiltered list never contain nulls.
         */
        private ArrayList<ClassRoom2> allClassRooms;
        private LayoutInflater inflater;

        /**
         * Both lists refer to the caller's classRooms object when no slots are added. Otherwise
         * displayedClasses is a new list built by addAdvertSlots.
         */
        public ClassListAdapter(Context context, ArrayList<ClassRoom2> classRooms, Activity activity) {
            this.context = context;

            DatabaseUtils dataUtil = new DatabaseUtils();
            UserProfile2 currentInstitute = dataUtil.getCurrentInstitute();
            // Slots are added only when the current institute exists, its ads-enabled value is
            // "0", and the network is available. Otherwise the list is shown as given.
            if (currentInstitute != null && currentInstitute.getAdsEnabled().equalsIgnoreCase("0") && UiUtils.isNetworkAvailable(context)) {
                displayedClasses = addAdvertSlots(classRooms);
            } else {
                displayedClasses = classRooms;
            }
            handler = new Handler();
            inflater = LayoutInflater.from(context);
            // Here the filter source is the plain class list, without any advert slots.
            allClassRooms = classRooms;
            this.activity = activity;
        }

        RelativeLayout advertContainer;

        @Override
        public Filter getFilter() {
            return filter;
        }

        ClassListFilter filter = new ClassListFilter();

        /**
         * Replaces both lists with the same rule as the constructor, then redraws. Any filter in
         * effect is dropped until the next text change.
         */
        public void updateClasses(ArrayList<ClassRoom2> classes) {
            DatabaseUtils dataUtil = new DatabaseUtils();
            UserProfile2 currentInstitute = dataUtil.getCurrentInstitute();

            if (currentInstitute != null && currentInstitute.getAdsEnabled().equalsIgnoreCase("0") && UiUtils.isNetworkAvailable(activity)) {
                displayedClasses = addAdvertSlots(classes);

            } else {
                displayedClasses = classes;
            }
            // Resetting the filter source here makes later searches run over the new classes and
            // not the old ones.
            allClassRooms = classes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return displayedClasses == null ? 0 : displayedClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: views are looked up once at inflation and reused with
         * recycled rows. Each call then either binds a class row or turns the row into an advert.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A fresh row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.element_my_class_list, null);
                holder = new ViewHolder();

                holder.cardView = (CardView) convertView.findViewById(R.id.fl_main_content_layout);
                holder.advertLayout = (LinearLayout) convertView.findViewById(R.id.ll_advertise_main_layout);

                holder.advertContainerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_advertise_container_ayout);

                holder.classListLayout = (LinearLayout) convertView.findViewById(R.id.ll_classroom_list);
                holder.inviteLayout = (LinearLayout) convertView.findViewById(R.id.youCardListInvite);

                holder.avatar = (CircleImageView) convertView.findViewById(R.id.civ);
                holder.classNameText = (TextView) convertView.findViewById(R.id.tvClassRoomName);
                holder.memberCountText = (TextView) convertView.findViewById(R.id.tvClassRoomMember);
                holder.userNameText = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.locationText = (TextView) convertView.findViewById(R.id.tvUserLocation);
                holder.freeMaterialsText = (TextView) convertView.findViewById(R.id.tvFreeMaterials);
                holder.paidMaterialsText = (TextView) convertView.findViewById(R.id.tvPaidMaterials);
                holder.testMaterialText = (TextView) convertView.findViewById(R.id.tvTestMaterial);
                holder.rippleView = convertView.findViewById(R.id.rippleView);
                holder.joinedText = (TextView) convertView.findViewById(R.id.tvStudentJoined);
                holder.inviteButton = (LinearLayout) convertView.findViewById(R.id.btn_invite_class);
                holder.adminBadge = (ImageView) convertView.findViewById(R.id.you_tab_image_admin);
                holder.divider = convertView.findViewById(R.id.viewClassList);
                holder.dashImage = (ImageView) convertView.findViewById(R.id.iv_class_dash);

                holder.dashImage.getBackground();
                
                
                DatabaseUtils dataUtil = new DatabaseUtils();
                UserProfile2 currentInstitute = dataUtil.getCurrentInstitute();
                // The invite setting is applied only when a row is inflated. A recycled row keeps
                // the visibility it got when it was first created.
                if (currentInstitute != null && currentInstitute.getInviteEnabled().equalsIgnoreCase("0")) {
                    holder.inviteLayout.setVisibility(View.GONE);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With the "class_ui_flag" preference at "1", rows get a background color by position
            // and white text; otherwise the layout's own colors stay.
            if (PrefsHelper.get("class_ui_flag", "0").equalsIgnoreCase("1")) {
                // colorForPosition gives a color resource id, which ContextCompat turns into a
                // color value.
                holder.classListLayout.setBackgroundColor(ContextCompat.getColor(context, colorForPosition(position)));
                holder.classNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.memberCountText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.userNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.locationText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }


            // a null entry marks an advert slot
            if (displayedClasses.get(position) != null) {
                holder.advertLayout.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.VISIBLE);
                holder.classNameText.setText("" + displayedClasses.get(position).getClassName());

                String members;

                // "1" gives "1 member", and any other string, such as "0" or "12", gives the
                // plural form.
                if (displayedClasses.get(position).getMemberCount().equalsIgnoreCase("1")) {
                    members = " member";
                } else {
                    members = " members";
                }
                holder.memberCountText.setText(displayedClasses.get(position).getMemberCount() + members);
                holder.userNameText.setText("" + displayedClasses.get(position).getUserName());
                holder.locationText.setText("" + displayedClasses.get(position).getLocation());
                holder.freeMaterialsText.setText("" + displayedClasses.get(position).getFreeMaterials());
                holder.testMaterialText.setText(displayedClasses.get(position).getTestMaterial());
                holder.paidMaterialsText.setText("" + displayedClasses.get(position).getPaidMaterials());
                holder.joinedText.setText("" + displayedClasses.get(position).getMemberCount());

                // The badge is shown only for classes whose creator id equals the current user id,
                // ignoring case. Both branches set the visibility, so recycled rows do not keep an
                // old badge.
                if (currentUserId.equalsIgnoreCase(displayedClasses.get(position).getCreateUserId())) {
                    holder.adminBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.adminBadge.setVisibility(View.GONE);
                }
                // An empty cover URL loads nothing, so a recycled row can still show the previous
                // row's image.
                if (!displayedClasses.get(position).getCoverPhoto().equals("")) {
                    Picasso.with(
                            context).load(displayedClasses.get(position).getCoverPhoto()).fit().placeholder(
                            context.getResources().getDrawable(R.drawable.ic_user_class)).into(
                            holder.avatar);
                }

                // The listener captures position, so a click reads the class at that index of
                // displayedClasses as it is at click time.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String class_id = displayedClasses.get(position).getClassId();
                            Log.e(logTag, "onClick: User_Id : " + displayedClasses.get(position).getClassId());
                            Bundle bundle = new Bundle();
                            bundle.putString("class_id", class_id);
                            bundle.putString("class_name", displayedClasses.get(position).getClassName());

                            // The chosen class's settings are stored in preferences before the
                            // detail screen opens, so screens that read them see this class.
                            PrefsHelper.put("class_id", class_id);
                            PrefsHelper.put("is_member", true);
                            PrefsHelper.put("total_student1", displayedClasses.get(position).getMemberCount());
                            PrefsHelper.put("is_admin", displayedClasses.get(position).isAdmin());
                            PrefsHelper.put("is_premium", displayedClasses.get(position).isPremium());
                            PrefsHelper.put("discussion111", displayedClasses.get(position).getDiscussionEnabled());
                            PrefsHelper.put("material111", displayedClasses.get(position).getMaterialEnabled());
                            PrefsHelper.put("test111", displayedClasses.get(position).getTestEnabled());
                            PrefsHelper.put("is_default", displayedClasses.get(position).getIsDefault());
                            PrefsHelper.commit();
                            String keywords = displayedClasses.get(position).getKeywords();
                            PrefsHelper.put("class_type", displayedClasses.get(position).getType());
                            PrefsHelper.put("class_room_name", displayedClasses.get(position).getClassName());
                            PrefsHelper.put("class_keywords111", keywords);
                            PrefsHelper.put("class_desc", displayedClasses.get(position).getDescription());
                            PrefsHelper.commit();
                            Intent intent = new Intent(context, ClassRoomDetaiilActivity.class);
                            intent.putExtra("class_id", class_id);
                            intent.putExtra("class_name", displayedClasses.get(position).getClassName());
                            intent.putExtra("class_coverphoto", displayedClasses.get(position).getCoverPhoto());
                            intent.putExtra("class_desc", displayedClasses.get(position).getDescription());
                            intent.putExtra("class_type", displayedClasses.get(position).getType());
                            intent.putExtra("class_keywords", keywords);
                            intent.putExtra("class_cityid", displayedClasses.get(position).getCityId());
                            intent.putExtra("class_countryid", displayedClasses.get(position).getCountryId());
                            // Integer.parseInt throws for a non-numeric member count. The catch
                            // below then absorbs the error and the detail screen does not open.
                            intent.putExtra("members", Integer.parseInt(displayedClasses.get(position).getMemberCount()));
                            intent.putExtra("type", displayedClasses.get(position).getTypeCode());
                            intent.putExtra("canCreateTopic", displayedClasses.get(position).getDiscussionEnabled());
                            intent.putExtra("canDisplayMaterial", displayedClasses.get(position).getDisplayMaterial());
                            // Started from the fragment, so the result comes back to the fragment
                            // with request code 1.
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

              // Captured as final so the dialog listeners below keep the values of this row.
              final String creatorId = displayedClasses.get(position).getCreateUserId();
                final String userName = displayedClasses.get(position).getUserName();
                final String photoUrl = displayedClasses.get(position).getCoverPhoto();
                holder.userNameText.setText("" + userName);
                // A tap on the avatar opens a dialog with the cover image, the name and the
                // status. Inside it, the image opens the full picture and the close icon opens the
                // creator's profile.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.logAnalyticsEvent("profile pic view");
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_profile_full_image);
                        final String user_status = displayedClasses.get(position).getStatus();
                        ImageView avatar = (ImageView) dialog.findViewById(R.id.iv_full_profile_img_dialog);
                        final TextView userNameText = (TextView) dialog.findViewById(R.id.tvdialogProfileUsername);
                        TextView userStatusText = (TextView) dialog.findViewById(R.id.tvStudentStatus_dialog);
                        ImageView closeView = (ImageView) dialog.findViewById(R.id.iv_dialog_view_profile_img);
                        userNameText.setText(userName);

                        // As in the row, an empty URL skips loading and the dialog shows the
                        // layout's default image.
                        if (!photoUrl.equals("")) {
                            Picasso.with(context).load(photoUrl).fit().placeholder(
                                    context.getResources().getDrawable(R.drawable.ic_user_class)).into(
                                    avatar);
                        }
                        userStatusText.setText(user_status);

                        // The name is read again from displayedClasses at tap time, so it follows
                        // any change to the list since the row was bound.
                        avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userName = displayedClasses.get(position).getUserName();
                                Intent i = new Intent(context, FullProfilePic.class);
                                i.putExtra("profile_pic_path", photoUrl);
                                i.putExtra("create_user_name", userName);
                                startActivity(i);

                            }
                        });

                        // This icon also dismisses the dialog after it starts the profile screen.
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ProfileActivity.class);
                                intent.putExtra("create_user_id", "" + creatorId);
                                intent.putExtra("create_user_name", userName);
                                intent.putExtra("from", 1);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                // Shares a text invitation that contains the class name through the system
                // chooser.
                holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String Class_name = displayedClasses.get(position).getClassName();
                        String text = "hi! I am inviting you to Join My ClassRoom " + Class_name + " On Edunet App.";
                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                });
            } else {

                // The advert container is looked up again on every bind, not taken from the
                // holder.
                advertContainer = (RelativeLayout) convertView.findViewById(R.id.rl_advertise_container_ayout);
                holder.advertLayout.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.GONE);
                advertContainer.setVisibility(View.VISIBLE);

                // Loads a native advert into the container with the placement id from the string
                // resources; the class card is hidden while the slot is shown.
                CommonUtil.loadNativeAd(advertContainer, activity, null, getString(R.string.classroom_card_list_placement_id));
            }
            return convertView;
        }

        // inserts a null advert slot after every few classes
        private ArrayList<ClassRoom2> addAdvertSlots(ArrayList<ClassRoom2> classes) {
            ArrayList<ClassRoom2> classRoom = new ArrayList<>();
            if (classes != null) {
                // Fewer than four classes gets one slot at the end. For example, three classes
                // give [c0, c1, c2, null], and zero classes give [null].
                if (classes.size() < 4) {
                    for (int index = 0; index < classes.size() + 1; index++) {
                        if (index < classes.size()) {
                            classRoom.add(classes.get(index));
                        } else {
                            classRoom.add(null);
                        }

                    }
                } else {
                    // Four or more: each index that is a non-zero multiple of 4 becomes a slot.
                    // For example, indices 0 to 3 take c0 to c3, index 4 is null, 5 to 7 take c4
                    // to c6, and index 8 is null. Past the first four, classes come in groups of
                    // three, and the padded size decides how many indices are walked.
                    int dataSize = CommonUtil.computePaddedSize(classes.size(), 4);
                    int dataIndex = 0;
                    for (int index = 0; index < dataSize; index++) {
                        if (index % 4 == 0 && index != 0) {
                            classRoom.add(null);
                        } else {
                            if (dataIndex < classes.size()) {
                                classRoom.add(classes.get(dataIndex));
                                dataIndex++;
                            }
                        }
                    }
                }
            }
            return classRoom;
        }

        /**
         * Cycles through four color resources by position; for example, position 6 gives 6 % 4 =
         * 2, which is note.
         */
        private int colorForPosition(int position) {
            int width = position % 4;
            switch (width) {
                case 0:
                    return R.color.event;
                case 1:
                    return R.color.homework;
                case 2:
                    return R.color.note;
                default:
                    return R.color.result;
            }
        }

        /**
         * Caches a row's child views in the row's tag so that getView does not look them up again.
         */
        class ViewHolder {
            CardView cardView;
            LinearLayout advertLayout;
            RelativeLayout advertContainerLayout;

            LinearLayout classListLayout;

            LinearLayout inviteLayout;
            CircleImageView avatar;
            TextView classNameText;
            TextView userNameText;
            TextView locationText;
            TextView freeMaterialsText;
            TextView paidMaterialsText;
            TextView joinedText;
            TextView testMaterialText;
            TextView memberCountText;
            View divider, rippleView;
            LinearLayout inviteButton;
            ImageView adminBadge;
            ImageView dashImage;
        }

        /**
         * Matches class names against the query with a case-insensitive substring test over
         * allClassRooms.
         */
        private class ClassListFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty or null query returns the whole allClassRooms list, so clearing the
                // search shows every class without advert slots.
                FilterResults result = new FilterResults();
                ArrayList<ClassRoom2> tempList = allClassRooms;
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<ClassRoom2> filteredList = new ArrayList<ClassRoom2>();

                    for (int i = 0; i < tempList.size(); i++) {
                        // For example, the query "bio" keeps "Biology" and "Microbiology".
                        if (tempList != null && tempList.get(i).getClassName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredList.add(tempList.get(i));
                        }
                    }
                    result.count = filteredList.size();
                    result.values = filteredList;
                } else {
                    // In this branch the result is the allClassRooms object itself, not a copy.
                    result.count = tempList.size();
                    result.values = tempList;
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The displayed list is replaced outright; the advert slots return only when the
                // constructor or updateClasses rebuilds the list.
                displayedClasses = (ArrayList<ClassRoom2>) results.values;
                notifyDataSetChanged();
            }
        }


    }


}
