/*
 * Lists a class's subject teachers in a RecyclerView, each row showing the teacher's name, a
 * profile photo loaded by Picasso, a unique id, an optional phone section and a line of subject
 * chips built from a comma-separated string. Tapping a row passes the teacher's user id and name
 * to AppUtils.openUserProfileIfAllowed. Tapping the call icon opens a confirm dialog that either
 * starts the call or asks for the call permission. setSubjectTeachers swaps in a whole new list
 * and redraws every row. The permission request casts the stored context to Activity, so the
 * adapter has to be built with an activity context.
 */
package com.meltavia.userSummery.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.UserSummeryDetailsScreen;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomUserDetailsSubjectTeacherAdapter extends RecyclerView.Adapter<CustomUserDetailsSubjectTeacherAdapter.CustomViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Assigned in the constructor and in setSubjectTeachers, and kept by reference.
     */
    private ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> subjectTeachers;

    public CustomUserDetailsSubjectTeacherAdapter(Context context, ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> subjectTeachers) {
        this.context = context;
        this.subjectTeachers = subjectTeachers;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, not from the stored inflater; attachToRoot is false,
        // so RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item_layout, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // The row reuses the shared search item layout, so its GR number and role fields are
        // hidden for teachers.
        holder.txtSearchItem.setText(subjectTeachers.get(position).getUser());
        holder.txtGrNumber.setVisibility(View.GONE);
        holder.txtRoleName.setVisibility(View.GONE);
        String mobile = subjectTeachers.get(position).getMobile();
        // A mobile of "" or of "n/a" in any letter case hides all four call views; any other text
        // shows the number, its label, the call icon and its container.
        if (!mobile.isEmpty() && !mobile.equalsIgnoreCase("n/a")){
            holder.txtMobileNumber.setText(mobile);
            holder.txtMobileNumber.setVisibility(View.VISIBLE);
            holder.txtMobileNo.setVisibility(View.VISIBLE);
            holder.imgCall.setVisibility(View.VISIBLE);
            holder.llCallFunction.setVisibility(View.VISIBLE);
        }
        else {
            holder.txtMobileNumber.setVisibility(View.GONE);
            holder.txtMobileNo.setVisibility(View.GONE);
            holder.imgCall.setVisibility(View.GONE);
            holder.llCallFunction.setVisibility(View.GONE);
        }
        // The listener is set on every bind, even when the icon is hidden, and it captures this
        // bind's mobile, so a recycled holder dials the number of the row it now shows.
        holder.imgCall.setOnClickListener(view -> showCallDialog(mobile));
        // An empty id shows a dash after the label instead of leaving the field blank.
        if (!subjectTeachers.get(position).getUnique_id().isEmpty() && subjectTeachers.get(position).getUnique_id().length() != 0) {
            holder.txtUniqueNumber.setText("Unique Id : " + subjectTeachers.get(position).getUnique_id());
        } else {
            holder.txtUniqueNumber.setText("Unique Id : - ");
        }
        // The same user icon is used as the placeholder and as the error image, so a photo that is
        // still loading looks the same as one that failed or is missing; fit() makes Picasso wait
        // until the view has been measured before it resizes the image.
        Picasso.with(context)
                .load(subjectTeachers.get(position).getProfile_pic())
                .fit()
                .centerCrop()
                .error(R.drawable.ic_user_class)
                .placeholder(R.drawable.ic_user_class)
                .into(holder.imgProPic);
        holder.rootView.setOnClickListener(view -> onItemClick(position, view));
        // An empty subjects string hides the whole chip row.
        if (subjectTeachers.get(position).getSubjects().isEmpty()) {
            holder.llClassContainer.setVisibility(View.GONE);
        } else {
            holder.llClassContainer.setVisibility(View.VISIBLE);
            // A recycled holder still contains chips from its earlier row, so they are removed
            // first; without this, chips would pile up on every rebind.
            if (holder.llClassContainer.getChildCount() > 0) {
                holder.llClassContainer.removeAllViews();
            }

            // Subjects arrive as one comma separated string; show each as its own chip
            List<String> subjects = Arrays.asList(subjectTeachers.get(position).getSubjects().split("\\s*,\\s*"));
            LinearLayout.LayoutParams params = null;
            View teacherView;
            for (int i = 0; i < subjects.size(); i++) {
                // Each chip is inflated with no parent, so the root layout params from the chip's
                // XML are not applied; the params below go on the inner text view.
                teacherView = LayoutInflater.from(this.context).inflate(R.layout.card_holiday_calender_type, null);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Puts a 5-pixel gap to the right of each chip; setMargins takes raw pixels, not
                // dp.
                params.setMargins(0, 0, 5, 0);
                TextView txtTypes = teacherView.findViewById(R.id.txtTypes);
                txtTypes.setText("");
                txtTypes.setText(subjects.get(i));
                txtTypes.setLayoutParams(params);
                holder.llClassContainer.addView(teacherView);
            }
        }
    }

    private void onItemClick(int position, View view) {
        // The numeric user id is converted to a string and passed together with the teacher's
        // display name.
        AppUtils.openUserProfileIfAllowed(String.valueOf(subjectTeachers.get(position).getUser_id()),subjectTeachers.get(position).getUser());
    }

    @Override
    public int getItemCount() {
        return subjectTeachers.size();
    }

    /**
     * Filled by ButterKnife in the constructor; rootView is the whole row and is the view that
     * receives the row click.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.txtSearchItem)
        TextView txtSearchItem;
        @BindView(R.id.imgProPic)
        CircleImageView imgProPic;
        @BindView(R.id.txtGrNumber)
        TextView txtGrNumber;
        @BindView(R.id.txtMobileNumber)
        TextView txtMobileNumber;
        @BindView(R.id.txtRoleName)
        TextView txtRoleName;
        @BindView(R.id.txtUniqueNumber)
        TextView txtUniqueNumber;
        @BindView(R.id.txtMobileNo)
        TextView txtMobileNo;
        @BindView(R.id.llClassContainer)
        LinearLayout llClassContainer;
        @BindView(R.id.hsvClass)
        HorizontalScrollView hsvClass;
        @BindView(R.id.imgCall)
        ImageView imgCall;
        @BindView(R.id.ll_CallFunction)
        LinearLayout llCallFunction;

        public CustomViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field through the matching ViewBinding class, so a missing id
            // throws here, when the holder is created, rather than later during binding.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }

    private void showCallDialog(String mobile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.call);
        builder.setMessage("Do you want to call?");
        builder.setPositiveButton(this.context.getString(R.string.call), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL places the call straight away and needs the CALL_PHONE permission at
                // run time; without it the permission is asked for and the user taps call again.
                Intent intent = new Intent("android.intent.action.CALL");
                // The stored number goes into a tel: URI without changes, so "12345" becomes
                // "tel:12345".
                intent.setData(Uri.parse("tel:" + mobile));
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 1001 is the request code handed back to the activity's permission-result
                    // callback; the cast works only when the adapter's context is an Activity.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                } else {
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(this.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * and skips the per-item change animations.
     */
    public void setSubjectTeachers(ArrayList<UserSummeryDetailsScreen.DataBean.SubjectTeachersBean> subjectTeachers) {
        this.subjectTeachers = subjectTeachers;
        notifyDataSetChanged();
    }
}
