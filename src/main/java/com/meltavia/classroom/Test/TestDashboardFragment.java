/*
 * Shows the tests of the selected class as a searchable list, with a countdown on each row to its
 * start time. loadTests posts ids taken from shared preferences and caches an accepted response
 * under a per-class key, and onResume falls back to that cache when offline. displayTests builds a
 * new TestListAdapter for each response; it binds the rows, schedules reminder alarms, and updates
 * every countdown once a second on the main thread. A tap on a row's start button either opens a
 * details popup that fetches the questions and launches the test screen, or stores the test's data
 * and opens the results or insights screen. The field dialog is shared by every popup here, and
 * any handler may dismiss whatever it holds.
 */
package com.meltavia.classroom.Test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.calenderModule.utill.ScrollableGridView;
import com.meltavia.classroom.adapters.ClassroomPagerAdapter;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.melnykov.fab.FloatingActionButton;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.ApiConstants;
import com.meltavia.webserviceConstant.ApiUrls;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that displays the list of tests (quizzes) for the selected class.
 */
public class TestDashboardFragment extends Fragment implements ClassroomPagerAdapter.QueryListener {
    /**
     * Log tag, used only by the success log in downloadAndStart.
     */
    private static final String TAG = "h";
    private Context context;
    private ProgressBar progressBar;
    private TextView noDataText;
    private ListView listView;
    private TextView emptyText;
    public Fragment parentFragment;
    private FragmentManager fragmentManager;
    private Boolean firstLoad = true;
    /**
     * Current list adapter, or null until the first displayTests call. Search, onSearchQuery and
     * onDestroy all check for null. Each new adapter replaces the old one only after the old one's
     * timer is stopped.
     */
    private TestListAdapter adapter;
    /**
     * userId comes from the "user112" preference and is only put into reminder alarm intents.
     * sessionToken holds UserSession.getUserId() and is sent as user_id in the premium request.
     */
    private String userId, sessionToken;
    /**
     * The most recently created popup: the test details, appear confirmation or date-settings
     * dialog. Each new popup overwrites it, and request handlers and the countdown dismiss
     * whichever one it holds at that moment.
     */
    private AlertDialog dialog;
    /**
     * Read once in onCreateView. Non-members get a toast instead of the start or appear flow.
     */
    private boolean isMember;
    /**
     * Copied from the tapped test's "is_accesible" field right before showTestPopup, which reads
     * it. It stays null until the first start tap, so the popup must only be reached through the
     * adapter's click handler.
     */
    private String isAccessible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_desh_board_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.lvtestdeshboard);
        CommonUtil.logAnalyticsEvent("Quiz page tab");

        context = getActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);
        noDataText = (TextView) rootView.findViewById(R.id.tvNoData);
        emptyText = (TextView) rootView.findViewById(R.id.txtNoDataAvailable);
        fragmentManager = getFragmentManager();
        parentFragment = getParentFragment();
        // The two user identifiers come from different stores: one from preferences, one from
        // UserSession.
        userId = PrefsHelper.getString("user112", "");
        sessionToken = new UserSession(context).getUserId();

        FloatingActionButton mBtnAddTest = (FloatingActionButton) rootView.findViewById(R.id.btnAddNewTest);
        // A missing preference reads as "", so the add button is hidden only when the stored value
        // is exactly "0", compared case-insensitively.
        if(PrefsHelper.getString("test111","").equalsIgnoreCase("0")){
            mBtnAddTest.setVisibility(View.GONE);
        }

        // Each edit re-runs the adapter's name filter. Text typed before the first load is
        // ignored, because adapter is still null then.
        TextView filter = (TextView) rootView.findViewById(R.id.et_search);
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the user changes the search text
                if (adapter != null) {
                    // Filter.filter runs performFiltering on a worker thread and publishes the
                    // result on the main thread, so rapid typing can queue several passes.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        isMember = PrefsHelper.getBoolean("is_member", false);
        mBtnAddTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Linkify turns the portal URL into a clickable span. The span only reacts to taps
                // once LinkMovementMethod is set on the dialog's message view, and that view
                // exists only after show(), hence the chained lookup.
                String testPortalUrl = ApiConstants.CREATE_TEST_URL;
                String msg = getString(R.string.hi_please_open_link_below) + "\n" + testPortalUrl;
                SpannableString message = new SpannableString(msg);
                Linkify.addLinks(message, Linkify.ALL);
                TextView textView = (TextView) new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.create_new_tests)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok_upper, null)
                        .show().findViewById(android.R.id.message);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        return rootView;
    }

    /**
     * Reloads on every resume, so returning from a test or result screen refreshes statuses.
     * Offline, the last cached response for the current class is shown, or nothing if none was
     * ever cached. A corrupt cache is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadTests();
        } else {
            // The key is "test" plus the class id, built with the same default as in loadTests, so
            // reads and writes hit the same entry.
            if (PrefsHelper.contains("test" + PrefsHelper.getString("class_id", "17"))) {
                try {
                    JSONObject object = new JSONObject(PrefsHelper.getString("test" + PrefsHelper.getString("class_id", "17"), ""));
                    displayTests(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the adapter's Timer thread, which would otherwise keep posting countdown refreshes
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.stopRefreshTimer();
        }
        super.onDestroy();
    }

    /**
     * With isStart true, builds the details popup. Its button then fetches the questions and opens
     * the test if the test has started and is accessible, offers a premium request if it is not
     * accessible, or reports the start time and reloads the list if it has not started. With
     * isStart false, it stores the test's metadata with test_given 1 and opens
     * FragmentHelperActivity instead. Any exception while building is only logged, so no popup
     * appears.
     */
    public void showTestPopup(final Activity activity, final JSONObject jsonObject, Boolean isStart, final Boolean isAdminTest, final Boolean isTestStared, final String inTime) {
        if (isStart) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.test_desh_board_popup, null);
                TextView tvPopupHeader = (TextView) view.findViewById(R.id.tvPopupHeaderPop);
                TextView tvQue = (TextView) view.findViewById(R.id.tvQuePop);
                TextView tvMarks = (TextView) view.findViewById(R.id.tvMarksPop);
                TextView tvTime = (TextView) view.findViewById(R.id.tvTimePop);
                TextView tvDuration = (TextView) view.findViewById(R.id.tvDurationPop);
                TextView tvDescription = (TextView) view.findViewById(R.id.tvDescriptionPop);
                Button btnStart = (Button) view.findViewById(R.id.btStatPop);
                ScrollableGridView cgvSectionSummury = (ScrollableGridView)view.findViewById(R.id.cgvSectionSummury);
                // "1" means the student may take the test. Any other value turns the button into a
                // premium prompt, and the click handler branches on the same check.
                if(isAccessible.equalsIgnoreCase("1")){
                    btnStart.setText(R.string.start_upper);
                }else {
                    btnStart.setText(R.string.become_premium_member);
                }
                tvPopupHeader.setText(jsonObject.optString("test_name"));
                tvQue.setText(jsonObject.optString("no_of_ques"));
                // Keys are read exactly as spelled here; a different spelling would make optString
                // return "" and the field would show blank.
                tvMarks.setText(jsonObject.optString("totla_marks"));
                String time = jsonObject.optString("test_date");
                // test_date is split on a single space into date and time. A value without a space
                // makes index 1 throw, and the outer catch then drops the popup.
                String[] timeSeprator = time.split(" ");
                tvTime.setText(timeSeprator[1]);

                cgvSectionSummury.setExpanded(true);
                // The section grid appears only when "section" is a non-empty array; a missing or
                // empty array hides it.
                if(jsonObject.optJSONArray("section") != null && jsonObject.optJSONArray("section").length() > 0){
                    cgvSectionSummury.setVisibility(View.VISIBLE);
                    cgvSectionSummury.setAdapter(new TestSectionAdapter(activity,jsonObject.optJSONArray("section")));
                }else{
                    cgvSectionSummury.setVisibility(View.GONE);
                }

                tvDuration.setText(jsonObject.optString("test_duration") + " " + getString(R.string.min_));
                tvDescription.setText(jsonObject.optString("test_description"));

                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isTestStared is the second flag of the row's start-button tag, computed
                        // from the server time when the row was bound, not from the current device
                        // time.
                        if (isTestStared) {
                           if(isAccessible.equalsIgnoreCase("1")){
                               UiUtils.showProgress(activity,getString(R.string.loading));
                               // in_time is "1" when the server time at bind lay strictly between
                               // start and end, otherwise "0".
                               Map<String, String> params = new HashMap<>();
                               params.put("test_id",jsonObject.optString("test_id"));
                               params.put("institute_user_id", PrefsHelper.getString("institute_user_id",""));
                               params.put("in_time", inTime);
                               JsonObjectRequest request = new JsonObjectRequest(
                                       Request.Method.POST,
                                       "https://school.example/api/test_question_list",
                                       params,
                                       new Response.Listener<JSONObject>() {
                                           @Override
                                           public void onResponse(JSONObject response) {
                                               handleResponse(response);
                                           }

                                           public void handleResponse(JSONObject response) {
                                               UiUtils.dismissProgress();
                                               if (response != null) {
                                                   if (response.optInt("status") == 1) {
                                                       // Closes the details popup before leaving so it is
                                                       // not left behind the test screen.
                                                       if (dialog != null && dialog.isShowing()) {
                                                           dialog.dismiss();
                                                       }
                                                       // The question list and test metadata are stored and
                                                       // committed before the activity starts, so they are
                                                       // already persisted when it launches. test_given 0
                                                       // here contrasts with 1 on the results path.
                                                       PrefsHelper.putBoolean("rescore", false);
                                                       PrefsHelper.putString("test_questions", response.optJSONArray("info").toString());
                                                       PrefsHelper.putInt("test_duration", jsonObject.optInt("test_duration"));
                                                       PrefsHelper.putString("test_name", jsonObject.optString("test_name"));
                                                       PrefsHelper.putString("test_id", jsonObject.optString("test_id"));
                                                       PrefsHelper.putInt("test_given", 0);
                                                       // inTime is always "0" or "1" from the adapter's
                                                       // click handler, so this parse cannot fail when
                                                       // called from there.
                                                       PrefsHelper.putInt("in_time", Integer.valueOf(inTime));
                                                       String startTime = jsonObject.optString("test_date");
                                                       String[] timeSeparator = startTime.split(" ");
                                                       // The end moment is the date part of test_date
                                                       // joined to actual_end_time; for "<date> 10:00:00"
                                                       // and "11:30:00" it stores "<date> 11:30:00".
                                                       String endDate = timeSeparator[0] + " " + jsonObject.optString("actual_end_time");
                                                       PrefsHelper.putString("test_end_time", endDate);
                                                       PrefsHelper.commit();
                                                       Intent i = new Intent(activity, RightDrawerActivity.class);
                                                       // The request is started on the host activity with
                                                       // code 1, so the result is delivered to that
                                                       // activity rather than to this fragment.
                                                       activity.startActivityForResult(i, 1);
                                                   }else {
                                                       // A status other than 1 and a network error both
                                                       // show the same toast. A null response only
                                                       // dismisses the progress dialog.
                                                       Toast.makeText(activity, R.string.question_not_available, Toast.LENGTH_LONG).show();
                                                   }
                                               }
                                           }
                                       },
                                       new Response.ErrorListener() {
                                           @Override
                                           public void onErrorResponse(VolleyError error) {
                                               UiUtils.dismissProgress();
                                               Toast.makeText(activity, R.string.question_not_available, Toast.LENGTH_LONG).show();
                                           }
                                       });
                               // Volley's DefaultRetryPolicy(20000, 0, 1f) gives a 20-second
                               // timeout and no retries, so a slow server produces one error
                               // callback instead of a repeated POST.
                               request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1f));
                               MyApplication.getInstance().addToRequestQueue(request, "testList");
                            }else{
                                new AlertDialog.Builder(activity)
                                        .setTitle(R.string.request_for_premium_access)
                                        .setMessage(R.string.requset_for_premium_member)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The premium request goes to the URI from ApiUrls;
                                                // the dialog closes right away, and
                                                // sendPremiumRequest shows its own progress.
                                                String testPortalUrl = ApiUrls.getPremiumRequestUri().toString();
                                                sendPremiumRequest(testPortalUrl);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                        }
                        } else {
                            // Before the start time, the user is told when the test begins, the
                            // popup is closed, and the list reloads when online so the row tags
                            // and countdowns are recomputed.
                            Toast.makeText(getActivity(), getString(R.string.your_tests_will_start_at) + " " + jsonObject.optString("start_time"), Toast.LENGTH_SHORT).show();
                            if (dialog != null)
                                dialog.cancel();
                            if (UiUtils.isNetworkAvailable(getActivity())) {
                                loadTests();
                            }
                        }
                    }
                });
                builder.setView(view);
                builder.setCancelable(true);
                // Stored in the shared field so the question-list success handler and the
                // countdown can close it.
                dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // 0 for tests the user created or for role "1", 1 otherwise;
                // FragmentHelperActivity receives it as the "identifier" extra.
                int identifier;
                if (isAdminTest) {
                    identifier = 0;
                } else {
                    identifier = 1;
                }
                PrefsHelper.putInt("test_duration", jsonObject.optInt("test_duration"));
                PrefsHelper.putString("test_name", jsonObject.optString("test_name"));
                PrefsHelper.putString("test_id", jsonObject.optString("test_id"));
                PrefsHelper.putInt("test_given", 1);
                String start = jsonObject.optString("test_date");
                String[] startTime = start.split(" ");
                // Same end-time rule as the start path: the date part of test_date plus
                // actual_end_time.
                String endTime = startTime[0] + " " + jsonObject.optString("actual_end_time");
                PrefsHelper.putString("test_end_time", endTime);
                PrefsHelper.commit();
                activity.startActivity(new Intent(activity, FragmentHelperActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        .putExtra("identifier", identifier)
                        .putExtra("quizBack", true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirmation popup for joining a test. Yes posts test_id and user_id to test_appear.php;
     * success only dismisses the progress and the shared dialog, and the list is not reloaded, so
     * the row keeps its old status until the next load. On error only the progress is dismissed
     * and the popup stays open.
     */
    public void showAppearPopup(final Activity activity, final String testId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.test_desh_board_appear_popup, null);
        Button tvYes = (Button) view.findViewById(R.id.tvYesPopApp);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showProgress(activity, getString(R.string.wait_));
                String url = ApiConstants.BASE_URL + "test_appear.php";
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("test_id", testId);
                params1.put("user_id", PrefsHelper.getString("user_id", "1"));
                JsonObjectRequest request = new JsonObjectRequest(
                        Request.Method.POST,
                        url,
                        params1,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                handleResponse(response);
                            }

                            public void handleResponse(JSONObject response) {
                                UiUtils.dismissProgress();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                UiUtils.dismissProgress();
                            }
                        });
                request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1f));
                MyApplication.getInstance().addToRequestQueue(request, "testList");
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Stops the old adapter's timer before replacing it; without that, the old Timer keeps
     * refreshing holders of a discarded list. The list is shown only when "info" has at least one
     * entry, otherwise the empty text.
     */
    public void displayTests(JSONObject object) {
        if (adapter != null) {
            adapter.stopRefreshTimer();
        }
        adapter = new TestListAdapter(getActivity(), object.optJSONArray("info"), fragmentManager);
        listView.setAdapter(adapter);
        if (object.optJSONArray("info") == null || object.optJSONArray("info").length() == 0) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }
    /**
     * Used for tests whose test_view is "2". The file is stored in the material folder under the
     * URL's last path segment, so ".../papers/quiz7.pdf" becomes "quiz7.pdf". An existing copy is
     * reused without downloading. After a successful download, test_paper_url is pointed at the
     * local path and the popup opens. Failures show a toast and no popup.
     */
    private void downloadAndStart(final String fileName, final JSONObject jsonObject, final Boolean isStart, final Boolean isAdminTest, final Boolean isTestStared, final String inTime) {
        try{
            String rootPath = CommonUtil.getMaterialFolder(context);
            File dir = new File(rootPath);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so the material folder's parent
                // must already exist.
                dir.mkdir();
            }

            File outputFile = new File(dir, fileName.substring(fileName.lastIndexOf('/') + 1, fileName.length()));
            if(outputFile.exists()){
                PrefsHelper.putString("test_paper_url",outputFile.getAbsolutePath());
                showTestPopup(getActivity(), jsonObject, isStart, isAdminTest, isTestStared,inTime);
            }else{
                UiUtils.showProgress(getActivity(),getString(R.string.loading_quiz_));
                // The notification id is the current time in milliseconds truncated to int.
                NotificationHelper.downloadFile((int) System.currentTimeMillis(), fileName, outputFile.getAbsolutePath(),new NotificationHelper.DownloadCallback(){
                    @Override
                    public void onDownloaded(File file) {
                        UiUtils.dismissProgress();
                        Toast.makeText(context,R.string.quiz_downloaded,Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onSuccess: file >> "+file.getAbsolutePath());
                        // Overwrites the remote URL that the click handler stored with the local
                        // file path.
                        PrefsHelper.putString("test_paper_url",file.getAbsolutePath());
                        PrefsHelper.putString("test_paper_original_url",fileName);
                        showTestPopup(getActivity(), jsonObject, isStart, isAdminTest, isTestStared,inTime);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        UiUtils.dismissProgress();
                        Toast.makeText(context,R.string.something_went_wrong_,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a form-encoded POST with sessionToken as user_id and the current class id. A
     * non-cancelable progress dialog blocks the screen until the response or error listener
     * dismisses it.
     */
    private void sendPremiumRequest(String url){
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest jsonRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // The progress dialog is dismissed here for any response and in the
                        // error listener otherwise. Status 0 shows the approval notice, 101
                        // shows the server message, and 1 shows nothing.
                        progressDialog.dismiss();
                        // Only responses accepted by NetworkUtils.isValidResponse are parsed; any
                        // other response ends silently after the dismiss. A JSON parse error is
                        // only logged.
                        if (NetworkUtils.isValidResponse(response)) {
                            JSONObject responseJsonObject;
                            try {
                                responseJsonObject = new JSONObject(response);
                                int status = responseJsonObject.optInt("status");
                                String msg = responseJsonObject.optString("msg");
                                if (status == 0) {
                                    new android.app.AlertDialog.Builder(context)
                                            .setTitle(R.string.request_sent_for_approval)
                                            .setMessage(msg)
                                            .setPositiveButton(getString(R.string.ok_upper), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.cancel_upper), null).show();
                                }else if (status == 1) {

                                }else if (status == 101) {
                                    new android.app.AlertDialog.Builder(context)
                                            .setMessage(msg)
                                            .setPositiveButton(getString(R.string.ok_upper), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton(getString(R.string.cancel_upper), null).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as user_id, though it holds the UserSession value rather than the "user112"
                // preference stored in userId.
                params.put("user_id", sessionToken);
                params.put("class_id", PrefsHelper.getString("class_id","17"));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1f));
        // Queued under its own tag, separate from the "testList" requests.
        MyApplication.getInstance().addToRequestQueue(jsonRequest, "json_news_req");
    }

    /**
     * Called through the pager adapter's query listener; it uses the same filter path as the
     * search box.
     */
    @Override
    public void onSearchQuery(String query) {
        if (adapter != null)
            adapter.getFilter().filter(query);
    }

    /**
     * The request parameters come from preferences; department and year are stored as ints,
     * defaulting to 0, and sent as strings. The progress bar stays visible until the success or
     * error listener hides it.
     */
    public void loadTests() {
        Map<String, String> params = new HashMap<>();
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id",""));
        params.put("class_id", PrefsHelper.getString("class_id","17"));
        params.put("department_id", String.valueOf(PrefsHelper.getInt("selected_dept_id",0)));
        params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id",0)));
        params.put("institute_id", PrefsHelper.getString("institute_id",""));
        progressBar.setVisibility(View.VISIBLE);
        Log.e("TestQuiz", "Params: " + params);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                "https://school.example/api/test",
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);

                    }

                    public void handleResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        // Only status 1 is treated as data. Other statuses show the no-data text,
                        // but only while the fragment is still attached and not being removed.
                        if (response.optInt("status") == 1) {
                            noDataText.setVisibility(View.GONE);
                            Date server_date = null;
                            String vstr_server_date = response.optString("server_date_time");
                            // The server timestamp is parsed in the device's default time zone, so
                            // the comparison below assumes the server reports time in that same
                            // zone.
                            SimpleDateFormat format_server_date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                            try {
                                server_date = format_server_date.parse(vstr_server_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Ask the user to fix the device clock if it differs from the server by more than five minutes
                            Long timeDiff = Math.abs(server_date.getTime() - System.currentTimeMillis());
                            // The limit is 300000 ms. A server reading of 10:00:00 against a
                            // device at 10:06:00 gives 360000, so the date-settings dialog opens
                            // and the response is neither cached nor shown.
                            if (timeDiff > (5 * 60 * 1000)) {
                                showDateSettingsDialog();
                            } else {
                                // Only responses that pass the clock check are cached, so the
                                // offline fallback in onResume shows data accepted under a
                                // matching clock.
                                PrefsHelper.putString("test" + PrefsHelper.getString("class_id", "17"),
                                        response.toString());
                                PrefsHelper.commit();
                                displayTests(response);
                            }
                            // Applies the same empty-or-not rule as displayTests. After a rejected
                            // clock check, it switches the visibility of whatever list is already
                            // bound.
                            if (response.optJSONArray("info") == null) {
                                listView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            } else if (response.optJSONArray("info").length() == 0) {
                                listView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            }
                        } else {
                            if (isAdded() && !isRemoving()) {
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // UiUtils.handleVolleyError handles all error reporting; the cached list
                        // is not loaded here.
                        UiUtils.handleVolleyError(error, getActivity());
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1f));
        MyApplication.getInstance().addToRequestQueue(request, "testList");
    }

    /**
     * A popup whose button opens the system date and time settings. It takes over the shared
     * dialog field, so it replaces any earlier popup as the one other handlers dismiss.
     */
    private void showDateSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.date_time_popup, null);
        Button tvYes = (Button) view.findViewById(R.id.tvDatePopApp);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Keeps the full test array and the currently displayed, possibly filtered array. It remembers
     * every row holder it creates so one timer can update all countdowns. It also handles clicks
     * on the start and invite buttons of every row.
     */
    public class TestListAdapter extends BaseAdapter implements View.OnClickListener, Filterable {

        private LayoutInflater inflater;
        private Activity activity;
        private TestListFilter filter = new TestListFilter();
        /**
         * Created on the main thread, where displayTests runs, so refreshTask posted to it runs on
         * the main thread and may touch views.
         */
        private Handler handler = new Handler();
        /**
         * Grows by one holder for each inflated row view. Recycled views keep their holder, so the
         * size is the number of views created, not the number of tests.
         */
        private List<TestViewHolder> holders;
        /**
         * Fades a tapped button from full to 0.8 opacity; no duration is set on it.
         */
        private AlphaAnimation clickAnimation = new AlphaAnimation(1.0F, 0.8F);
        private FragmentManager fragmentManager;
        private JSONArray allTests;
        private JSONArray displayedTests;

        /**
         * The activity field is taken from the fragment's getActivity() and the inflater from the
         * fragment's context. The timer starts in the constructor, so every adapter owns a running
         * Timer until stopRefreshTimer is called.
         */
        public TestListAdapter(Activity activity, JSONArray tests, FragmentManager fragmentManager) {
            displayedTests = tests;
            allTests = tests;
            this.activity = getActivity();
            this.fragmentManager = fragmentManager;
            holders = new ArrayList<>();

            try {
                inflater = LayoutInflater.from(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            startRefreshTimer();
        }

        private java.util.Timer timer;

        /**
         * Both steps are needed: cancelling the Timer stops future ticks, and removeCallbacks
         * drops any refresh already posted to the handler before the cancel.
         */
        private void stopRefreshTimer() {
            if (timer != null) {
                timer.cancel();
            }
            handler.removeCallbacks(refreshTask);
        }

        // Refreshes the countdown of every row once a second
        private void startRefreshTimer() {
            // The first tick comes after 1000 ms and then every 1000 ms on the Timer's own thread.
            // That thread only posts, so all view updates happen on the main thread.
            timer = new java.util.Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(refreshTask);
                }
            }, 1000, 1000);
        }

        private Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as getView when it adds holders, so the list is not iterated
                // while it is being changed.
                synchronized (holders) {
                    // One timestamp is shared by all rows so their countdowns tick together.
                    long currentTime = System.currentTimeMillis();
                    for (TestViewHolder holder : holders) {
                        holder.updateCountdown(currentTime);
                    }
                }
            }
        };

        @Override
        public int getCount() {
            // Counts the displayed array, so a filter pass changes the row count once it
            // publishes.
            return displayedTests.length();
        }

        @Override
        public Object getItem(int position) {
            return displayedTests.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through TestViewHolder, then fills in the text, the appear status, a
         * reminder alarm, the start button's look, the start tag that encodes timing, and the
         * countdown.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TestListAdapter.TestViewHolder holder;

            if (convertView == null) {
                holder = new TestListAdapter.TestViewHolder();
                convertView = inflater.inflate(R.layout.test_desh_board_element, parent, false);
                holder.examNameText = (TextView) convertView.findViewById(R.id.tvExamNameTestDesh);
                holder.countdownText = (TextView) convertView.findViewById(R.id.tvTimeRemaingTestDesh);
                holder.dateText = (TextView) convertView.findViewById(R.id.tvDateTestDesh);
                holder.timeText = (TextView) convertView.findViewById(R.id.tvTimeTestDesh);
                holder.durationText = (TextView) convertView.findViewById(R.id.tvMinTestDesh);
                holder.questionCountText = (TextView) convertView.findViewById(R.id.tvQueTestDesh);
                holder.appearStatusText = (TextView) convertView.findViewById(R.id.tvAppearTestDesh);
                holder.appearingCountText = (TextView) convertView.findViewById(R.id.tvAppearingTestDesh);
                holder.startButton = (LinearLayout) convertView.findViewById(R.id.btStartTestDesh);
                holder.inviteButton = (LinearLayout) convertView.findViewById(R.id.btInviteTestDesh);
                holder.startIcon = (ImageView) convertView.findViewById(R.id.ivStartTestDesh);
                holder.inviteIcon = (ImageView) convertView.findViewById(R.id.ivInviteTestDesh);
                holder.startLabel = (TextView) convertView.findViewById(R.id.tvStartTestDesh);
                holder.inviteLabel = (TextView) convertView.findViewById(R.id.tvInviteTestDesh);

                convertView.setTag(holder);
                // Registered once per inflated view, under the lock that refreshTask iterates
                // with.
                synchronized (holders) {
                    holders.add(holder);
                }
            } else {
                holder = (TestListAdapter.TestViewHolder) convertView.getTag();
            }
            JSONObject item = displayedTests.optJSONObject(position);
            holder.examNameText.setText(item.optString("test_name"));
            holder.countdownText.setText(item.optString("test_timing"));
            holder.durationText.setText(item.optString("test_duration") + " " + getString(R.string.min_));
            holder.questionCountText.setText(item.optString("no_of_ques") + " " + getString(R.string.total_no_ques));
            holder.appearingCountText.setText(item.optString("total_appear"));
            final String testId = item.optString("test_id");
            // A recycled view may still carry another row's appear listener, so it is cleared
            // first; only the "will you appear" state sets a new one.
            holder.appearStatusText.setOnClickListener(null);
            // test_given "1" always shows Appeared. Otherwise is_appear "1" shows Appearing, and
            // anything else shows the clickable "will you appear" prompt.
            if (item.optString("is_appear").equalsIgnoreCase("1")) {
                if (item.optString("test_given").equalsIgnoreCase("1")) {
                    holder.appearStatusText.setText(R.string.appeared);
                    holder.appearStatusText.setBackgroundColor(getResources().getColor(R.color.color_primary_dark1));
                } else {
                    holder.appearStatusText.setText(R.string.appearing);
                    holder.appearStatusText.setBackgroundColor(getResources().getColor(R.color.green_dark));
                }
            } else {
                if (item.optString("test_given").equalsIgnoreCase("1")) {
                    holder.appearStatusText.setText(R.string.appeared);
                    holder.appearStatusText.setBackgroundColor(getResources().getColor(R.color.color_primary_dark1));
                } else {
                    holder.appearStatusText.setText(R.string.will_you_appear);
                    holder.appearStatusText.setBackgroundColor(getResources().getColor(R.color.blue));
                    holder.appearStatusText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isMember)
                                showAppearPopup(activity, testId);
                            else
                                Toast.makeText(activity, R.string.you_cant_appear_for_test, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            // The alarm is re-registered every time the row is bound, including on scroll and
            // after each filter pass.
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(System.currentTimeMillis());

            // Schedule a reminder broadcast at the test's notification time
            String strDate = item.optString("notifiy_at");
            // Dashes become slashes so a dashed server value matches the slash pattern below. An
            // unparseable value is only logged and no alarm is set.
            strDate = strDate.replace("-", "/");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            Date date;
            try {
                date = dateFormat.parse(strDate);
                long mili = date.getTime();
                long sysmili = System.currentTimeMillis();
                // Only future notify times are scheduled; past ones are skipped silently.
                if (date.getTime() > System.currentTimeMillis()) {
                    alarmTime.setTime(date);
                    Intent intent = new Intent(getActivity(), TestBroadCastReceiver.class);
                    intent.putExtra("test_id", item.optString("test_id"));
                    intent.putExtra("test_name", item.optString("test_name"));
                    intent.putExtra("user_id", userId);
                    intent.putExtra("end_time", item.optString("end_time"));
                    intent.putExtra("class_id", item.optString("class_id"));
                    intent.putExtra("class_name", "");
                    intent.putExtra("is_admin", false);
                    intent.putExtra("type", 1);
                    // Each row uses a request code derived from its test id, so every test keeps
                    // its own PendingIntent. Rebinding a row replaces only that test's alarm, and
                    // FLAG_UPDATE_CURRENT swaps in its latest extras.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), item.optString("test_id").hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP uses wall-clock time and wakes the device. From API 19 on,
                    // AlarmManager.set is inexact, so the system may deliver the broadcast late.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Tests the user created, or any test when role is "1", show INSIGHTS with the exam
            // icon. The click handler treats these same rows as admin tests.
            if (item.optString("create_by").equalsIgnoreCase(PrefsHelper.getString("institute_user_id", ""))
                || PrefsHelper.getString("role", "").equalsIgnoreCase("1")) {
                holder.startLabel.setText("INSIGHTS");
                // setBackground exists only from API 16; older devices use the deprecated
                // setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.startIcon.setBackground(getResources().getDrawable(R.drawable.exam));
                } else {
                    holder.startIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.exam));
                }
            } else {
                // For other users, a given test shows RESULT with the exam icon and a finished
                // test shows START TEST with the arrow, each with its own button colour.
                if (item.optString("test_given").equalsIgnoreCase("1")) {
                    holder.startLabel.setText(R.string.result_upper);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.startIcon.setBackground(getResources().getDrawable(R.drawable.exam));
                        holder.startButton.setBackgroundColor(getResources().getColor(R.color.skylight));
                        holder.inviteButton.setBackgroundColor(getResources().getColor(R.color.skylight));
                    } else {
                        holder.startIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.exam));
                        holder.startButton.setBackgroundColor(getResources().getColor(R.color.skylight));
                        holder.inviteButton.setBackgroundColor(getResources().getColor(R.color.skylight));
                    }
                } else {
                    holder.startLabel.setText(R.string.start_test_upper);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.startIcon.setBackground(getResources().getDrawable(R.drawable.arrow));
                        holder.startButton.setBackgroundColor(getResources().getColor(R.color.skylight1));
                        holder.inviteButton.setBackgroundColor(getResources().getColor(R.color.skylight1));
                    } else {
                        holder.startIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow));
                        holder.startButton.setBackgroundColor(getResources().getColor(R.color.skylight1));
                        holder.inviteButton.setBackgroundColor(getResources().getColor(R.color.skylight1));
                    }
                }
            }


            // This adapter is the listener for both buttons of every row; onClick tells them apart
            // by view id.
            holder.startButton.setOnClickListener(this);
            holder.inviteButton.setTag(position);
            holder.inviteButton.setOnClickListener(this);
            String startTime = item.optString("test_date");
            // The date part always exists after the split. The time part is missing when test_date
            // has no space, and that case is caught and only logged.
            String[] timeSeparator = startTime.split(" ");
            holder.dateText.setText(timeSeparator[0]);
            try {
                holder.timeText.setText(timeSeparator[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The end is built from the test's date plus end_time, and the current moment from the
            // item's server_date and server_time. All three timing values come from the server's
            // data, not the device clock.
            String vstr_end = timeSeparator[0] + " " + item.optString("end_time");
            vstr_end = vstr_end.replace("-", "/");

            String vstr_cureent_time = item.optString("server_date") + " " + item.optString("server_time");
            vstr_cureent_time = vstr_cureent_time.replace("-", "/");

            String vstr_start_date = item.optString("test_date");
            vstr_start_date = vstr_start_date.replace("-", "/");

            Date myStartDate = null, myEndDate = null, myCurrDate = null;

            SimpleDateFormat sdf_start = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            try {
                myStartDate = sdf_start.parse(vstr_start_date);
                myCurrDate = sdf_start.parse(vstr_cureent_time);
                myEndDate = sdf_start.parse(vstr_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If any parse fails, bind(0) gives a negative remaining time, so the countdown is
            // hidden and the tag marks the test as not started.
            if (myStartDate == null || myCurrDate == null || myEndDate == null) {
                holder.bind(0, 0, position);
                holder.startButton.setTag(position + " 0 0");
                return convertView;
            }
            // The countdown runs to the test's start time; the end time only affects the tag.
            holder.bind(myStartDate.getTime(), myCurrDate.getTime(), position);
            // Start button tag: "<position> <has started> <still before end time>"
            int i = myCurrDate.compareTo(myStartDate);
            // With start 10:00, end 11:00 and server time 10:30, the tag is "p 1 1"; at 11:30 it
            // is "p 1 0"; at 09:00 it is "p 0 0". A server time equal to the start enters this
            // branch but fails after(), giving "p 1 0".
            if (i >= 0) {
                if (myCurrDate.after(myStartDate) && myCurrDate.before(myEndDate)) {
                    holder.startButton.setTag(position + " 1 1");
                } else {
                    holder.startButton.setTag(position + " 1 0");
                }
            } else {
                holder.startButton.setTag(position + " 0 0");
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Plays the fade on the tapped button, then dispatches by view id.
         */
        @Override
        public void onClick(final View view) {
            view.startAnimation(clickAnimation);
            switch (view.getId()) {
                case R.id.btStartTestDesh:
                    if (isMember) {
                        String startInfo = (String) view.getTag();
                        String[] start = startInfo.split(" ");
                        // The first tag field is the row's position in displayedTests when it was
                        // last bound. A filter pass rebinds rows through notifyDataSetChanged, so
                        // the position stays in step with the array.
                        int tag = Integer.valueOf(start[0]);
                        JSONObject jsonObject = displayedTests.optJSONObject(tag);
                        Boolean isStart;
                        // The details popup path applies only to tests not yet given that the user
                        // neither created nor holds role "1" for; all others go to results or
                        // insights.
                        if (!jsonObject.optString("test_given").equalsIgnoreCase("1") &&
                                !jsonObject.optString("create_by").equalsIgnoreCase(PrefsHelper.getString("institute_user_id", "")) &&
                                        !PrefsHelper.getString("role", "").equalsIgnoreCase("1")) {
                            isStart = true;
                        } else {
                            isStart = false;
                        }
                        Boolean isAdminTest;
                        // Uses the same creator or role "1" rule as the INSIGHTS label in getView.
                        if (jsonObject.optString("create_by").equalsIgnoreCase(PrefsHelper.getString("institute_user_id", "")) ||
                                PrefsHelper.getString("role", "").equalsIgnoreCase("1")) {
                            isAdminTest = true;
                        } else {
                            isAdminTest = false;
                        }

                        Boolean isTestStared;
                        if (start[1].equalsIgnoreCase("1")) {
                            isTestStared = true;
                        } else {
                            isTestStared = false;
                        }

                        String inTime;
                        if (start[2].equalsIgnoreCase("1")) {
                            inTime = "1";
                        } else {
                            inTime = "0";
                        }
                        // Must be set before either branch below, because showTestPopup reads it
                        // when building the popup and again when the button is clicked.
                        isAccessible = jsonObject.optString("is_accesible");
                        PrefsHelper.putString("test_type",jsonObject.optString("test_view"));
                        // These are written before branching. For downloaded tests, test_paper_url
                        // first holds the remote URL and is later replaced by the local path.
                        PrefsHelper.putString("test_paper_url",jsonObject.optString("test_file"));
                        PrefsHelper.putString("test_paper_original_url",jsonObject.optString("test_file"));
                        if(jsonObject.optString("test_view").equalsIgnoreCase("2")){
                            // Only test_view "2" goes through the download first; any other value
                            // opens the popup directly.
                            downloadAndStart(jsonObject.optString("test_file"), jsonObject, isStart, isAdminTest, isTestStared,inTime);
                        }else{
                            showTestPopup(activity, jsonObject, isStart, isAdminTest, isTestStared,inTime);
                        }
                    }else {
                        Toast.makeText(activity, R.string.you_cant_appear_for_test, Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.btInviteTestDesh:
                    // Shares a fixed plain-text message through ACTION_SEND; the row's position
                    // tag is not read here.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    break;

                default:
                    break;
            }
        }

        /**
         * Holds a row's views plus endTime, the moment its countdown runs to, which getView sets
         * from the test's start.
         */
        class TestViewHolder {
            private TextView examNameText;
            private TextView countdownText;
            private TextView timeText;
            private TextView durationText;
            private TextView questionCountText;
            private LinearLayout startButton;
            private LinearLayout inviteButton;
            private TextView appearingCountText;
            private TextView appearStatusText;
            private TextView startLabel, inviteLabel;
            private TextView dateText;
            private ImageView startIcon;
            private ImageView inviteIcon;
            long endTime;

            /**
             * Stores the target moment and draws the countdown at once, so a newly bound row does
             * not wait up to a second for the next tick.
             */
            public void bind(long eventTime, long serverTime, int position) {
                endTime = eventTime;
                long currentTime = System.currentTimeMillis();
                updateCountdown(currentTime);
            }

            public void updateCountdown(long currentTime) {
                // Positive values are shown as time left; zero or negative hides the countdown.
                long timeDiff = endTime - currentTime;
                if (timeDiff > 0) {
                    // In the last second before the target, the shared dialog is closed, whichever
                    // popup it currently holds.
                    if (timeDiff < 1000 && timeDiff > 0) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // Fields are not zero-padded. 93784000 ms is 1 day, 2 h, 3 min and 4 s, and
                    // displays as "1 " plus the days string followed by "2:3:4". The int products
                    // stay below the int range, since a day is 86400000 ms.
                    int seconds = (int) (timeDiff / 1000) % 60;
                    int minutes = (int) ((timeDiff / (1000 * 60)) % 60);
                    int hours = (int) ((timeDiff / (1000 * 60 * 60)) % 24);
                    int days = (int) (timeDiff / (1000 * 60 * 60 * 24));
                    countdownText.setText(days + " " + getString(R.string.days) + hours + ":" + minutes + ":" + seconds);
                    countdownText.setVisibility(View.VISIBLE);
                } else {
                    // Reload the list right after the test start time has passed
                    if (timeDiff < 0 && timeDiff > -1000) {
                        // Only a tick landing in the exclusive window from -1000 to 0 ms reloads,
                        // so with one-second ticks a row usually triggers one reload. For example,
                        // a tick at -400 reloads and the next at -1400 does not. Rows with endTime
                        // 0 never qualify, and several rows starting together each call loadTests.
                        loadTests();
                    }
                    countdownText.setText(R.string.start__);
                    countdownText.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Matches a case-insensitive substring of test_name against the full array, so "math"
         * keeps "Weekly Math Quiz". An empty or null query restores the full array.
         */
        private class TestListFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                JSONArray allJsonElement = allTests;
                if (constraint != null && constraint.length() > 0) {
                    int allLength = allJsonElement.length();
                    JSONArray filteredJsonElement = new JSONArray();
                    for (int i = 0; i < allLength; i++) {
                        JSONObject each = allJsonElement.optJSONObject(i);
                        if (each.optString("test_name").toLowerCase()
                                .contains(constraint.toString().toLowerCase())) {
                            filteredJsonElement.put(each);
                        }
                    }
                    results.values = filteredJsonElement;
                    results.count = filteredJsonElement.length();
                } else {
                    results.values = allJsonElement;
                    results.count = allJsonElement.length();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and swaps the displayed array; notifyDataSetChanged then
                // rebinds rows, refreshing their position tags.
                displayedTests = (JSONArray) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
