/*
 * Shows a list of classrooms that the server pages out ten at a time, and lets the user search
 * them, open them, invite others and join them, either for free or after payment. loadClassList
 * fetches the first page and loadMoreClasses fetches later pages at the current list size; both
 * hand the JSON to fillClassList, which appends to the shared classes list behind
 * ClassRoomAdapter. Binding the last row calls loadMoreIfLast, which is gated by the canLoadMore
 * and noMoreData flags. Each successful response is also stored in PrefsHelper so that it can be
 * replayed when the device is offline. A paid join starts PaymentActivity, and onActivityResult
 * passes the payment reply to joinClassRoom.
 */
package com.meltavia.classroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.activityViews.ProfileActivity;
import com.meltavia.classroom.adapters.TabsPagerAdapter;
import com.meltavia.classroom.model.ClassCategory;
import com.meltavia.classroom.model.ClassRoom;
import com.meltavia.classroom.model.ContactItem;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.common.cache.CacheManager;
import com.melnykov.fab.FloatingActionButton;
import com.meltavia.common.token.KeywordAdapter;
import com.meltavia.common.view.TokenCompletion;
import com.meltavia.common.widget.ContactsCompletionView;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted inside a ClassRoomFragment: scrolling, tab counts and tab switching all cast
 * getParentFragment() or a tagged fragment to that type, so placing this fragment anywhere else
 * makes those casts fail.
 */
public class ClassRoomListFragment extends Fragment {
    private static final String TAG = "d";
    private String searchKeyword;
    private String searchName;
    private int cityId;

    private String userId;

    public CacheManager cache;
    public ListView classListView;
    private ProgressBar progressBar;
    private View rootView;
    private View dummyView;
    private ClassRoomAdapter adapter;
    private Context context;
    private TextView statusText;
    private TextView emptyText;
    private TextView totalCountText;
    private AutoCompleteTextView citySearchView;
    private int totalClasses;
    /**
     * Holds the main listing, and ClassRoomAdapter wraps this exact list, so fillClassList can
     * append to it and just notify the adapter. It is replaced by a fresh list on refresh and on
     * join, and cleared when an online first-page load starts.
     */
    private ArrayList<ClassRoom> classes = new ArrayList<>();
    /**
     * Results of the dialog search, kept apart from classes so that a search never mixes into the
     * paged listing; each search clears it first.
     */
    private ArrayList<ClassRoom> searchResults = new ArrayList<>();
    private List<ClassCategory> categories = new ArrayList<>();
    /**
     * City names taken from the categories reply. A name's index plus one is sent as the city id,
     * so the server's order defines the ids.
     */
    private List<String> categoryNames = new ArrayList<>();
    private ContactsCompletionView keywordView;
    private AlertDialog paymentDialog;
    private JSONObject classInfo;
    private ImageView clearSearchButton;
    /**
     * Built anew each time the search dialog opens, but over the same keywords list, so
     * suggestions gathered earlier stay available.
     */
    private ArrayAdapter<ContactItem> keywordAdapter;
    private ImageView clearCityButton;
    /**
     * True while the city box holds text. The city clear button's listener is wired only when this
     * is false as the dialog opens.
     */
    private Boolean searchActive = false;
    private ArrayAdapter cityAdapter = null;
    /**
     * Keyword suggestions collected from fetchKeywordSuggestions, kept free of case-insensitive
     * duplicates and never cleared, so the list grows across searches.
     */
    private ArrayList<ContactItem> keywords = new ArrayList<>();
    private FloatingActionButton newDiscussionButton;
    /**
     * Result code that onActivityResult handles by switching the parent pager to its first tab and
     * reloading that tab's list.
     */
    private int REQUEST_CODE_TAB = 888;
    private String isAdmin;
    private String classCreateAllowed;
    // animation
    private Animation slideDownAnimation;
    /**
     * Reset when the slide-down animation ends, and set nowhere else in this class.
     */
    boolean animating = false;
    /**
     * Acts as a load-more-in-flight flag: loadMoreClasses sets it true, and fillClassList or a
     * failed request sets it false. loadMoreIfLast asks for another page only while it is false.
     */
    private boolean canLoadMore = true;
    /**
     * Set once a reply comes back with no rows, which stops loadMoreIfLast from requesting further
     * pages.
     */
    private boolean noMoreData = false;
    /**
     * Sent as the limit on every list request; the offset comes from the number of classes already
     * held.
     */
    private int pageSize = 10;
    private SwipeRefreshLayout swipeRefresh = null;
    private Boolean loading = false;
    /**
     * Eight dashboard backgrounds. getRandomDrawable depends on there being exactly eight, since
     * it draws an index from 0 to 7.
     */
    private ArrayList<Integer> drawableIds = new ArrayList<>();
    private Random random = new Random();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classroom_listview, container, false);
        rootView = view;
        context = getActivity();
        // The user id is read only once, when the view is created, and sent with every list,
        // search and page request.
        userId = PrefsHelper.get("user112", "");
        cache = new CacheManager(context);
        // Bound to categoryNames, so once loadCategories fills that list the city box can suggest
        // from it.
        cityAdapter = new ArrayAdapter<>(context, R.layout.row_list_city, categoryNames);
        CommonUtil.logAnalyticsEvent("Other class TAB");

        progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
        classListView = (ListView) rootView.findViewById(R.id.list_classroom);
        statusText = (TextView) rootView.findViewById(R.id.tvNoResponse);
        totalCountText = (TextView) view.findViewById(R.id.tvTotalClassCount);
        emptyText = (TextView) view.findViewById(R.id.tvText);
        // Exactly eight drawables are added here, matching the random bound of 8 in
        // getRandomDrawable.
        drawableIds.add(R.drawable.ic_dashboard1);
        drawableIds.add(R.drawable.ic_dashboard2);
        drawableIds.add(R.drawable.ic_dashboard3);
        drawableIds.add(R.drawable.ic_dashboard4);
        drawableIds.add(R.drawable.ic_dashboard5);
        drawableIds.add(R.drawable.ic_dashboard6);
        drawableIds.add(R.drawable.ic_dashboard7);
        drawableIds.add(R.drawable.ic_dashboard8);
        dummyView = view.findViewById(R.id.dummyView);
        clearSearchButton = (ImageView) rootView.findViewById(R.id.iv_search_class_close);
        ImageView searchButton = (ImageView) view.findViewById(R.id.ivSearchClass);
        // At first creation totalClasses is 0, so the list starts invisible and fillClassList
        // makes it visible once a reply arrives.
        if (totalClasses > 0) {
            classListView.setVisibility(View.VISIBLE);
        } else {
            classListView.setVisibility(View.INVISIBLE);
        }
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and new view references are built on every tap. The fields
                // citySearchView, clearCityButton, keywordView and keywordAdapter then point at
                // this dialog's widgets, and the network callbacks use them.
                final Dialog searchDialog = new Dialog(context);
                searchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                searchDialog.setContentView(R.layout.search_classroom_activity);
                final EditText searchBox = (EditText) searchDialog.findViewById(R.id.et_search_ClassRoom);
                // Typing a name filters the rows already loaded into the current adapter on the
                // device; the name is sent to the server only when Search is pressed.
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (adapter != null) {
                            // The adapter is null until the first page has been filled, so typing
                            // before that filters nothing.
                            adapter.getFilter().filter(charSequence);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                citySearchView = (AutoCompleteTextView) searchDialog.findViewById(R.id.popup_search_classroom_city_name);
                clearCityButton = (ImageView) searchDialog.findViewById(R.id.ivClear_search_class_room);
                // Prefix match that ignores case: typing "Ma" keeps a token named "Mathematics"
                // but not one named "Applied Math".
                keywordAdapter = new KeywordAdapter<ContactItem>(context, R.layout.person_layout, keywords) {
                    @Override
                    protected boolean keepObject(ContactItem contactItem, String fieldText) {
                        String value = fieldText.toLowerCase();
                        return contactItem.getName().toLowerCase().startsWith(value);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Reuses the recycled row when one is given and only sets its name text,
                        // so each row shows just the keyword name.
                        if (convertView == null) {
                            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            convertView = l.inflate(R.layout.person_layout, parent, false);
                        }
                        ContactItem p = getItem(position);
                        TextView et = (TextView) convertView.findViewById(R.id.email);
                        et.setText(p.getName());
                        return convertView;
                    }
                };
                keywordView = (ContactsCompletionView) searchDialog.findViewById(R.id.popup_post_class_search_keyword);
                // Both token events call printCurrentTokens, which only builds a local string.
                keywordView.setTokenListener(new TokenCompletion.TokenListener() {
                    @Override
                    public void onTokenAdded(Object token) {
                        printCurrentTokens();
                    }

                    @Override
                    public void onTokenRemoved(Object token) {
                        printCurrentTokens();
                    }
                });
                keywordView.setTokenClickStyle(TokenCompletion.TokenClickStyle.Select);
                // A threshold of 0 lets suggestions show without any minimum number of typed
                // characters.
                keywordView.setThreshold(0);
                keywordView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Only the segment after the last comma is used as the query, with its
                        // spaces removed. For "math, phy sics" the query is "physics"; for "math,"
                        // the segment is empty, so nothing is fetched.
                        String text = keywordView.getText().toString().trim();
                        if (text.contains(",")) {
                            text = text.substring(text.lastIndexOf(",") + 1);
                        }
                        String query = text.trim().replaceAll(" ", "");
                        // One suggestion request goes out per text change while online, and no
                        // earlier request is cancelled, so replies can arrive out of order.
                        if (text.length() > 0 && NetworkUtils.isInternetAvailable(context)) {
                            fetchKeywordSuggestions(query);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                Button searchBtn = (Button) searchDialog.findViewById(R.id.btn_search_classroom);

                // The clear button resets the city box and clears the active flag; when the box is
                // already active on opening, this listener is not set.
                if (!searchActive) {

                    clearCityButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            citySearchView.setText("");
                            clearCityButton.setVisibility(View.GONE);
                            searchActive = false;
                        }
                    });
                }
                citySearchView.setThreshold(0);
                String cityUrl = ApiUrls.getCityUri().toString();
                // The city list is requested again every time the dialog opens, and each reply
                // attaches one more watcher to the new city box.
                loadCategories(cityUrl);

                // The same cityAdapter is reused across dialogs, so city names loaded before show
                // at once.
                citySearchView.setAdapter(cityAdapter);
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A city that is not in categoryNames gives indexOf -1, so cityId becomes
                        // 0 and the city is left out of the request; the first listed city gives
                        // id 1.
                        searchName = searchBox.getText().toString();
                        String cityName = citySearchView.getText().toString();
                        int position = categoryNames.indexOf(cityName);
                        cityId = position + 1;
                        String keywords = "";
                        // Tokens are joined with commas and no spaces: the tokens "math" and
                        // "physics" give "math,physics".
                        for (Object token : keywordView.getObjects()) {
                            if (keywords.equalsIgnoreCase("")) {
                                keywords = token.toString();
                            } else {
                                keywords = keywords + "," + token.toString();
                            }
                        }
                        searchKeyword = keywords;
                        if (NetworkUtils.isInternetAvailable(context)) {
                            // A search needs at least one of name, keyword or a known city. With
                            // none of them, only the "Enter Details First" prompt is shown and the
                            // dialog stays open.
                            if (NetworkUtils.isNotEmpty(searchName) || NetworkUtils.isNotEmpty(searchKeyword) || cityId > 0) {
                                String searchUrl = ApiUrls.getClassSearchUri().toString();
                                loadSearchResults(searchUrl);
                                searchDialog.dismiss();
                            } else {
                                new AlertDialog.Builder(context).setMessage("Enter Details First").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                            }
                        } else {
                            // Offline, the list is hidden and the status text shows the
                            // no-connection message in its place; the dialog stays open.
                            classListView.setVisibility(View.GONE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText("NO INTERNET CONNECTION");
                        }
                    }
                });


                searchDialog.show();
            }
        });


        // Clearing a search goes back to the first page of the normal listing, with no progress
        // bar, for the stored department.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchButton.setVisibility(View.GONE);
                String classRoomUrl = "https://edu-portal.example/api/view_class";
                loadClassList(classRoomUrl, false, String.valueOf(PrefsHelper.get("selected_dept_id", 0)), false);
            }
        });
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.popup_red, R.color.popup_yellowGreen, R.color.popup_orange, R.color.popup_sky);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is replaced before reloading. The adapter keeps the old list until
                // fillClassList builds a new adapter, because this load passes loadMore as false.
                classes = new ArrayList<>();
                String classRoomUrl = "https://edu-portal.example/api/view_class";
                loadClassList(classRoomUrl, false, String.valueOf(PrefsHelper.get("selected_dept_id", 0)), false);
            }
        });
        // Fill-after keeps the view at the animation's end position once it finishes; the listener
        // only clears the animating flag.
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.move_to_bottom);
        slideDownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideDownAnimation.setFillAfter(true);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.move_to_center);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        isAdmin = SessionManager.getString(getActivity(), "isadmin", "0");
        classCreateAllowed = SessionManager.getString(getActivity(), "class_create", "0");

        newDiscussionButton = (FloatingActionButton) view.findViewById(R.id.btnStartNewDiscussion);
        if (PrefsHelper.get("class_create", "0").equalsIgnoreCase("1")) {
            newDiscussionButton.setVisibility(View.GONE);
        } else {
            newDiscussionButton.setVisibility(View.GONE);
        }
        // Every scroll event is passed on to the parent ClassRoomFragment, so the parent can react
        // to how far the list has scrolled.
        classListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ((ClassRoomFragment) getParentFragment()).onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        newDiscussionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createClassRoom();
            }
        });
        // The first load of the view shows the progress bar, unlike refresh and clear-search, and
        // uses the stored department id, which defaults to 0.
        String url = "https://edu-portal.example/api/view_class";
        loadClassList(url, true, String.valueOf(PrefsHelper.get("selected_dept_id", 0)), false);
        return view;
    }

    /**
     * Opens the create screen only when the stored class_create flag is "1". The activity, not
     * this fragment, starts it, with request code 1. Any other value shows a no-permission alert.
     */
    private void createClassRoom() {
        if (PrefsHelper.get("class_create", "0").equalsIgnoreCase("1")) {
            Intent intent = new Intent(getActivity(), CreateClassRoomActivity.class);
            getActivity().startActivityForResult(intent, 1);
        } else {
            new AlertDialog.Builder(context).setMessage("You can't create class room as you have no permission to create classroom.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * POSTs with no parameters and rebuilds categories and categoryNames from the "cat" array.
     * Both lists are cleared first, so a reply with no array leaves them empty. Errors are
     * ignored, and the city box then keeps whatever names it had before.
     */
    private void loadCategories(String url) {

        StringRequest loadCatSuggestion = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        if (NetworkUtils.isNotEmpty(response)) {
                            try {
                                JSONObject jsonResult = new JSONObject(response);
                                JSONArray catItems = jsonResult.optJSONArray("cat");
                                // Clearing before parsing means that a parse failure part way
                                // through leaves only the categories read so far.
                                categories.clear();
                                if (catItems != null) {
                                    for (int i = 0; i < catItems.length(); i++) {
                                        ClassCategory category = new ClassCategory(catItems.getJSONObject(i));
                                        categories.add(category);
                                    }
                                }
                                categoryNames.clear();
                                if (categories.size() > 0) {
                                    for (int i = 0; i < categories.size(); i++) {
                                        categoryNames.add(categories.get(i).getName());
                                    }
                                }
                                // The watcher attaches to the city box of the dialog that is open
                                // when the reply arrives. It filters cityAdapter and shows or
                                // hides the clear button as text appears or empties.
                                citySearchView.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        cityAdapter.getFilter().filter(charSequence.toString());
                                        if (charSequence.length() > 0) {
                                            clearCityButton.setVisibility(View.VISIBLE);
                                            searchActive = true;
                                        } else {
                                            clearCityButton.setVisibility(View.GONE);
                                            searchActive = false;
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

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
        }

        ) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");

                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap();
            }
        };
        // A 20-second timeout with no retries: a failed request is reported once to the error
        // listener and is not repeated.
        loadCatSuggestion.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1.0f));
        // Adding request to request queue


        MyApplication.getInstance().addToRequestQueue(loadCatSuggestion,
                "view_city");
    }

    /**
     * Loads the first page, at offset 0. Offline, it replays the last first-page reply stored
     * under "allClass2", if there is one, and leaves the list as it was before appending. Online,
     * it clears the list, POSTs the page request, stores a non-empty reply and fills the list. The
     * deptId argument is used only online; the offline path ignores it.
     */
    public void loadClassList(final String url, boolean showProgressBar,
                              final String deptId, final boolean loadMore) {

        if (showProgressBar) {
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // Offline with nothing cached, nothing happens, and a progress bar shown above stays
        // visible.
        if (!NetworkUtils.isOnline(getActivity())) {
            if (PrefsHelper.contains("allClass2")) {
                String response = PrefsHelper.get("allClass2", "");
                fillClassList(response, loadMore);
            }
        } else {
            loading = true;
            // Clearing before the reply arrives means the adapter, which wraps this same list, has
            // no rows while the request is pending.
            classes.clear();
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object o) {
                            handleResponse((String) o);
                        }

                        public void handleResponse(String response) {
                            Log.e(TAG, "onResponse: " + response);
                            if (NetworkUtils.isNotEmpty(response)) {
                                // Only the most recent first-page reply is kept, so the offline
                                // view shows the last page loaded online.
                                PrefsHelper.put("allClass2", response.toString());
                                PrefsHelper.commit();
                                fillClassList(response, loadMore);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the spinners stop, and the list was already cleared above,
                    // so an empty list can remain.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }) {
                /*
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type",
                            "application/x-www-form-urlencoded");

                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The offset is fixed at 0 here; later pages come from loadMoreClasses, which
                    // uses the current list size.
                    Map<String, String> params = new HashMap();
                    params.put("limit", "" + pageSize);
                    params.put("offset", "0");
                    params.put("institute_id", PrefsHelper.get("institute_id", ""));
                    params.put("user_id", userId);
                    params.put("year_id", PrefsHelper.get("selected_year_id", 0) + "");
                    params.put("department_id", deptId);
                    Log.e(TAG, "url:" + url + " | Params: " + params);
                    return params;
                }

            };
            request.setRetryPolicy(
                    new DefaultRetryPolicy(
                            20000,
                            0,
                            1.0f));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(request,
                    "json_news_req");
        }
    }

    /**
     * Fetches the next page at an offset equal to the number of classes already held, and caches
     * each page under "allClass1" followed by that offset. With 10 classes loaded, the key is
     * "allClass110". Offline, it replays the page cached for the current offset, if present.
     */
    private void loadMoreClasses(final String url, final boolean loadMore) {
        if (!NetworkUtils.isOnline(context)) {
            // An offline page is found only when a page with the same offset was cached earlier.
            if (PrefsHelper.contains("allClass1" + classes.size())) {
                String response = PrefsHelper.get("allClass1" + classes.size(), "");
                loading = true;
                canLoadMore = true;
                fillClassList(response, loadMore);
            }
        } else {
            // canLoadMore true marks a page load as running until fillClassList or the error
            // listener sets it back to false.
            loading = true;
            canLoadMore = true;
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object o) {
                            handleResponse((String) o);
                        }

                        public void handleResponse(String response) {
                            if (progressBar.isShown()) {
                                progressBar.setVisibility(View.GONE);
                            }
                            Log.e(TAG, "onResponse: " + response);
                            if (NetworkUtils.isNotEmpty(response)) {
                                // The key uses the list size when the reply arrives; no rows are
                                // added between the request and the reply, so this equals the
                                // offset that was sent.
                                PrefsHelper.put("allClass1" + classes.size(), response.toString());
                                PrefsHelper.commit();
                                fillClassList(response, loadMore);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "onErrorResponse: " + error.getMessage());
                    // Clearing the flag after a failure lets the next binding of the last row try
                    // the same page again.
                    canLoadMore = false;
                }
            }) {
                /*
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type",
                            "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap();
                    params.put("limit", "" + pageSize);
                    // The offset is read when the request builds its body, so it equals the number
                    // of rows loaded so far: 10 after the first page.
                    params.put("offset", "" + classes.size());
                    params.put("institute_id", PrefsHelper.get("institute_id", ""));
                    params.put("user_id", userId);
                    params.put("year_id", PrefsHelper.get("selected_year_id", 0) + "");
                    params.put("department_id", PrefsHelper.get("selected_dept_id", 0) + "");
                    Log.e(TAG, "url: " + url + " | params:" + params);
                    return params;
                }

            };
            request.setRetryPolicy(
                    new DefaultRetryPolicy(
                            20000,
                            0,
                            1.0f));
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(request,
                    "json_news_req");
        }
    }


    /**
     * Asks for confirmation before a free join. OK calls joinClassRoom with isPaid 0 and empty
     * payment fields.
     */
    private void showJoinConfirm(final String classId, final String className, final int members) {
        new AlertDialog.Builder(context).
                setTitle(getString(R.string.classJoinTitle)).
                setMessage(getString(R.string.classJoinMessage)).
                setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String url = "https://edu-portal.example/api/class_room_join";
                        joinClassRoom(url, classId, className, 0, "", "", "", "", "", members);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Builds the paid-class dialog: name, optional description, price in rupees and a duration
     * text, with a Pay button that starts PaymentActivity. The shown dialog is kept in
     * paymentDialog so the Pay handler can close it.
     */
    private void showPaidClassDialog(final ClassRoom classRoom, final int members) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_paid_class, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView classRoomName = (TextView) view.findViewById(R.id.tvClassName);
        classRoomName.setText(classRoom.getName());
        // The description is set only when it is not blank, so otherwise the layout's own text
        // remains.
        if (classRoom.getDescription() != null && !classRoom.getDescription().trim().equalsIgnoreCase("")) {
            TextView classRoomDesc = (TextView) view.findViewById(R.id.tvClassDescription);
            classRoomDesc.setText(classRoom.getDescription());
        }
        // Joins the non-zero parts with " , " and adds "duration ". For 1 year, 6 months and 0
        // days the text is "1 year , 6 months duration "; with every part at zero it stays empty.
        String duration = "";
        if (classRoom.getYears() != 0) {
            duration = duration + "" + classRoom.getYears() + ((classRoom.getYears() > 1) ? (" years ") : (" year"));
        }
        if (classRoom.getMonths() != 0) {
            duration = (!duration.trim().equalsIgnoreCase("")) ? (duration + " , ") : (duration);
            duration = duration + "" + classRoom.getMonths() + ((classRoom.getMonths() > 1) ? (" months ") : (" month"));
        }
        if (classRoom.getDays() != 0) {
            duration = (!duration.trim().equalsIgnoreCase("")) ? (duration + " , ") : (duration);
            duration = duration + "" + classRoom.getDays() + ((classRoom.getDays() > 1) ? (" days ") : (" day"));
        }
        duration = (!duration.trim().equalsIgnoreCase("")) ? (duration + "duration ") : (duration);
        TextView price = (TextView) view.findViewById(R.id.tvClassRoomPrice);
        price.setText(classRoom.getPrice() + " Rs.");
        TextView durationTv = (TextView) view.findViewById(R.id.tvClassRoomDuration);
        durationTv.setText(duration);
        TextView payNow = (TextView) view.findViewById(R.id.tvPayClass);
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isOnline(getActivity())) {
                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("amount", classRoom.getPrice() + "");
                    intent.putExtra("mode", "LIVE");
                    // The order id is the first 8 characters of a random UUID, so each payment
                    // attempt gets a new id.
                    intent.putExtra("order_id", UUID.randomUUID().toString().substring(0, 8));
                    intent.putExtra("classId", "" + classRoom.getId());
                    intent.putExtra("className", "" + classRoom.getName());
                    intent.putExtra("amount", "" + classRoom.getPrice());
                    intent.putExtra("year", "" + classRoom.getYears());
                    intent.putExtra("month", "" + classRoom.getMonths());
                    intent.putExtra("day", "" + classRoom.getDays());
                    intent.putExtra("vendorCode", classRoom.getVendorCode());
                    intent.putExtra("vendorPercentage", String.valueOf(classRoom.getVendorPercentage()));
                    intent.putExtra("members", members);
                    // Request code 534 sends the payment reply to onActivityResult, which joins
                    // the class with these same extras.
                    startActivityForResult(intent, 534);
                    paymentDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setView(view);
        builder.create();
        paymentDialog = builder.show();
    }

    /**
     * Parses a list reply and appends its rows to classes. With status 0 and a non-empty "data"
     * array under "info", rows are added and the count text is updated; an empty or missing array
     * sets noMoreData instead. Status 101 shows "No record". If "info" is missing, getJSONObject
     * throws, and the outer catch skips everything below. loadMore true needs an adapter that
     * already exists.
     */
    public void fillClassList(String response, boolean loadMore) {
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        classListView.setVisibility(View.VISIBLE);
        // Clearing this flag at the start ends any page-load-in-flight state, whatever the outcome
        // of the parse.
        canLoadMore = false;
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        try {
            JSONObject resultJson = new JSONObject(response);
            int status = resultJson.optInt("status");
            int totalClass = resultJson.optInt("total_class");
            // totalClasses takes the server total even when the status is not 0, and
            // onActivityResult later uses it to decide whether the list is visible.
            JSONObject dataObject = resultJson.getJSONObject("info");
            totalClasses = totalClass;
            if (status == 0) {
                totalCountText.setVisibility(View.VISIBLE);
                try {
                    JSONArray classItems = dataObject.optJSONArray("data");
                    if (classItems != null && classItems.length() > 0) {
                        if (classItems != null) {
                            String totalClass1 = "" + resultJson.optInt("total_class");
                            totalCountText.setText("\"" + totalClass1 + "\" Class Rooms Available");
                            for (int i = 0; i < classItems.length(); i++) {
                                ClassRoom classRoom = new ClassRoom(classItems.getJSONObject(i));
                                classes.add(classRoom);
                                // With loadMore false, a new adapter over classes is set for each
                                // row; the last one wraps the complete list. With loadMore true,
                                // the existing adapter, already over this list, is just notified.
                                if (loadMore) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter = new ClassRoomAdapter(context, classes);
                                    classListView.setAdapter(adapter);
                                }
                            }
                        }
                    } else {
                        // An empty page ends paging: loadMoreIfLast will not request again until
                        // noMoreData is reset, and nothing in this class resets it.
                        noMoreData = true;
                    }
                    // The parent's tab 1 count is then set to the number of rows held so far, not
                    // the server total.
                    progressBar.setVisibility(View.GONE);
                    ((ClassRoomFragment) getParentFragment()).setTabCount(1, classes.size());
                    if (classes.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                    } else {
                        Log.e(TAG, "fillClassList1: Visible");
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (status == 101) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("No record");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the search built from searchName, searchKeyword and cityId, and shows matches in a new
     * adapter over searchResults. That replaces the paged list's adapter, so the filter box and
     * loadMoreIfLast then work on the search results.
     */
    private void loadSearchResults(String searchUrl) {
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        totalCountText.setVisibility(View.GONE);
        // Cleared before the request is sent, but the list view keeps its current adapter until
        // matches arrive.
        searchResults.clear();
        StringRequest request = new StringRequest(Request.Method.POST, searchUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        if (NetworkUtils.isNotEmpty(response)) {
                            // The clear-search button appears on any non-empty reply, so the user
                            // can go back to the full listing even when nothing matched.
                            clearSearchButton.setVisibility(View.VISIBLE);
                            try {
                                JSONObject resultObject = new JSONObject(response);
                                int status = resultObject.optInt("status");
                                if (status == 0) {

                                    classListView.setVisibility(View.VISIBLE);
                                    statusText.setVisibility(View.GONE);


                                    try {
                                        JSONArray classItems = resultObject.optJSONArray("info");
                                        if (classItems != null) {
                                            for (int i = 0; i < classItems.length(); i++) {
                                                ClassRoom classRoom = new ClassRoom(classItems.getJSONObject(i));
                                                searchResults.add(classRoom);
                                            }
                                        }
                                        progressBar.setVisibility(View.GONE);
                                        // With zero matches the adapter is not replaced, so the
                                        // previous rows stay on screen under a hidden count.
                                        if (searchResults.size() > 0) {
                                            classListView.setAdapter(new ClassRoomAdapter(context, searchResults));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                } else if (status == 101) {
                                    // Status 101 hides the list and shows the server's "msg" text
                                    // instead.
                                    classListView.setVisibility(View.INVISIBLE);
                                    statusText.setVisibility(View.VISIBLE);
                                    statusText.setText(resultObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the fields that were filled in are sent: a search on name alone posts just
                // name and user_id.
                Map<String, String> params = new HashMap();
                if (NetworkUtils.isNotEmpty(searchName)) {
                    params.put("name", searchName);
                }
                if (NetworkUtils.isNotEmpty(searchKeyword)) {
                    params.put("keyword", searchKeyword);
                }
                if (cityId > 0) {
                    params.put("city", cityId + "");
                }
                params.put("user_id", userId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");

                return headers;
            }
        };
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(request,
                "json_news_req");
    }

    /**
     * POSTs a join for the given class. With status 0, it stores class_id and membership flags in
     * prefs, opens the class detail screen with request code 1, reloads the first page and shows
     * the server message. Statuses 1 and 101 only toast the message. A free join passes isPaid 0
     * and empty strings; a paid join passes 1 and the payment reply as paymentKey.
     */
    private void joinClassRoom(String url,
                               final String classId, final String className, final int isPaid, final String paymentKey, final String amount, final String year, final String month, final String day, final int members) {
        // Replacing the list right away leaves the adapter on the old list until the reload after
        // a successful join builds a new one.
        classes = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        if (NetworkUtils.isNotEmpty(response)) {
                            try {
                                JSONObject resultObject = new JSONObject(response);
                                // The last join reply is kept in classInfo, and nothing else in
                                // this class reads it.
                                classInfo = resultObject;
                                int status = resultObject.optInt("status");
                                String message = resultObject.optString("msg");
                                if (status == 0) {
                                    Bundle arguments = new Bundle();
                                    arguments.putString("class_id", classId);
                                    arguments.putString("class_name", className);
                                    arguments.putInt("from", 1);
                                    // Marking the user as a non-admin member before the detail
                                    // screen opens tells that screen how to present the class.
                                    PrefsHelper.put("class_id", classId);
                                    PrefsHelper.put("is_member", true);
                                    PrefsHelper.put("is_admin", false);
                                    PrefsHelper.commit();
                                    Intent intent = new Intent(context, ClassRoomDetaiilActivity.class);
                                    intent.putExtra("class_id", classId);
                                    intent.putExtra("class_name", className);
                                    intent.putExtra("members", members);
                                    intent.putExtra("from", 1);
                                    startActivityForResult(intent, 1);
                                    adapter.notifyDataSetChanged();
                                    String classRoomUrl = "https://edu-portal.example/api/view_class";
                                    // The list is reloaded so that the joined class shows as a
                                    // member, with its join button hidden.
                                    loadClassList(classRoomUrl, true, String.valueOf(PrefsHelper.get("selected_dept_id", 0)), false);
                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                } else if (status == 1) {
                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();

                                } else if (status == 101) {

                                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only stops the spinner and shows a generic toast; no prefs are
                // changed.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Unable to join classroom", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("institute_id", PrefsHelper.get("institute_id", ""));
                params.put("year_id", String.valueOf(PrefsHelper.get("selected_year_id", 0)));
                params.put("department_id", String.valueOf(PrefsHelper.get("selected_dept_id", 0)));
                params.put("classroom_id", classId);
                params.put("institute_user_id", PrefsHelper.get("institute_user_id", ""));
                // Payment fields are sent on every join, empty for a free join, so the server
                // tells the two apart by is_paid.
                params.put("is_paid", isPaid + "");
                params.put("amount", amount);
                params.put("year", year);
                params.put("month", month);
                params.put("day", day);
                params.put("payment_key", paymentKey);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");

                return headers;
            }
        };
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(request,
                "join_now");
    }

    /**
     * Picks one of the eight dashboard backgrounds at random; nextInt(8) gives an index from 0 to
     * 7, so drawableIds must hold eight entries, which onCreateView adds.
     */
    public int getRandomDrawable() {
        return drawableIds.get(random.nextInt(8));
    }

    /**
     * Adapter over classroom cards. classRooms is what is shown, and allClassRooms is the
     * unfiltered source that the filter reads from. Both start as the same list object passed in,
     * so appends to that list show in both until a filter replaces classRooms.
     */
    public class ClassRoomAdapter extends BaseAdapter implements Filterable {
        ClassRoomFilter classFilter = new ClassRoomFilter();
        Context context;
        private LayoutInflater inflater;
        private ArrayList<ClassRoom> classRooms;
        private ArrayList<ClassRoom> allClassRooms;
        private AlphaAnimation clickAnimation;

        /**
         * The passed list is kept by reference, not copied, which lets fillClassList append to it
         * and notify.
         */
        public ClassRoomAdapter(Context context, ArrayList<ClassRoom> classes) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            classRooms = classes;
            allClassRooms = classes;
            getFilter();
        }

        @Override
        public Filter getFilter() {
            // The filter is made at field initialisation, so this null branch only applies if that
            // field is ever cleared.
            if (classFilter == null) {
                classFilter = new ClassRoomFilter();
            }
            return classFilter;
        }

        @Override
        public int getCount() {
            return classRooms.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the class name rather than the ClassRoom; code that calls getItem gets a
            // String.
            return classRooms.get(i).getName();
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        /**
         * Binds a card for one class. A new row gets its views looked up and an icon assigned; a
         * recycled row gets its text and a new random icon. Both then bind the counts, the avatar
         * and the click handlers. Binding the last row may also request the next page.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are tagged with a ViewHolder so that recycled rows skip the findViewById
            // calls.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.classroom_card_list, null);
                holder = new ViewHolder();
                holder.classContainer = (LinearLayout) convertView.findViewById(R.id.ll_classroom_list);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.civUser);
                holder.classNameText = (TextView) convertView.findViewById(R.id.tvClassRoomName);
                holder.memberCountText = (TextView) convertView.findViewById(R.id.tvClassRoomMember);
                holder.userNameText = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.locationText = (TextView) convertView.findViewById(R.id.tvUserLocation);
                holder.testMaterialText = (TextView) convertView.findViewById(R.id.tvTestMaterial);
                holder.freeMaterialText = (TextView) convertView.findViewById(R.id.tvFreeMaterials);
                holder.paidMaterialText = (TextView) convertView.findViewById(R.id.tvPaidMaterials);
                holder.joinedText = (TextView) convertView.findViewById(R.id.tvStudentJoined);
                holder.inviteButton = (LinearLayout) convertView.findViewById(R.id.btn_invite_class);
                holder.messageButton = (LinearLayout) convertView.findViewById(R.id.llMessageList);
                holder.cardDivider = convertView.findViewById(R.id.vClassRoomCardList);
                holder.joinButton = (LinearLayout) convertView.findViewById(R.id.btn_join_class);
                holder.classIcon = (ImageView) convertView.findViewById(R.id.iv_class_dash);
                // When the current institute's message flag is "0", the message button, invite
                // button and divider are hidden. This runs only for newly inflated rows, and
                // recycled rows keep the state they had.
                if (new DatabaseUtils().getCurrentInstitute().getMessageFlag().equalsIgnoreCase("0")) {
                    holder.messageButton.setVisibility(View.GONE);
                    holder.inviteButton.setVisibility(View.GONE);
                    holder.cardDivider.setVisibility(View.GONE);
                }
                // A new row gets a random icon only if the layout gave it no background.
                if (holder.classIcon.getBackground() == null) {
                    holder.classIcon.setBackgroundDrawable(getResources().getDrawable(getRandomDrawable()));
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.classNameText.setText(classRooms.get(position).getName());
                holder.classNameText.setTag(classRooms.get(position).getId());
                holder.locationText.setText(classRooms.get(position).getLocation());
                holder.userNameText.setText(classRooms.get(position).getCreatorName());
                // Recycled rows get a new random icon each time they are bound, so a class's icon
                // can change as the list scrolls.
                holder.classIcon.setBackgroundDrawable(getResources().getDrawable(getRandomDrawable()));
            }
            // Reaching the last row is what triggers paging; loadMoreIfLast checks the same
            // condition again along with the flags.
            if (position + 1 == classRooms.size()) {
                loadMoreIfLast(position);
            }
            // With class_ui_flag "1", cards get a border that cycles over four styles and a
            // 10-pixel bottom margin.
            if (PrefsHelper.get("class_ui_flag", "0").equalsIgnoreCase("1")) {
                holder.classContainer.setBackgroundResource(getBorderForPosition(position));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                holder.classContainer.setLayoutParams(params);
            }
            final String classRoomId = classRooms.get(position).getId();
            final String userName;
            final String createdByUserId = classRooms.get(position).getCreatorId();
            final String createdByUserName = classRooms.get(position).getCreatorName();
            holder.userNameText.setText("" + createdByUserName);
            final String studentStatus = classRooms.get(position).getStudentStatus();

            userName = createdByUserName;
            holder.classNameText.setText(classRooms.get(position).getName());
            String member = classRooms.get(position).getMemberCount();
            // Only the exact string "1" is treated as singular: "1 member", "3 members", "0
            // members".
            String suffix = member.equalsIgnoreCase("1") ? (" member") : (" members");
            holder.memberCountText.setText(classRooms.get(position).getMemberCount() + suffix);
            holder.userNameText.setText("" + classRooms.get(position).getCreatorName());
            holder.locationText.setText("" + classRooms.get(position).getLocation());
            holder.testMaterialText.setText(classRooms.get(position).getTestMaterial());
            holder.freeMaterialText.setText(classRooms.get(position).getFreeMaterial());
            holder.paidMaterialText.setText(classRooms.get(position).getPaidMaterial());
            holder.joinedText.setText(classRooms.get(position).getMemberCount());
            // Any exception in the avatar and click-handler setup is printed and skipped, so the
            // row still shows, with fewer handlers.
            try {
                String avatarPath = classRooms.get(position).getAvatarUrl();
                if (!avatarPath.equalsIgnoreCase("")) {
                    Picasso.with(ClassRoomListFragment.this.context).load((avatarPath)).fit().placeholder(ClassRoomListFragment.this.context.getResources().getDrawable(R.drawable.ic_user_class)).into(holder.avatar);
                }
                final String avatarUrl = classRooms.get(position).getAvatarUrl();
                if (!avatarUrl.equalsIgnoreCase("")) {
                    Picasso.with(ClassRoomListFragment.this.context).load((avatarUrl)).fit().placeholder(ClassRoomListFragment.this.context.getResources().getDrawable(R.drawable.ic_user_class)).into(holder.avatar);
                }

                // Tapping the avatar opens a dialog with the creator's name, the student status
                // and a larger image. From there, the image leads to FullProfilePic and the
                // profile icon leads to ProfileActivity for the creator id.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog dialog = new Dialog(ClassRoomListFragment.this.context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_profile_full_image);
                        CommonUtil.logAnalyticsEvent("profile pic view");
                        ImageView fullImage = (ImageView) dialog.findViewById(R.id.iv_full_profile_img_dialog);
                        TextView username = (TextView) dialog.findViewById(R.id.tvdialogProfileUsername);
                        TextView status = (TextView) dialog.findViewById(R.id.tvStudentStatus_dialog);
                        ImageView viewProfile = (ImageView) dialog.findViewById(R.id.iv_dialog_view_profile_img);
                        username.setText(userName);
                        if (!avatarUrl.equalsIgnoreCase("")) {
                            Picasso.with(ClassRoomListFragment.this.context).load(avatarUrl).fit().placeholder(ClassRoomListFragment.this.context.getResources().getDrawable(R.drawable.ic_user_class)).into(fullImage);
                        }
                        status.setText(studentStatus);
                        fullImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ClassRoomListFragment.this.context, FullProfilePic.class);
                                intent.putExtra("profile_pic_path", avatarUrl);
                                intent.putExtra("create_user_name", userName);
                                startActivity(intent);
                                dialog.dismiss();

                            }
                        });
                        viewProfile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ClassRoomListFragment.this.context, ProfileActivity.class);
                                intent.putExtra("create_user_id", "" + createdByUserId);
                                intent.putExtra("create_user_name", userName);
                                intent.putExtra("from", 1);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // A tap on the card fades it, stores the class id, membership and counts in prefs,
                // and opens the detail screen with request code 1, so onActivityResult reloads the
                // list when that screen returns.
                holder.classContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickAnimation = new AlphaAnimation(0.5f, 1.2f);
                        clickAnimation.setDuration(2500);
                        view.startAnimation(clickAnimation);
                        final String classID = classRooms.get(position).getId();
                        Bundle arguments = new Bundle();
                        arguments.putString("class_id", classID);
                        arguments.putString("class_name", classRooms.get(position).getName());
                        PrefsHelper.put("class_id", classID);
                        if (classRooms.get(position).isMember() == false) {
                            PrefsHelper.put("is_member", false);
                        } else {
                            PrefsHelper.put("is_member", true);
                        }
                        PrefsHelper.put("is_admin", false);
                        PrefsHelper.put("total_student1", classRooms.get(position).getMemberCount());
                        PrefsHelper.put("discussion111", classRooms.get(position).getDiscussionCount());
                        PrefsHelper.put("material111", classRooms.get(position).getMaterialCount());
                        PrefsHelper.put("test111", classRooms.get(position).getTestCount());
                        PrefsHelper.commit();
                        Intent intent = new Intent(ClassRoomListFragment.this.context, ClassRoomDetaiilActivity.class);
                        intent.putExtra("class_id", classID);
                        intent.putExtra("class_name", classRooms.get(position).getName());
                        intent.putExtra("class_coverphoto", classRooms.get(position).getCoverPhoto());
                        intent.putExtra("class_desc", classRooms.get(position).getDescription());
                        intent.putStringArrayListExtra("class_keywords", classRooms.get(position).getKeywords());
                        intent.putExtra("members", classRooms.get(position).getMemberCount());
                        startActivityForResult(intent, 1);
                    }
                });
                // Shares a plain-text invite through the system chooser; no link or class id is
                // added, only the class name.
                holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent localIntent = new Intent("android.intent.action.SEND");
                        localIntent.setType("text/plain");
                        localIntent.putExtra("android.intent.extra.TEXT", "hi! I am inviting you to Join My ClassRoom " + classRooms.get(position).getName() + " On My CC App.");
                        startActivity(Intent.createChooser(localIntent, "Share via"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The join button shows only for classes where the user is not a member.
            if (classRooms.get(position).isMember() == false) {
                holder.joinButton.setVisibility(View.VISIBLE);
            } else {
                holder.joinButton.setVisibility(View.GONE);
            }
            holder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type 2 marks a paid classroom
                    if (classRooms.get(position).getType() == 2) {
                        // Paid classes (type 2) open the payment dialog only when the capacity
                        // flag is exactly the string "true"; any other value toasts that capacity
                        // is reached. Free classes go to the join confirmation. Both pass the
                        // capacity as the member figure.
                        if (classRooms.get(position).getCapacityFlag().equals("true")) {
                            showPaidClassDialog(classRooms.get(position), classRooms.get(position).getCapacity());
                        } else {
                            Toast.makeText(getActivity(), "Classroom capacity reached", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showJoinConfirm(classRooms.get(position).getId(), classRooms.get(position).getName(), classRooms.get(position).getCapacity());
                    }
                }
            });

            // Every row other than the last hides the fragment's dummyView, and nothing here shows
            // it again.
            if (position != classRooms.size() - 1) {
                dummyView.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Matches class names that contain the query, ignoring case, against the unfiltered list,
         * and publishes the matches as the shown list. An empty or null query restores the full
         * list. For the query "phy", "Physics 101" and "Applied Physics" match.
         */
        private class ClassRoomFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Reads from allClassRooms, so narrowing a query works from the full set and not
                // from the previous result.
                ArrayList<ClassRoom> classRooms = allClassRooms;

                if (charSequence != null
                        && charSequence.length() > 0) {
                    ArrayList<ClassRoom> filterList = new ArrayList<ClassRoom>();
                    for (int i = 0; i < classRooms.size(); i++) {
                        if ((classRooms.get(i).getName().toUpperCase())
                                .contains(charSequence.toString().toUpperCase())) {
                            ClassRoom classRoom = classRooms.get(i);
                            classRoom.setUserName(classRooms.get(i).getCreatorName());
                            classRoom.setLocation(classRooms.get(i).getLocation());
                            classRoom.setName(classRooms.get(i).getName());
                            classRoom.setId(classRooms.get(i).getId());

                            filterList.add(classRoom);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // With no query the result is the source list itself, so later appends show up
                    // in the shown list again.
                    results.count = classRooms.size();
                    results.values = classRooms;
                }
                return results;

            }


            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults results) {

                // Filtering swaps only the shown list; allClassRooms and the fragment's classes
                // stay as they were.
                classRooms = (ArrayList<ClassRoom>) results.values;
                notifyDataSetChanged();

            }

        }

        /**
         * Caches the card's child views on the row's tag, so recycled rows skip the lookups.
         */
        class ViewHolder {
            LinearLayout classContainer;
            CircleImageView avatar;
            TextView classNameText;
            TextView userNameText;
            TextView locationText;
            TextView testMaterialText;
            TextView freeMaterialText;
            TextView paidMaterialText;
            TextView joinedText;
            TextView memberCountText;
            LinearLayout inviteButton;
            LinearLayout messageButton;
            View cardDivider;
            LinearLayout joinButton;
            ImageView classIcon;
        }

        /**
         * Requests the next page only when this is the last row, no page load is in flight
         * (canLoadMore false) and no empty page has been seen. With a filtered or search adapter,
         * the last row of that list triggers it as well.
         */
        private void loadMoreIfLast(int position) {
            if (position + 1 == classRooms.size()) {
                if (!canLoadMore) {
                    if (!noMoreData) {
                        String classRoomUrl = "https://edu-portal.example/api/view_class";
                        loadMoreClasses(classRoomUrl, true);
                    }
                }
            }
        }

        /**
         * Cycles four border styles by position: position 5 gives 5 % 4 = 1, the homework border.
         */
        private int getBorderForPosition(int position) {
            switch (position % 4) {
                case 0:
                    return R.drawable.border_event;
                case 1:
                    return R.drawable.border_homework;
                case 2:
                    return R.drawable.border_note;
                default:
                    return R.drawable.border_result;
            }
        }

    }

    /**
     * Builds a header line followed by one token per line from the keyword box; the text is kept
     * in a local builder only.
     */
    private void printCurrentTokens() {
        StringBuilder sb = new StringBuilder("Current tokens:\n");
        for (Object token : keywordView.getObjects()) {
            sb.append(token.toString());
            sb.append("\n");
        }
    }

    /**
     * GETs suggestions for the typed keyword and adds each returned "keyword" name that is not
     * already held, comparing without regard to case, then refreshes the keyword box's adapter.
     * Failures and non-zero statuses leave the list as it was.
     */
    private void fetchKeywordSuggestions(final String keyword) {
        String searchUrl = ApiUrls.getSearchUri(keyword).toString();
        StringRequest keywordFetch = new StringRequest(Request.Method.GET, searchUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        if (NetworkUtils.isNotEmpty(response)) {
                            try {
                                JSONObject resultData = new JSONObject(response);
                                int status = resultData.optInt("status");
                                if (status == 0) {
                                    JSONArray suggestions = resultData.optJSONArray("info");
                                    if (suggestions != null) {
                                        if (suggestions.length() > 0) {
                                            for (int i = 0; i < suggestions.length(); i++) {
                                                JSONObject jsonObject = suggestions.optJSONObject(i);
                                                boolean keyFound = false;
                                                String keywordName = jsonObject.optString("keyword");
                                                // Linear scan for duplicates: if "Math" is held, a
                                                // returned "math" is skipped.
                                                for (int j = 0; j < keywords.size(); j++) {
                                                    if (keywords.get(j).getName().equalsIgnoreCase(keywordName)) {
                                                        keyFound = true;
                                                        break;
                                                    }
                                                }
                                                if (!keyFound) {
                                                    ContactItem contactItem = new ContactItem(keywordName);
                                                    keywords.add(contactItem);
                                                }
                                            }
                                        }
                                    }
                                    // The adapter is notified and set again on the keyword box, so
                                    // the dropdown picks up the new suggestions.
                                    if (keywordAdapter != null) {
                                        keywordAdapter.notifyDataSetChanged();
                                        keywordView.setAdapter(keywordAdapter);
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
                return new HashMap();
            }

            /**
             * Passing some request headers*/
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");

                return headers;
            }
        };

        keywordFetch.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        1.0f));
        MyApplication.getInstance().addToRequestQueue(keywordFetch,
                "json_news_req");
    }

    /**
     * Handles three results, all only when the result is OK. Code 534 is the payment reply:
     * response_code "0" starts a paid join with the extras sent to PaymentActivity, and anything
     * else toasts a failure. Code 1 reloads the first page. Code 888 switches the parent pager to
     * tab 0 and reloads that tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // The reply must carry a "PaymentResponse" string; if it is missing or not JSON, the
            // exception is printed and no join is made.
            if (requestCode == 534) {
                String response = intent.getStringExtra("PaymentResponse");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Payment Status");
                    alertDialog.setCancelable(false);
                    if (jsonObject.optString("response_code").equals("0")) {
                        Toast.makeText(getActivity(), "payment successful", Toast.LENGTH_LONG).show();
                        String url = "https://edu-portal.example/api/class_room_join";
                        // The whole payment reply is sent as payment_key, and the other join
                        // fields come back from the extras this fragment put on the payment
                        // intent.
                        joinClassRoom(url, intent.getStringExtra("classId"), intent.getStringExtra("className"),
                                1, response.toString(), intent.getStringExtra("amount"), intent.getStringExtra("year"),
                                intent.getStringExtra("month"), intent.getStringExtra("day"), intent.getIntExtra("members", 0));
                    } else {
                        Toast.makeText(getActivity(), "payment fail", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1) {
                // Visibility is set from the last known total before the reload, and fillClassList
                // makes the list visible again when the reply arrives.
                if (totalClasses < 1) {
                    classListView.setVisibility(View.GONE);
                } else {
                    classListView.setVisibility(View.VISIBLE);
                }
                String url = "https://edu-portal.example/api/view_class";
                loadClassList(url, true, String.valueOf(PrefsHelper.get("selected_dept_id", 0)), false);
            } else if (requestCode == REQUEST_CODE_TAB) {
                // Finds the parent by its simple class name as the fragment tag, so it must have
                // been added under that tag.
                ClassRoomFragment classRoomFragment = ((ClassRoomFragment) getParentFragment().getFragmentManager().findFragmentByTag(ClassRoomFragment.class.getSimpleName()));
                ViewPager vPager = classRoomFragment.viewPager;
                if (vPager != null) {
                    vPager.setCurrentItem(0);
                    TabsPagerAdapter pagerAdapter = (TabsPagerAdapter) vPager.getAdapter();
                    ClassListFragment classListFragment = (ClassListFragment) pagerAdapter.getItem(0);
                    if (classListFragment != null) {
                        classListFragment.loadClassRooms();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Switches the parent pager to tab 1, reloads the list in tab 0, then opens the detail screen
     * for the class id and name stored in prefs, not the arguments. The result comes back with
     * request code 1, which reloads this list.
     */
    public void openStoredClassRoom(String classId, String className) {
        ClassRoomFragment classRoomFragment = ((ClassRoomFragment) getParentFragment().getFragmentManager().findFragmentByTag(ClassRoomFragment.class.getSimpleName()));
        ViewPager vPager = classRoomFragment.viewPager;
        if (vPager != null) {
            vPager.setCurrentItem(1);
            TabsPagerAdapter pagerAdapter = (TabsPagerAdapter) vPager.getAdapter();
            ClassListFragment classListFragment = (ClassListFragment) pagerAdapter.getItem(0);
            if (classListFragment != null) {
                classListFragment.loadClassRooms();
            }
        }
        // Without a stored class_id, a fixed default id is opened.
        final String classID = PrefsHelper.get("class_id", "17");
        final String className1 = PrefsHelper.get("class_name", "");
        Intent intent = new Intent(context, ClassRoomDetaiilActivity.class);
        intent.putExtra("class_id", classID);
        intent.putExtra("class_name", className1);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 1);
    }
}
