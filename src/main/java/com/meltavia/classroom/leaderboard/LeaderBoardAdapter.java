/*
 * Shows test results from a JSONArray, one row per JSON object, read with optString, which returns
 * "" for a missing key. Each row shows the user's name and avatar, a score line, and up to three
 * phone numbers: the student's and two parents'. showStatus adds a pass/fail status line and
 * colours the text and the border. When the device has telephony, tapping a number opens the
 * dialer with that number. Rows are recycled through ViewHolder, and every visibility, text and
 * listener is set again on each bind.
 */
package com.meltavia.classroom.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderBoardAdapter extends BaseAdapter {

    private static final String TAG = "FacebookLogin";

    /**
     * Holds the views looked up once when a row is inflated, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameText;
        TextView scoreText;
        LinearLayout mobileLayout, parent1Layout, parent2Layout;
        TextView mobileText, parent1Text, parent2Text, statusText;
        private LinearLayout testResultLayout;


        ImageView userImage;
    }

    /**
     * The single data source for getCount, getItem and getView.
     */
    private JSONArray results;
    private LayoutInflater inflater;
    private Boolean showStatus;
    private Context context;
    private ImageLoader requestQueue = MyApplication.getInstance()
            .getCacheQueue();
    private boolean hasTelephony;

    public LeaderBoardAdapter(Context context, JSONArray results, Boolean showStatus) {
        super();
        this.results = results;
        this.showStatus = showStatus;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Checked once here, so getView only attaches dial listeners on devices that can make
        // phone calls.
        this.hasTelephony = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public int getCount() {
        return results.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null when the element at this position is not a JSON object.
        return results.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false applies its layout params without attaching the row to
            // it.
            convertView = inflater.inflate(R.layout.admin_leader_board_element,
                    parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvNameAdmin);
            holder.mobileText = (TextView) convertView.findViewById(R.id.tvResultStudentMobileNumber);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tvScoreAdmin);
            holder.testResultLayout = (LinearLayout) convertView.findViewById(R.id.llTestResult);
            holder.mobileLayout = (LinearLayout) convertView.findViewById(R.id.llResultStudentMobileNumber);

            holder.parent1Text = (TextView) convertView.findViewById(R.id.tvExamParentMobileNumber);
            holder.parent1Layout = (LinearLayout) convertView.findViewById(R.id.llExamParentMobileNumber);

            holder.parent2Layout = (LinearLayout) convertView.findViewById(R.id.llExamParent2MobileNumber);
            holder.parent2Text = (TextView) convertView.findViewById(R.id.tvExamParent2MobileNumber);
            holder.statusText = (TextView) convertView.findViewById(R.id.tvTestStatus);
            holder.userImage = (ImageView) convertView.findViewById(R.id.ivImgAdmin);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject result = results.optJSONObject(position);
        String percentage = "";
        // With showStatus on, a percentage of "72" becomes "72%" and an empty one stays empty.
        // With it off, the raw value is kept.
        if(showStatus){
            if(!result.optString("percentage").equalsIgnoreCase("")) {
                percentage = result.optString("percentage") + "%";
            }
        }
        else{
            percentage = result.optString("percentage");
        }
        if (showStatus) {
            // mutate gives this row its own copy of the background, so changing the stroke does
            // not recolour other rows that share the drawable.
            GradientDrawable gd = (GradientDrawable) holder.testResultLayout.getBackground().mutate();

            holder.statusText.setText(context.getString(R.string.leaderBoardStatus)+result.optString("status"));
            // Only "Fail", in any letter case, gives red. Any other status, including an empty
            // one, gives green.
            if(result.optString("status").equalsIgnoreCase("Fail")){
                holder.scoreText.setTextColor(ContextCompat.getColor(context,R.color.darkred));
                holder.statusText.setTextColor(ContextCompat.getColor(context,R.color.darkred));
                gd.setStroke(2,ContextCompat.getColor(context,R.color.darkred));
            } else {
                holder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.green_dark));
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green_dark));
                gd.setStroke(2,ContextCompat.getColor(context,R.color.green_dark));
            }

        } else {
            holder.statusText.setVisibility(View.GONE);

        }
        String scoreString="";
        // A row shows "Absent" only when the percentage is blank and the rank is "-". A blank
        // percentage with rank "3" still gets the score line.
        if (result.optString("percentage").trim().equalsIgnoreCase("") && result.optString("rank").trim().equalsIgnoreCase("-")) {
            holder.scoreText.setText("Absent");
        } else {
            // For example, obtain_mark "45", rank "3" and test_duration "20" produce the score
            // label, 45, the ranked label, 3, then " Duration : 20".
            scoreString=context.getString(R.string.leaderBoradScore)+" "+result.optString("obtain_mark")+" "+context.getString(R.string.leaderBoardRanked)+" "+result.optString("rank")+ " Duration : "+result.optString("test_duration");
            holder.scoreText.setText(scoreString);
        }
        // A blank or missing number hides its row. Otherwise the number is shown and also stored
        // as the tag that the click listener reads.
        if (result.optString("mobile").trim().equalsIgnoreCase("")) {
            holder.mobileLayout.setVisibility(View.GONE);
        } else {
            holder.mobileLayout.setVisibility(View.VISIBLE);
            holder.mobileText.setText(result.optString("mobile"));
            holder.mobileText.setTag(result.optString("mobile"));
        }

        if (result.optString("parent1_number").trim().equalsIgnoreCase("")) {
            holder.parent1Layout.setVisibility(View.GONE);
        } else {
            holder.parent1Layout.setVisibility(View.VISIBLE);
            holder.parent1Text.setText(result.optString("parent1_number"));
            holder.parent1Text.setTag(result.optString("parent1_number"));
        }

        if (result.optString("parent2_number").trim().equalsIgnoreCase("")) {
            holder.parent2Layout.setVisibility(View.GONE);
        } else {
            holder.parent2Layout.setVisibility(View.VISIBLE);
            holder.parent2Text.setText(result.optString("parent2_number"));
            holder.parent2Text.setTag(result.optString("parent2_number"));
        }

        // Each bind sets a new listener in place of the old one. The listener reads the tag when
        // clicked, so it dials whatever number the row holds at that moment.
        if (hasTelephony) {
            holder.mobileText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Fades the tapped number in from half opacity over 2.5 seconds as
                        // feedback.
                        Animation anim = new AlphaAnimation(0.5f, 1.2f);
                        anim.setDuration(2500); //You can manage the time of the blink with this parameter
                        v.startAnimation(anim);

                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:"
                                + holder.mobileText.getTag()));
                        context.startActivity(call);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            holder.parent1Text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        Animation anim = new AlphaAnimation(0.5f, 1.2f);
                        anim.setDuration(2500); //You can manage the time of the blink with this parameter
                        v.startAnimation(anim);

                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:"
                                + holder.parent1Text.getTag()));
                        context.startActivity(call);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
            holder.parent2Text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        Animation anim = new AlphaAnimation(0.5f, 1.2f);
                        anim.setDuration(2500); //You can manage the time of the blink with this parameter
                        v.startAnimation(anim);

                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:"
                                + holder.parent2Text.getTag()));
                        context.startActivity(call);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
        }


        holder.nameText.setText(result.optString("user_name"));
        // Logs the avatar URL at error level on every bind.
        Log.e(TAG, "getView: "+result.optString("profile_pic") );

        String profilePic = result.optString("profile_pic");
                // A blank or whitespace-only URL is turned into null, so Picasso shows the
                // placeholder instead of making a request.
                Picasso.with(context).load(profilePic.trim().isEmpty() ? null : profilePic)
                .error(R.drawable.ic_user_class).placeholder(R.drawable.ic_user_class)
                .into(holder.userImage);

        return convertView;
    }

}
