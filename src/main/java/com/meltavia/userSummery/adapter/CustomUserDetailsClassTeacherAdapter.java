/*
 * Fills a RecyclerView with class teachers, one search_item_layout row each, through the
 * ButterKnife-bound CustomViewHolder. onBindViewHolder writes each teacher's name, unique id and
 * picture, and hides the GR and role views. It shows the call controls only when the mobile number
 * is usable. Tapping the call icon opens a confirmation dialog that places a phone call, and
 * tapping the row passes the user id and name to AppUtils.openUserProfileIfAllowed. The list is
 * held by reference, and setClassTeachers swaps it and redraws every row.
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
import java.util.List;

public class CustomUserDetailsClassTeacherAdapter extends RecyclerView.Adapter<CustomUserDetailsClassTeacherAdapter.CustomViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every bind read it directly.
     */
    private List<UserSummeryDetailsScreen.DataBean.ClassteacherBean> classTeachers;
    private LayoutInflater inflater;
    /**
     * Used for Picasso, the call dialog and the permission check, and cast to Activity when asking
     * for the call permission, so it must be an Activity.
     */
    private Context context;

    public CustomUserDetailsClassTeacherAdapter(Context context, ArrayList<UserSummeryDetailsScreen.DataBean.ClassteacherBean> classTeachers) {
        this.context = context;
        this.classTeachers = classTeachers;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item_layout,
                        parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.txtSearchItem.setText(classTeachers.get(position).getUser());
        // Teacher rows never show the GR number or role.
        holder.txtGrNumber.setVisibility(View.GONE);
        holder.txtRoleName.setVisibility(View.GONE);
        // getMobile must not return null, since isEmpty is called on it below.
        final String mobile = classTeachers.get(position).getMobile();

        // For example, "" or "N/A" hide the call controls, while "9876543210" shows them.
        if (!mobile.isEmpty() && !mobile.equalsIgnoreCase("n/a")) {
            holder.txtMobileNumber.setText(mobile);
            holder.txtMobileNumber.setVisibility(View.VISIBLE);
            holder.txtMobileNo.setVisibility(View.VISIBLE);
            holder.imgCall.setVisibility(View.VISIBLE);
            // Both branches set every view's visibility because holders are reused; a row that
            // earlier showed a number would otherwise keep its call controls.
            holder.llCallFunction.setVisibility(View.VISIBLE);

        } else {
            holder.txtMobileNumber.setVisibility(View.GONE);
            holder.txtMobileNo.setVisibility(View.GONE);
            holder.imgCall.setVisibility(View.GONE);
            holder.llCallFunction.setVisibility(View.GONE);
        }
        // Reattached on each bind so the listener dials this row's number, not the one from the
        // holder's previous row.
        holder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCallDialog(mobile);
            }
        });
        // An empty unique id shows a dash placeholder instead of hiding the view; getUnique_id
        // must not return null.
        if (classTeachers.get(position).getUnique_id().isEmpty() || classTeachers.get(position).getUnique_id().length() == 0) {
            holder.txtUniqueNumber.setText("Unique Id : - ");
        } else {
            holder.txtUniqueNumber.setText("Unique Id : " + classTeachers.get(position).getUnique_id());
        }
        // Profile picture, with the user icon as fallback image
        Picasso.with(this.context).load(classTeachers.get(position).getProfile_pic())
                .fit().centerCrop()
                .error(R.drawable.ic_user_class)
                .placeholder(R.drawable.ic_user_class)
                .into(holder.imgProPic);
        // The lambda keeps the index from this bind and reads classTeachers at that index on
        // click.
        holder.rootView.setOnClickListener(view -> openUserDetail(position, view));
    }

    /**
     * The numeric user id is turned into its string form before being passed along with the
     * display name.
     */
    private void openUserDetail(int position, View v) {
        AppUtils.openUserProfileIfAllowed(String.valueOf(classTeachers.get(position).getUser_id()), classTeachers.get(position).getUser());

    }

    @Override
    public int getItemCount() {
        // Row count follows the current list, so an empty list shows no rows.
        return classTeachers.size();
    }

    /**
     * Builds a confirm dialog on the adapter's context; only the positive button may start a call.
     */
    private void showCallDialog(final String mobile) {
        AlertDialog.Builder call = new AlertDialog.Builder(context);
        call.setTitle(R.string.call);
        call.setMessage("Do you want to call?");
        call.setPositiveButton(context.getString(R.string.call), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE
                // permission granted at run time; without it the permission is asked for and the
                // user taps call again.
                String uri = "tel:" + mobile;
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse(uri));
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The request result with code 1001 is delivered to the Activity's
                    // onRequestPermissionsResult, not to this adapter, so nothing here dials after
                    // the grant.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                } else {
                    context.startActivity(callIntent);
                }
                // The dialog closes whether the call started or the permission was requested.
                dialog.dismiss();
            }
        });
        call.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        call.create().show();
    }

    /**
     * Replaces the held list and rebinds every visible row; notifyDataSetChanged gives no per-item
     * change animations.
     */
    public void setClassTeachers(List<UserSummeryDetailsScreen.DataBean.ClassteacherBean> classTeachers) {
        this.classTeachers = classTeachers;
        notifyDataSetChanged();
    }


    /**
     * Holder for one row; its fields are filled by ButterKnife.bind in the constructor.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.imgCall)
        ImageView imgCall;
        @BindView(R.id.ll_CallFunction)
        LinearLayout llCallFunction;


        /**
         * The whole row view, used as the target for the open-profile click.
         */
        View rootView;

        public CustomViewHolder(View view) {
            super(view);
            // Must run before any bound field is used; it throws if the row lacks one of the
            // annotated ids.
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
