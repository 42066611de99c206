/*
 * Lists the classrooms for the institute, year and department held in prefs by posting to the
 * class listing endpoint with Volley, and lets the user join one. initViews sets up the list and
 * fetches only when online; the response data replaces the adapter's list and updates tab 1's
 * count on the parent through GuestDashboardFragment.updateTabClassCount. Selecting a paid class
 * with free seats opens a payment dialog that starts PaymentActivity, while any other class goes
 * to a confirm dialog that posts a join request. A successful join stores membership prefs, opens
 * the class detail screen and fetches the list again. Each request shows the inherited progress
 * dialog until its response or error arrives.
 */
package com.meltavia.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltavia.otherclass.OtherClassAdapter;
import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.PaymentActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.model.OtherClassListing;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherClassesFragment extends BaseFragment implements OtherClassAdapter.ClassClickListener {

    private static final String TAG = "c";
    private RecyclerView recyclerView;
    private String userId, departmentId;
    private View rootView;
    OtherClassAdapter adapter;
    /**
     * This is the list handed to the adapter; each successful fetch clears and refills it, then
     * notifies the adapter.
     */
    private ArrayList<OtherClassListing.InfoBean.DataBean> classes = new ArrayList<>();
    private GuestDashboardFragment parentFragment;
    private TextView emptyMessageText;

    private JSONObject responseJson;
    OtherClassListing classListing;
    /**
     * Assigned from show() in showPaidClassDialog and dismissed by the Pay click.
     */
    private AlertDialog paymentDialog;
    /**
     * The listing request most recently enqueued; onDestroyView cancels it.
     */
    private StringRequest classListRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classroom_listing, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initViews() {
        // The cast requires this page to live inside GuestDashboardFragment's pager.
        parentFragment = (GuestDashboardFragment) getParentFragment();
        userId = new UserSession(context).getUserId();
        // The department is stored as an int, so an unset value gives "0".
        departmentId = String.valueOf(PrefsHelper.getInt("selected_dept_id", 0));
        recyclerView = rootView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OtherClassAdapter(classes, this);
        recyclerView.setAdapter(adapter);
        emptyMessageText = rootView.findViewById(R.id.tvText);
        // The empty-state text is set up front; its visibility changes only after a status 0
        // listing response.
        emptyMessageText.setText(getString(R.string.no_public_classrooms_created_till_now));
        // When offline, only a toast is shown and no request is made, so the list stays empty.
        if (NetworkUtils.isConnected(getActivity())) {
            fetchClasses();
        } else {
            Toast.makeText(context, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void fetchClasses() {
        // Progress is shown before enqueueing, and both the success and error listeners hide it.
        showProgress();
        StringRequest request = new StringRequest(StringRequest.Method.POST, "https://campus.example/api/view_class", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;
                Log.e(TAG, "onResponse: " + response);
                hideProgress();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int statusCode = jsonObject.optInt("status");
                        // Only status 0 is handled; any other status leaves the list and the views
                        // as they were.
                        switch (statusCode) {
                            case 0:
                                Gson gson = new Gson();
                                classListing = gson.fromJson(response.toString(), OtherClassListing.class);
                                // A non-empty data array replaces the list and sets tab 1 (Other
                                // Classes) to its size, so 4 classes show "4". An empty array
                                // shows the empty message and leaves the tab count untouched.
                                if (classListing.getInfo().getData().size() > 0) {
                                    GuestDashboardFragment.updateTabClassCount(1, classListing.getInfo().getData().size());
                                    classes.clear();
                                    classes.addAll(classListing.getInfo().getData());
                                    adapter.notifyDataSetChanged();
                                    emptyMessageText.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyMessageText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON only logs and shows a toast; the previous list stays on
                        // screen.
                        e.printStackTrace();
                        Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(TAG, "onResponse: NULL");
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only hide the progress; no message reaches the user.
                error.printStackTrace();
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Only the first page is requested: at most 100 classes from offset 0. The year
                // defaults to "0" when unset, and user_id is the session value read in initViews.
                params.put("limit", "100");
                params.put("offset", "0");
                params.put("institute_id", PrefsHelper.getString("institute_id", ""));
                params.put("user_id", userId);
                params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
                params.put("department_id", departmentId);
                Log.e(TAG, "url:https://campus.example/api/view_class | Params: " + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // A 20000 ms timeout with 0 retries gives each request exactly one attempt, so the backoff
        // multiplier has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceFetchOtherClasses");
        // Stored after enqueueing so onDestroyView can cancel it; the next fetch overwrites it.
        classListRequest = request;
    }

    @Override
    public void onDestroyView() {
        // A list request still loading is cancelled with its progress dialog, so no late callback
        // reaches a destroyed screen.
        if (classListRequest != null) {
            classListRequest.cancel();
            hideProgress();
        }
        super.onDestroyView();
    }

    @Override
    public void onClassSelected(OtherClassListing.InfoBean.DataBean infoBean) {
        // Type 2 takes the paid path. The capacity flag must be exactly the string "true"; any
        // other value, including "TRUE", is treated as full.
        if (infoBean.getClass_type() == 2) {
            if (infoBean.getIs_capacity().equals("true")) {
                showPaidClassDialog(infoBean, infoBean.getMembers());
            } else {
                Toast.makeText(getActivity(), "Classroom capacity reached", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Every other type goes to a free join, with the numeric id turned into text by
            // concatenation.
            showJoinConfirmDialog("" + infoBean.getClass_id(), infoBean.getClass_name(), infoBean.getMembers());
        }
    }

    private void showJoinConfirmDialog(final String classId, final String className, final int members) {
        new AlertDialog.Builder(context)
                .setTitle("JOIN NOW")
                .setMessage("Are you sure to join this ClassRoom?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A free join sends isPaid 0 and empty strings for the payment key, amount
                        // and duration parts.
                        joinClass("https://campus.example/api/class_room_join", classId, className, 0, "", "", "", "", "", members);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    private void showPaidClassDialog(final OtherClassListing.InfoBean.DataBean infoBean, final int members) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_paid_class, null, false);
        AlertDialog.Builder purchaseOptionBuilder = new AlertDialog.Builder(context);
        TextView className = dialogView.findViewById(R.id.tvClassName);
        className.setText(infoBean.getClass_name());
        // The description is written only when it is non-null and not blank; otherwise the
        // layout's own text stays.
        if (infoBean.getClass_desc() != null) { 
            if (!infoBean.getClass_desc().trim().equalsIgnoreCase("")) {
                TextView classDescription = dialogView.findViewById(R.id.tvClassDescription);
                classDescription.setText(infoBean.getClass_desc());
            }
        }
        // Non-zero parts are joined with " , " and followed by "duration ". Year 1, month 0, day 0
        // gives "1 year duration ". All zero leaves the text empty.
        String duration = "";
        if (infoBean.getYear() != 0) {
            // Values above 1 take the plural form: 1 gives "year" and 3 gives "years", and the
            // same holds for months and days.
            duration = duration + infoBean.getYear() + (infoBean.getYear() > 1 ? " years " : " year ");
        }
        if (infoBean.getMonth() != 0) {
            if (!duration.trim().equalsIgnoreCase("")) {
                // The separator follows the trailing space of the previous part, so year 1 and
                // month 2 give "1 year  , 2 months duration ".
                duration = duration + " , ";
            }
            duration = duration + infoBean.getMonth() + (infoBean.getMonth() > 1 ? " months " : " month ");
        }
        if (infoBean.getDay() != 0) {
            if (!duration.trim().equalsIgnoreCase("")) {
                duration = duration + " , ";
            }
            duration = duration + infoBean.getDay() + (infoBean.getDay() > 1 ? " days " : " day ");
        }
        if (!duration.trim().equalsIgnoreCase("")) {
            duration = duration + "duration ";
        }
        TextView classRoomPrice = dialogView.findViewById(R.id.tvClassRoomPrice);
        TextView classRoomDetails = dialogView.findViewById(R.id.tvClassRoomDuration);
        // The price shows as the amount followed by " Rs."; an empty duration leaves the duration
        // line blank.
        classRoomPrice.setText(infoBean.getAmount() + " Rs.");
        classRoomDetails.setText(duration);

        dialogView.findViewById(R.id.tvPayClass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at click time; when offline, the dialog stays open and a
                // toast is shown.
                if (NetworkUtils.isConnected(getActivity())) {
                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("amount", "" + infoBean.getAmount());
                    intent.putExtra("mode", "LIVE");
                    // order_id is the first 8 characters of a random UUID string, which are hex
                    // digits.
                    intent.putExtra("order_id", UUID.randomUUID().toString().substring(0, 8));

                    // Class details, duration parts as strings, the vendor code and percentage,
                    // and the member count all go to PaymentActivity, which is started with
                    // request code 534.
                    intent.putExtra("classId", "" + infoBean.getClass_id());
                    intent.putExtra("className", "" + infoBean.getClass_name());
                    intent.putExtra("amount", "" + infoBean.getAmount());
                    intent.putExtra("year", "" + infoBean.getYear());
                    intent.putExtra("month", "" + infoBean.getMonth());
                    intent.putExtra("day", "" + infoBean.getDay());
                    intent.putExtra("vendorCode", infoBean.getVendor_code());
                    intent.putExtra("vendorPercentage", String.valueOf(infoBean.getVendor_percent()));
                    intent.putExtra("members", members);
                    startActivityForResult(intent, 534);
                    // paymentDialog is assigned from show() at the end of this method, and the
                    // click can only happen once the dialog is showing, so the field is set by the
                    // time this line runs.
                    paymentDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        purchaseOptionBuilder.setView(dialogView);
        purchaseOptionBuilder.create();
        // show() returns the displayed dialog, which the Pay click later dismisses.
        paymentDialog = purchaseOptionBuilder.show();


    }

    private void joinClass(String CLASS_JOIN_URL, final String classId, final String className, final int isPaid, final String paymentKey, final String amount, final String year, final String month, final String day, final int members) {
        // Progress is shown here and hidden by both listeners.
        showProgress();
        StringRequest request = new StringRequest(StringRequest.Method.POST, CLASS_JOIN_URL, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                String response = (String) o;

                hideProgress();
                // A null or empty response, as judged by NetworkUtils.isNotEmpty, is ignored once
                // the progress is hidden.
                if (NetworkUtils.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        responseJson = jsonObject;
                        int statusCode = responseJson.optInt("status");
                        String msg = responseJson.optString("msg");
                        // Status 0 means the join succeeded; statuses 1 and 101 only show the
                        // server's msg, and any other status does nothing.
                        switch (statusCode) {
                            case 0:
                                Bundle args = new Bundle();
                                args.putString("class_id", classId);
                                args.putString("class_name", className);
                                args.putInt("from", 1);

                                // Prefs mark the joined class as current, with is_member true and
                                // is_admin false, and apply() runs before the detail screen
                                // starts.
                                PrefsHelper.putString("class_id", classId);
                                PrefsHelper.putBoolean("is_member", true);
                                PrefsHelper.putBoolean("is_admin", false);
                                PrefsHelper.apply();

                                Intent intent = new Intent(context, ClassRoomDetaiilActivity.class);
                                intent.putExtra("class_id", classId);
                                intent.putExtra("class_name", className);
                                intent.putExtra("members", members);
                                intent.putExtra("from", 1);
                                // The detail screen receives the id, name, member count and from=1
                                // with request code 1; the listing is then fetched again so it
                                // reflects the join.
                                startActivityForResult(intent, 1);
                                adapter.notifyDataSetChanged();
                                fetchClasses();
                                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                                break;
                            case 101:
                                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to join the classroom", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors only hide the progress.
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Institute, year and department are read from prefs at send time. is_paid is the
                // int as text, "0" for a free join, and the payment fields are sent exactly as
                // passed.
                params.put("institute_id", PrefsHelper.getString("institute_id", ""));
                params.put("year_id", String.valueOf(PrefsHelper.getInt("selected_year_id", 0)));
                params.put("department_id", String.valueOf(PrefsHelper.getInt("selected_dept_id", 0)));
                params.put("classroom_id", classId);
                params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
                params.put("is_paid", "" + isPaid);
                params.put("amount", amount);
                params.put("year", year);
                params.put("month", month);
                params.put("day", day);
                params.put("payment_key", paymentKey);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // Uses the same single-attempt, 20000 ms policy as the listing request.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(request, "join_now");
    }
}
