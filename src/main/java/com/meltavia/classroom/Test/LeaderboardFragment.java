/*
 * Shows the leaderboard of one test. onCreateView reads the test id from PrefsHelper and passes it
 * to loadInsights. When online, loadInsights posts the id to the insights endpoint and caches the
 * JSON reply in PrefsHelper. When offline, it reads that cached reply instead. Either way
 * showResults draws the data: it keeps the "in_time" and "out_time" arrays in fields, fills the
 * list with the in-time records and builds the top-five card row. The two tab buttons then switch
 * the list between the stored arrays, so onClick only has records to show after showResults has
 * run.
 */
package com.meltavia.classroom.Test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.leaderboard.LeaderBoardAdapter;
import com.meltavia.common.utils.CircleImageView;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardFragment extends Fragment implements View.OnClickListener {


    private TextView noDataText;
    private TextView rankMessage;
    LinearLayout topFiveContainer;
    TextView attendeeCountText;
    LinearLayout outTimeButton;
    LinearLayout inTimeButton;
    View divider1, divider2;
    private ListView leaderboardList;
    LeaderBoardAdapter adapter;
    /**
     * Set by showResults from the "in_time" array. It stays null until a reply or cached copy has
     * been shown, and onClick treats null like an empty array.
     */
    JSONArray inTimeRecords;
    /**
     * Set by showResults from the "out_time" array. It is only shown in the list when the second
     * tab is tapped.
     */
    JSONArray outTimeRecords;
    Bundle arguments;
    /**
     * Shared image loader that is passed to every CircleImageView in the top-five row to fetch the
     * profile pictures.
     */
    ImageLoader imageLoader = MyApplication.getInstance().getCacheQueue();
    /**
     * Fades from full opacity to 0.8 and is played on whichever tab is tapped.
     */
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0.8f);
    private String tag = LeaderboardFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment returns the view itself.
        View v = inflater.inflate(R.layout.admin_leader_board_fragment, container, false);
        // The title comes from PrefsHelper.get for "test_name", which is the key TestBroadCastReceiver hands
        // to PrefsHelper.
        getToolbar().setTitle(PrefsHelper.get("test_name", "Name"));
        topFiveContainer = (LinearLayout) v.findViewById(R.id.llTopFiveAdmin);
        attendeeCountText = (TextView) v.findViewById(R.id.tvAttAdmin);
        divider1 = v.findViewById(R.id.View01);
        divider2 = v.findViewById(R.id.View02);
        // The out-time divider starts hidden, the same state onClick sets when the in-time tab is
        // chosen. This matches the in-time list that showResults shows first.
        divider2.setVisibility(View.INVISIBLE);
        inTimeButton = (LinearLayout) v.findViewById(R.id.llbutton1);
        outTimeButton = (LinearLayout) v.findViewById(R.id.llbutton2);
        rankMessage = (TextView) v.findViewById(R.id.tvTestAppearMessage);
        // Both tabs share this fragment's onClick, which tells them apart by view id.
        outTimeButton.setOnClickListener(this);
        inTimeButton.setOnClickListener(this);
        leaderboardList = (ListView) v.findViewById(R.id.lvLeaderboard);
        noDataText = (TextView) v.findViewById(R.id.tvNoData);
        leaderboardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The bundle is kept, but the test id below comes from PrefsHelper.get, not from these arguments.
        arguments = getArguments();

        // Any exception from starting the load is printed and the inflated view is still returned,
        // so the screen opens with its sections unfilled.
        try {
            // Calls PrefsHelper.get for "test_id" with "1" as the second argument.
            loadInsights(PrefsHelper.get("test_id", "1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opts the fragment in to options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(fadeAnimation);
        switch (v.getId()) {
            case R.id.llbutton1:
                // A null array (no reply yet) and an empty array both take the no-data branch.
                if (inTimeRecords != null && inTimeRecords.length() > 0) {
                    leaderboardList.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    // A new adapter is built on each tap from the stored array, with the same true
                    // flag showResults passes.
                    adapter = new LeaderBoardAdapter(getActivity(), inTimeRecords,true);
                    leaderboardList.setAdapter(adapter);
                    // With 12 in-time records the label reads the leaderBoardAttendees string, a
                    // space and "12".
                    attendeeCountText.setText(getString(R.string.leaderBoardAttendees) + " " + inTimeRecords.length());
                    leaderboardList.setVisibility(View.VISIBLE);
                } else {
                    // The list ends up GONE, so it takes no space and the no-data text takes its
                    // place.
                    leaderboardList.setVisibility(View.INVISIBLE);
                    attendeeCountText.setText(getString(R.string.leaderBoardAttendees0));
                    leaderboardList.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }

                // The dividers mark the selected tab: in-time shows divider1 and hides divider2.
                divider2.setVisibility(View.INVISIBLE);
                divider1.setVisibility(View.VISIBLE);

                break;
            case R.id.llbutton2:

                // Same steps as the in-time branch, but for the out_time array.
                if (outTimeRecords != null && outTimeRecords.length() > 0) {
                    leaderboardList.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    adapter = new LeaderBoardAdapter(getActivity(), outTimeRecords,true);
                    leaderboardList.setAdapter(adapter);
                    attendeeCountText.setText(getString(R.string.leaderBoardAttendees) + " " + outTimeRecords.length());
                    leaderboardList.setVisibility(View.VISIBLE);
                } else {
                    leaderboardList.setVisibility(View.INVISIBLE);
                    attendeeCountText.setText(getString(R.string.leaderBoardAttendees0));
                    leaderboardList.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }


                // Out-time shows divider2 and hides divider1, the reverse of the first tab.
                divider2.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Picks the source with one network check. Online, the reply goes through handleResponse.
     * Offline, the cached string stored under "test_inside" plus test_id is parsed and drawn. With
     * no cached entry nothing is drawn, and a cached string that fails to parse is printed and
     * skipped.
     */
    public void loadInsights(final String test_id){
        if(UiUtils.isNetworkAvailable(getActivity())) {
            JsonObjectRequest jsonObjectRequest;
            Map<String, String> params = new HashMap<String, String>();
            params.put("test_id", test_id);


            AppUtils.logRequest(tag, "https://portal.example/api/admin_insights", params);

            // The progress indicator shown here is dismissed in both the success and the error
            // listener.
            UiUtils.showProgress(getActivity(), "get data...");
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://portal.example/api/admin_insights", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        // Dismisses progress first, then caches the reply and then draws it. A
                        // null reply only dismisses the progress.
                        public void handleResponse(JSONObject response) {
                            UiUtils.dismissProgress();
                            Log.i(tag, "onResponse: " + response);
                            if (response != null) {
                                // cache the response for offline use
                                PrefsHelper.put("test_inside" + PrefsHelper.get("test_id", "1"), response.toString());
                                PrefsHelper.commit();
                                // call function to show item
                                showResults(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error nothing is cached or drawn. UiUtils reports the error and the
                    // progress indicator is closed.
                    UiUtils.handleVolleyError(error,getActivity());
                    UiUtils.dismissProgress();
                }
            });
            // Volley's DefaultRetryPolicy here means a 20 second timeout, zero retries and a
            // backoff multiplier of 1.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));

            // Queued through the application-wide request queue with the tag "insights".
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "insights");
        }else {
            // offline: show the cached insights of this test, if any
            try {
                if(PrefsHelper.contains("test_inside"+test_id)){
                    showResults(new JSONObject(PrefsHelper.get("test_inside" + test_id, "")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole body is inside one try. If "in_time" or "top5_rank" is missing, optJSONArray
     * returns null and the length call throws. The exception is printed and everything after that
     * point stays undrawn.
     */
    public void showResults(JSONObject response){
        try{
        // Clears earlier cards first, so drawing again, for example after a second load, does not
        // stack a new row onto the old one.
        topFiveContainer.removeAllViews();
        inTimeRecords = response.optJSONArray("in_time");
        outTimeRecords = response.optJSONArray("out_time");
        // An empty in_time array leaves the list's current adapter in place, while the count below
        // still reads 0.
        if (inTimeRecords.length() > 0) {
            adapter = new LeaderBoardAdapter(getActivity(), inTimeRecords,true);
            leaderboardList.setAdapter(adapter);
        }
        attendeeCountText.setText(getString(R.string.leaderBoardAttendees) + " " + inTimeRecords.length());
        // Each entry of "top5_rank" becomes one card in topFiveContainer, in array order.
        JSONArray top5Records = response.optJSONArray("top5_rank");
        if (top5Records.length() > 0) {
            rankMessage.setVisibility(View.GONE);

            LinearLayout childLayout;
            CircleImageView userImg;
            ImageView deviderImg;

            for (int i = 0; i < top5Records.length(); i++) {
                // Inflated with no parent, so its layout params are set explicitly below before it
                // is added.
                childLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.result_photo_element, null);
                childLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(3, 300, 3, 3);
                // A weight of 1 on every card shares the row's space equally among them.
                layoutParams.weight = 1;
                // Even indexes (0, 2, 4) sit at the top with a 10-pixel top margin. Odd indexes
                // (1, 3) sit at the bottom with a 10-pixel bottom margin, so the cards alternate.
                if (i % 2 == 0) {
                    layoutParams.setMargins(0, 10, 0, 0);
                    layoutParams.gravity = Gravity.TOP;
                } else {
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.setMargins(0, 0, 0, 10);
                }
                childLayout.setLayoutParams(layoutParams);

                userImg = (CircleImageView) childLayout.findViewById(R.id.ivUserImgLeader);
                userImg.setImageUrl(top5Records.optJSONObject(i).optString("profile_pic"), imageLoader);
                deviderImg = (ImageView) childLayout.findViewById(R.id.ivImgLeader);
                // Ranks 1 to 5 pick a badge drawable. Any other rank, including 0 when "rank" is
                // missing, leaves the badge as inflated.
                switch (top5Records.optJSONObject(i).optInt("rank")) {
                    case 1:
                        deviderImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.first));
                        break;
                    case 2:
                        deviderImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.second));
                        break;
                    case 3:
                        deviderImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.third));
                        break;
                    case 4:
                        deviderImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.forth));
                        break;
                    case 5:
                        deviderImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.fifth));
                        break;

                }
                TextView name = (TextView) childLayout.findViewById(R.id.tvNameLeader);
                name.setText(top5Records.optJSONObject(i).optString("user_name"));
                TextView percentage = (TextView) childLayout.findViewById(R.id.tvPerLeader);
                // A "percentage" of "85" shows as "85%". A missing value gives optString's empty
                // string and shows just "%".
                percentage.setText(top5Records.optJSONObject(i).optString("percentage") + "%");
                TextView timeTaken = (TextView) childLayout.findViewById(R.id.tvLeaderTime);
                // A duration of exactly "00:00:00" hides the time. A missing duration is an empty
                // string, so it stays visible with no text.
                if (top5Records.optJSONObject(i).optString("test_duration").equalsIgnoreCase("00:00:00")) {
                    timeTaken.setVisibility(View.GONE);
                } else {
                    timeTaken.setVisibility(View.VISIBLE);
                    timeTaken.setText(top5Records.optJSONObject(i).optString("test_duration"));
                }
                topFiveContainer.addView(childLayout);
            }
        } else {
            // With no ranked entries, the no-rank message is shown and added into the card row.
            rankMessage.setText(getString(R.string.leaderBoardNoRankFound));
            rankMessage.setVisibility(View.VISIBLE);
            topFiveContainer.addView(rankMessage);
        }

    }catch(Exception e){
        e.printStackTrace();
    }
    }

    /**
     * The host activity must be an AppCompatActivity with a support action bar, because
     * onCreateView calls setTitle on the result.
     */
    private ActionBar getToolbar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
