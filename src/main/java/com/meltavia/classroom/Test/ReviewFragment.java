/*
 * Shows the signed-in user's result and leaderboard for the test whose id, name and end time are
 * stored in preferences. onCreateView parses the stored end time: if it lies ahead, it sets an
 * alarm broadcast for that moment, disables the solution and restart buttons and starts a
 * one-second timer whose ticks, posted to the main thread, update a countdown until the end passes
 * and the result is fetched again. fetchResult posts to the result service, and showResult fills
 * the score, percentile, rescore, rank and top-five views. It fetches the in-time percentile first
 * when the server reports that result is not ready. The buttons reuse the sections and info kept
 * from the last response, and they can start a new attempt, share a screenshot, open the solutions
 * or open a detailed result. The isTestRunning flag, set at creation and cleared once when the
 * countdown ends, decides whether rank details are shown.
 */
package com.meltavia.classroom.Test;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meltavia.Utils.LogUtils;
import com.meltavia.common.NetworkUtils;
import com.meltavia.Utils.AppUtils;
import com.meltavia.common.utils.CircleImageView;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Implements both Volley listener interfaces so fetchResult can pass this fragment as the success
 * and the error callback of the same request.
 */
public class ReviewFragment extends Fragment implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {
    private static final String TAG = "c";
    private CircleImageView profileImage;
    private TextView userNameText, userRankText, scoreText, testAppearMessage,
            inOutTimeText, rescoreText;
    private SeekBar percentileBar;
    private LinearLayout topFiveContainer;
    private Button solutionButton, restartButton, shareButton, viewDetailButton;
    /**
     * Shared cached image loader, used for the user's own picture and for each top-five picture.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getCacheQueue();
    /**
     * Created in onCreateView, which runs on the main thread, so runnables posted from the Timer
     * thread touch views on the main thread.
     */
    private Handler handler;
    /**
     * One Timer per fragment instance, cancelled when the countdown ends and in onDestroy; a
     * java.util.Timer cannot schedule new tasks once cancelled.
     */
    private Timer timer = new Timer();
    /**
     * True only while the stored end time is still ahead; showResult skips rank, rescore and top
     * five while it is true.
     */
    private boolean isTestRunning = false;
    /**
     * Filled from the response's tooltip field; while it is empty, clicking the info icon hides
     * the icon instead of showing a prompt.
     */
    private String tooltipText = "";
    MaterialTapTargetPrompt tooltipView;
    /**
     * Kept from the last successful response for the detail button; null until a response with
     * status 1 arrives.
     */
    private JSONArray sectionsArray;
    private JSONObject infoObject;
    private String totalMarks, obtainMarks, overallStatus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.leader_board_fragment, container, false);
        topFiveContainer = (LinearLayout) view.findViewById(R.id.llTopFive);
        // Casts the host activity to FragmentHelperActivity to reach its toolbar, so this fragment
        // can only be hosted there.
        TextView tvTitle = (TextView) ((FragmentHelperActivity) getActivity()).toolbar
                .findViewById(R.id.tvToolbar);

        ImageView ivBarInfo = (ImageView) ((FragmentHelperActivity) getActivity()).toolbar.findViewById(R.id.ivInfo);
        ivBarInfo.setVisibility(View.VISIBLE);


        tvTitle.setText(PrefsHelper.getString("test_name", "Name"));
        handler = new Handler();
        inOutTimeText = (TextView) view.findViewById(R.id.tvInOutTime);
        percentileBar = (SeekBar) view.findViewById(R.id.sbPercntileLeader);
        // Consuming every touch keeps the user from dragging the bar; its progress changes only
        // through code in showResult.
        percentileBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true; // the listener has consumed the event
            }
        });
        viewDetailButton = (Button) view.findViewById(R.id.btnViewDetail);
        viewDetailButton.setOnClickListener(this);
        profileImage = (CircleImageView) view.findViewById(R.id.ivUserImgLeader);
        userNameText = (TextView) view.findViewById(R.id.tvUserNameLeader);
        userRankText = (TextView) view.findViewById(R.id.tvUserRankLeader);
        rescoreText = (TextView) view.findViewById(R.id.tvUserRescoreLeader);
        scoreText = (TextView) view.findViewById(R.id.tvScoreLeader);
        solutionButton = (Button) view.findViewById(R.id.btSolutionLeader);
        solutionButton.setOnClickListener(this);
        restartButton = (Button) view.findViewById(R.id.btRestartLeader);
        restartButton.setOnClickListener(this);
        shareButton = (Button) view.findViewById(R.id.btShareLeader);
        shareButton.setOnClickListener(this);
        testAppearMessage = (TextView) view.findViewById(R.id.tvTestAppearMessage);
        // Converting endtime to millisecond
        String testEndTime = PrefsHelper.getString("test_end_time", "01-01-2000 00:00:00").replace("-", "/");
        // Dashes are swapped for slashes so a value stored as MM-dd-yyyy HH:mm:ss fits this
        // pattern; the fallback default is long past, so a missing end time is treated as a
        // finished test.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            // If parsing fails, the whole block is skipped: no fetch runs, and the buttons keep
            // their layout state; only the info icon setup after the catch still runs.
            final Date date = sdf.parse(testEndTime);
            // Each run reads the current clock afresh, so the countdown stays right even when
            // ticks arrive late.
            final Runnable updater = new Runnable() {
                @Override
                public void run() {
                    updateCountdown(System.currentTimeMillis(), date.getTime());
                }
            };
            long examStartTime = System.currentTimeMillis();
            long examEndTime = date.getTime();
            // Example: an end time 90,000 ms after now gives 90,000, which is positive, so the
            // test counts as running.
            long timeRemaining = examEndTime - examStartTime;
            if (timeRemaining > 0) {
                isTestRunning = true;
            } else {
                isTestRunning = false;
            }

            if (isTestRunning == true) {
                // Schedule an alarm for the test end time
                AlarmManager alaramMngr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                Calendar calNow = Calendar.getInstance();
                calNow.setTimeInMillis(System.currentTimeMillis());
                // The int cast is exact only up to Integer.MAX_VALUE ms, about 24.8 days; adding
                // the remainder to now lands the alarm at the stored end time.
                int timeInterval = (int) timeRemaining;
                calNow.add(Calendar.MILLISECOND, timeInterval);
                Intent intent = new Intent(getActivity(), TestBroadCastReceiver.class);
                intent.putExtra("test_id", PrefsHelper.getString("test_id", "1"));
                intent.putExtra("test_name", PrefsHelper.getString("test_name", ""));
                intent.putExtra("user_id", PrefsHelper.getString("user_id", ""));
                intent.putExtra("end_time", PrefsHelper.getString("test_end_time", ""));
                intent.putExtra("class_id", PrefsHelper.getString("class_id", ""));
                intent.putExtra("class_name", "");
                intent.putExtra("type", 0);
                intent.putExtra("is_admin", false);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time,
                // so reopening this screen replaces the extras and the earlier alarm rather than
                // adding a second one.
                PendingIntent displayIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP fires at the wall-clock end time and wakes the device if it is
                // asleep.
                alaramMngr.set(AlarmManager.RTC_WAKEUP, calNow.getTimeInMillis(), displayIntent);


                // The solution and restart buttons stay disabled until enableButtons runs, either
                // when the countdown reaches zero or at once in the finished branch.
                solutionButton.setEnabled(false);
                solutionButton.setTextColor(Color.BLACK);

                restartButton.setEnabled(false);
                restartButton.setTextColor(Color.BLACK);

                userRankText.setVisibility(View.INVISIBLE);

                /*1. get result even if test is running*/
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, so the countdown update is handed to the
                        // main-thread handler; the first tick comes one second after scheduling,
                        // then every second.
                        handler.post(updater);
                    }
                }, 1000, 1000);
                // The result is fetched even while running: showResult fills the name, score and
                // percentile but leaves rank and top five for the fetch made when the countdown
                // ends.
                fetchResult(PrefsHelper.getString("test_id", "1"));
                // This message carries the countdown text that updateCountdown writes each second.
                testAppearMessage.setVisibility(View.VISIBLE);
            } else {
                // Connectivity is checked only on this finished branch; the running branch fetches
                // without a check.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    fetchResult(PrefsHelper.getString("test_id", "1"));
                } else {
                    // Try again fetches once without checking the network again; Cancel closes the
                    // host activity.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.no_internet))
                            .setMessage(getString(R.string.internetErrorMessage))
                            .setPositiveButton(getString(R.string.internetMessageTryAgain), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fetchResult(PrefsHelper.getString("test_id", "1"));
                                }
                            })
                            .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            }).show();
                }
                // Runs right away, whatever the fetch later returns.
                enableButtons();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Looked up through the activity's view tree; the same id is made visible on the toolbar
        // icon above.
        ImageView toolTipIcon = (ImageView) getActivity().findViewById(R.id.ivInfo);
        toolTipIcon.setVisibility(View.VISIBLE);
        toolTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response, or when the server sends no tooltip, the first click
                // hides the icon for good on this screen.
                if (tooltipText != null && !tooltipText.equalsIgnoreCase("")) {
                    showTooltip(v, tooltipText);
                } else {
                    toolTipIcon.setVisibility(View.GONE);
                }
            }
        });


        return view;
    }

    /**
     * Shows a tap-target prompt over the clicked view with a fixed title and the given message;
     * dismissing it clears the stored prompt and writes a false flag to preferences.
     */
    private void showTooltip(View v, String message) {
        MaterialTapTargetPrompt.Builder builder = new MaterialTapTargetPrompt.Builder(getActivity());
        builder.setTarget(v);
        builder.setPrimaryText(getString(R.string.toolTipGalleryTitle));
        builder.setSecondaryText(message);
        builder.setPrimaryTextColour(ContextCompat.getColor(getActivity(), R.color.blue));
        builder.setSecondaryTextColour(ContextCompat.getColor(getActivity(), R.color.white));
        builder.setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.light_red));
        builder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
            @Override
            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                // Clear the tooltip and stop showing it again
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                    if (tooltipView != null) {
                        tooltipView.dismiss();
                        tooltipView = null;
                    }
                    PrefsHelper.putBoolean("Show_admin_tooltip", false);
                    PrefsHelper.commit();
                }
            }
        });

        tooltipView = builder.create();
        builder.setAutoDismiss(true);
        builder.setAutoFinish(true);
        builder.show();
    }

    /**
     * Draws the percentile text onto the seek bar thumb. The decoded resource is copied as a
     * mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable one. The text is
     * centred horizontally: a 120 px wide bitmap with 40 px of text starts drawing at x = 40. The
     * y value from resources is the text baseline.
     */
    private BitmapDrawable createPercentileThumb(String percentageText) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seeck_bar_full3).copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(getResources().getDimension(R.dimen.seek_text));
        textPaint.setColor(getResources().getColor(R.color.black));
        int textWidth = (int) textPaint.measureText(percentageText);
        int y = (int) getResources().getDimension(R.dimen.text_seek_y);
        canvas.drawText(percentageText, (bitmap.getWidth() - textWidth) / 2, y, textPaint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Posts the institute user id and the test id to the result service; the progress dialog shown
     * here is hidden by onErrorResponse or showResult. The policy gives a 20 s timeout and no
     * retries.
     */
    public void fetchResult(final String testId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));
        params.put("test_id", testId);
        LogUtils.logRequest(TAG, "https://edu-portal.example/api/final_result", params);
        AppUtils.showProgressDialog(getActivity(), getString(R.string.get_data));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://edu-portal.example/api/final_result",
                params, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(request, "ResultList");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyError(error, getActivity());
        AppUtils.hideProgressDialog();
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on this JsonObjectRequest delivering a JSONObject.
        showResult((JSONObject) response);
    }

    public void showResult(JSONObject response) {
        Log.i(TAG, "onResponse: " + response);
        AppUtils.hideProgressDialog();
        // A null response or any status other than 1 only hides the dialog; the views keep
        // whatever they showed before.
        if (response != null && response.optInt("status") == 1) {
            try {
                sectionsArray = response.optJSONArray("sections");
                // If info is absent, infoObject is null and the next line throws; the catch at the
                // end swallows it and the rest of the views stay as they were.
                infoObject = response.optJSONObject("info");

                userNameText.setText(infoObject.optString("user_name"));
                obtainMarks = infoObject.optString("obtain_mark");
                totalMarks = infoObject.optString("total_marks");

                tooltipText = response.optString("tooltip");
                overallStatus = infoObject.optString("status");
                String timeType = "";
                // An in_time of 0 labels the rank as out-of-time, 1 as in-time, and any other
                // value leaves the label empty.
                int inOutType = infoObject.optInt("in_time");
                if (inOutType == 0) {
                    timeType = "(Out Time Rank)";
                } else if (inOutType == 1) {
                    timeType = "(In Time Rank)";
                }
                // A Pass status shows the score in green and any other status in red, as obtained
                // over total, for example 42/50.
                if (overallStatus.equalsIgnoreCase("Pass")) {
                    scoreText.setText(Html.fromHtml("Your Score : <font color=#006400>"
                            + infoObject.optString("obtain_mark") + "/" + infoObject.optString("total_marks")));
                } else {
                    scoreText.setText(Html.fromHtml("Your Score : <font color=#FF0000>"
                            + infoObject.optString("obtain_mark") + "/" + infoObject.optString("total_marks")));
                }
                // The thumb shows the percentile text as sent; the progress takes its int value,
                // so the thumb label and the bar position come from the same field.
                percentileBar.setThumb(createPercentileThumb(infoObject.optString("percentile") + "%"));
                percentileBar.setProgress(infoObject.optInt("percentile"));
                percentileBar.setMax(100);
                profileImage.setImageUrl(infoObject.optString("profile_pic"), imageLoader);
                // When the test is finished but the server reports the in-time result is not
                // ready, fetchInTimePercentile runs and then fetches this result again.
                boolean isInTime = response.optBoolean("intime_result");
                // While the test is running, filling stops here, after the header fields.
                if (isTestRunning == false) {
                    //test has been finished
                    if (isInTime) {

                        testAppearMessage.setVisibility(View.GONE);

                        // Clearing first keeps repeated responses from stacking a second row of
                        // top-five entries.
                        topFiveContainer.removeAllViews(); // Removing all view
                        // A retest stores rescore true and shows the rescore percentage; otherwise
                        // it stores false and hides the text, keeping the layout space.
                        if (infoObject.optInt("is_retest") == 1) {
                            /**
                             * Check whether rescore or not result
                             */
                            PrefsHelper.putBoolean("rescore", true);
                            PrefsHelper.commit();
                            rescoreText.setText("Rescore :" + infoObject.optString("rescore") + "%");
                            rescoreText.setVisibility(View.VISIBLE);
                        } else {
                            PrefsHelper.putBoolean("rescore", false);
                            PrefsHelper.commit();
                            rescoreText.setVisibility(View.INVISIBLE);
                        }

                        // Replays the bar from 0 up to the percentile over one second, overriding
                        // the progress set above.
                        ValueAnimator animator = ValueAnimator.ofInt(0, infoObject.optInt("percentile"));
                        animator.setDuration(1000);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (Integer) animation.getAnimatedValue();
                                percentileBar.setProgress(value);
                            }
                        });
                        animator.start();
                        userRankText.setVisibility(View.VISIBLE);
                        userRankText.setText(Html.fromHtml("Your Rank <font color=#33a057 size=20>" + infoObject.optInt("your_rank")
                                + "</font> Out of <font color=#df662b size=20>" + infoObject.optInt("total_people")));
                        inOutTimeText.setText(timeType);
                        // Code for top five
                        JSONArray top5Array = response.optJSONArray("top5");
                        // A missing top5 array makes this throw into the outer catch; an empty one
                        // shows the no-rank message inside the container.
                        if (top5Array.length() > 0) {
                            for (int i = 0; i < top5Array.length(); i++) {
                                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.result_photo_element, null);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Both branches below replace these margins, so only the size and
                                // the weight of 1 come through.
                                layoutParams.setMargins(3, 300, 3, 3);
                                layoutParams.weight = 1f;
                                int num = i;
                                // Even positions 0, 2 and 4 sit at the top with a 10 px top margin
                                // and odd positions 1 and 3 at the bottom, giving a staggered row.
                                if (num % 2 == 0) {
                                    layoutParams.setMargins(0, 10, 0, 0);
                                    layoutParams.gravity = Gravity.TOP;
                                } else {
                                    layoutParams.gravity = Gravity.BOTTOM;
                                    layoutParams.setMargins(0, 0, 0, 10);
                                }
                                linearLayout.setLayoutParams(layoutParams);
                                CircleImageView circleImageView = (CircleImageView) linearLayout.findViewById(R.id.ivUserImgLeader);
                                circleImageView.setImageUrl(top5Array.optJSONObject(i).optString("profile_pic"), imageLoader);
                                ImageView badge = (ImageView) linearLayout.findViewById(R.id.ivImgLeader);
                                // Ranks 1 to 5 get their badge; any other rank leaves the badge
                                // with no background.
                                switch (top5Array.optJSONObject(i).optInt("rank")) {
                                    case 1:
                                        badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.first));
                                        break;
                                    case 2:
                                        badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.second));
                                        break;
                                    case 3:
                                        badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.third));
                                        break;
                                    case 4:
                                        badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.forth));
                                        break;
                                    case 5:
                                        badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.fifth));
                                        break;
                                }
                                TextView txtUser = (TextView) linearLayout.findViewById(R.id.tvNameLeader);
                                txtUser.setText(top5Array.optJSONObject(i).optString("user_name"));
                                TextView percentageText = (TextView) linearLayout.findViewById(R.id.tvPerLeader);
                                percentageText.setText(top5Array.optJSONObject(i).optString("percentage") + "%");

                                TextView timeText = (TextView) linearLayout.findViewById(R.id.tvLeaderTime);
                                String timeValue = top5Array.optJSONObject(i).optString("test_duration");
                                // A duration of 00:00:00 hides the time row instead of showing
                                // zeros.
                                if (timeValue.equalsIgnoreCase("00:00:00")) {
                                    timeText.setVisibility(View.GONE);
                                } else {
                                    timeText.setVisibility(View.VISIBLE);
                                    timeText.setText(top5Array.optJSONObject(i).optString("test_duration"));
                                }


                                topFiveContainer.addView(linearLayout);
                            }
                        } else {
                            testAppearMessage.setVisibility(View.VISIBLE);
                            testAppearMessage.setText(getString(R.string.leaderBoardNoRankFound));
                            // A view can have only one parent, so the message is detached from its
                            // layout before being added to the container; otherwise addView would
                            // throw IllegalStateException.
                            if (testAppearMessage.getParent() != null) {
                                ((ViewGroup) testAppearMessage.getParent()).removeView(testAppearMessage);
                            }
                            topFiveContainer.addView(testAppearMessage);
                        }

                    } else {
                        //call in-time-percentile api
                        fetchInTimePercentile(getActivity());
                    }
                }

            } catch (Exception ex) {
                // Any exception while filling views stops the rest of the filling and is only
                // printed.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for the question list with in_time 0. On status 1 it stores rescore true and
            // the info array as a JSON string under test_questions, then brings the question
            // screen to the front; other statuses and null responses only show a toast.
            case R.id.btRestartLeader:
                AppUtils.showProgressDialog(getActivity(), getString(R.string.get_data));
                Map<String, String> couponMap = new HashMap<>();
                couponMap.put("test_id", PrefsHelper.getString("test_id", "1"));
                couponMap.put("institute_user_id", PrefsHelper.getString("institute_user_id", ""));

                couponMap.put("in_time", "0");

                JsonObjectRequest couponRequest = new JsonObjectRequest(Request.Method.POST,
                        "https://edu-portal.example/api/test_question_list", couponMap, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        AppUtils.hideProgressDialog();
                        if (response != null) {
                            if (response.optInt("status") == 1) {
                                /**
                                 * Mark the new attempt as a rescore
                                 */
                                PrefsHelper.putBoolean("rescore", true);
                                PrefsHelper.putString("test_questions", response.optJSONArray("info").toString());
                                PrefsHelper.commit();
                                Intent intent = new Intent(getActivity(), RightDrawerActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                getActivity().startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.leaderBoardNoQuestionAvailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.leaderBoardResponseNull), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.hideProgressDialog();
                        AppUtils.showVolleyError(error, getActivity());
                    }
                });
                // Same policy as the other requests: a 20 s timeout and no retries.
                couponRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                // Adding request to volley request queue
                MyApplication.getInstance().addToRequestQueue(couponRequest, "testList");
                break;
            case R.id.btShareLeader:
                // Captures the whole window and scales it to 1200 px wide, keeping its
                // proportions: a 1080 by 1920 capture gives 1200 / 0.5625 = 2133 px high. The PNG
                // is written to a fixed name in the cache folder, so each share overwrites the
                // last one.
                Bitmap screenShot = captureView(getActivity().getWindow().getDecorView());
                Intent intent = new Intent(getActivity(), ShareResultActivity.class);
                int nh = Math.round(1200 / ((float) screenShot.getWidth() / screenShot.getHeight()));
                Bitmap scaled = Bitmap.createScaledBitmap(screenShot, 1200, nh, false);
                // The picture goes through a file: as bytes in the intent it can pass the size a
                // screen start may carry.
                File picture = new File(getActivity().getCacheDir(), "share_result.png");
                // Try-with-resources closes the stream even when compress fails; on an IOException
                // the share screen still starts with the path.
                try (FileOutputStream stream = new FileOutputStream(picture)) {
                    scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("text", "Hey, i just gave " + PrefsHelper.getString("test_name", "Name") + " test on "
                        + getResources().getString(R.string.app_name) + " App.\n \n" + "Download App: https://play.google.com/store/apps/details?id="
                        + getActivity().getPackageName());
                // Only the file path travels in the intent; the share screen reads the picture
                // from it.
                intent.putExtra("picture", picture.getPath());
                startActivity(intent);
                break;
            // Replaces the current fragment with the solutions for the stored test id; the back
            // stack entry returns here on Back.
            case R.id.btSolutionLeader:
                try {
                    Fragment fragment = new TestSolutionFragment();
                    FragmentManager fm = getFragmentManager();
                    Bundle args = new Bundle();
                    args.putString("test_id", PrefsHelper.getString("test_id", "1"));
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.replace(R.id.frameContainer, fragment).addToBackStack(null);
                    fragmentTransaction.commit();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btnViewDetail:
                // The detail screen opens only after a response with at least one section; marks,
                // status and info are passed as strings.
                if (sectionsArray != null && sectionsArray.length() > 0) {
                    Intent intentResult = new Intent(getActivity(), DetailExamResultActivity.class);

                    intentResult.putExtra("sectionWiseResult", sectionsArray.toString());
                    intentResult.putExtra("totalMarks", totalMarks);
                    intentResult.putExtra("overAllStatus", overallStatus);
                    intentResult.putExtra("obtainMarks", obtainMarks);
                    intentResult.putExtra("userInfo", infoObject.toString());
                    startActivity(intentResult);
                } else {
                    Toast.makeText(getContext(), "Detailed Result not available", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the time left as hours:minutes:seconds without zero padding or a day field: 3,725,000
     * ms gives 1:2:5, and 90,000,000 ms gives 25:0:0.
     */
    public void updateCountdown(long currentTime, long targetTime) {

        long diff = targetTime - currentTime;

        if (diff > 0) {
            String value = "";
            if (diff < 1000) {
                value += "<1 sec>";
            } else if (diff == 1000) {
                value += diff / 1000 % 60 + " sec";
            } else {
                value += "s";
            }

            int seconds = (int) (diff / 1000) % 60;
            int minutes = (int) ((diff / (1000 * 60)) % 60);
            int hours = (int) (diff / (1000 * 60 * 60));
            long days = diff / (24 * 60 * 60 * 1000);
            testAppearMessage.setText("Please wait for  " + hours + ":" + minutes + ":" + seconds + " To get your rank & percentile");
        } else if (isTestRunning) {
            testAppearMessage.setVisibility(View.GONE);
            enableButtons();
            // Cancelling stops further ticks; the alarm scheduled in onCreateView stays set.
            timer.cancel();
            isTestRunning = false;
            // This fetch sees isTestRunning false, so showResult now fills rank and top five.
            fetchResult(PrefsHelper.getString("test_id", "1"));
        }
    }

    /**
     * Reverses the disabled look set in onCreateView and shows the rank text.
     */
    private void enableButtons() {
        solutionButton.setEnabled(true);
        solutionButton.setTextColor(Color.WHITE);

        restartButton.setEnabled(true);
        restartButton.setTextColor(Color.WHITE);

        userRankText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Stops the timer so it no longer posts countdown updates to views of a destroyed
        // fragment.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Posts the stored test id (null if none is stored) to the in-time percentile service. The
     * dialog is shown and dismissed only while the fragment is attached and not being removed. Any
     * non-null response, whatever its status, triggers fetchResult again; an error only hides the
     * dialog.
     */
    public void fetchInTimePercentile(final Activity activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));


        if (ReviewFragment.this.isAdded() && !ReviewFragment.this.isRemoving()) {
            progressDialog.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("test_id", PrefsHelper.getString("test_id", null));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://edu-portal.example/api/in_time_percentile", params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                /**
                 * Hide progress dialog
                 */
                if (ReviewFragment.this.isAdded() && !ReviewFragment.this.isRemoving()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                if (response != null) {
                    // Refetching makes showResult check intime_result again with the updated data.
                    fetchResult(PrefsHelper.getString("test_id", "1"));

                } else {
                    Toast.makeText(activity, "Response Null", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                /**
                 * Hide progress dialog
                 */
                if (ReviewFragment.this.isAdded() && !ReviewFragment.this.isRemoving()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "testList");

    }

    /**
     * Draws the view and all its children into a new bitmap of the view's current size; a view
     * with zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }
}
