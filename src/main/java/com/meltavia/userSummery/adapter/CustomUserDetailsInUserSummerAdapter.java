/*
 * Fills a RecyclerView with members, one search_item_layout row each, through the
 * ButterKnife-bound CustomViewHolder. onBindViewHolder writes the name, a colour-labelled GR
 * number, unique id, roll number, mobile number and picture. It hides each of these optional
 * fields when its value is empty, and always hides the role view. Tapping the call icon opens a
 * confirmation dialog that places a phone call, and tapping the row passes the user id and name to
 * AppUtils.openUserProfileIfAllowed. Holders are marked non-recyclable, and setMembers swaps the
 * held list and redraws every row.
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
import android.text.Html;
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

public class CustomUserDetailsInUserSummerAdapter extends RecyclerView.Adapter<CustomUserDetailsInUserSummerAdapter.CustomViewHolder> {
    /**
     * Held by reference; binds and getItemCount read it directly.
     */
    private List<UserSummeryDetailsScreen.DataBean.MemberBean> members;
    private LayoutInflater inflater;
    /**
     * Also cast to Activity for the permission request, so it must be an Activity.
     */
    private Context context;

    public CustomUserDetailsInUserSummerAdapter(Context context, ArrayList<UserSummeryDetailsScreen.DataBean.MemberBean> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item_layout,
                        parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        // Fetched once; later members.get(position) calls return this same item.
        final UserSummeryDetailsScreen.DataBean.MemberBean data = members.get(position);

        holder.txtSearchItem.setText(data.getUser());
        holder.txtGrNumber.setText(Html.fromHtml("<font color='#000000'>GR No : </font> " + data.getGr_no() + " " + Html.fromHtml("<font color='#000000'> | </font>") + " <font color='#000000'>Role Name : </font> " + data.getRole_name()));

        // Html.fromHtml turns the font tag into a black span, so gr_no "1234" shows as a black "GR
        // No : " label followed by "1234".
        holder.txtGrNumber.setText(Html.fromHtml("<font color='#000000'>GR No : </font> " + data.getGr_no()));


        // Unlike a teacher row, an empty unique id hides the view entirely; getUnique_id must not
        // return null.
        if (members.get(position).getUnique_id().isEmpty() || members.get(position).getUnique_id().length() == 0) {
            holder.txtUniqueNumber.setVisibility(View.GONE);

        } else {
            holder.txtUniqueNumber.setVisibility(View.VISIBLE);
            holder.txtUniqueNumber.setText("Unique Id : " + members.get(position).getUnique_id());

        }

        // getMobile must not be null; empty or "n/a" in any case hides the call controls.
        final String mobile = data.getMobile();
        if (!mobile.isEmpty() && !mobile.equalsIgnoreCase("n/a")) {
            holder.txtMobileNumber.setText(mobile);

            holder.txtMobileNo.setVisibility(View.VISIBLE);
            holder.txtMobileNumber.setVisibility(View.VISIBLE);
            holder.imgCall.setVisibility(View.VISIBLE);
            holder.llCallFunction.setVisibility(View.VISIBLE);

        } else {

            holder.txtMobileNo.setVisibility(View.GONE);
            holder.txtMobileNumber.setVisibility(View.GONE);
            holder.imgCall.setVisibility(View.GONE);
            holder.llCallFunction.setVisibility(View.GONE);
        }

        // Label and value are hidden or shown together; getRoll_no must not return null.
        if (members.get(position).getRoll_no().isEmpty()
                || members.get(position).getRoll_no().length() == 0) {
            holder.txRollNo.setVisibility(View.GONE);
            holder.txtRollNumber.setVisibility(View.GONE);
        } else {
            holder.txRollNo.setVisibility(View.VISIBLE);
            holder.txtRollNumber.setVisibility(View.VISIBLE);
            holder.txtRollNumber.setText(members.get(position).getRoll_no());

        }

        // Members never show the role view.
        holder.txtRoleName.setVisibility(View.GONE);
        // Profile picture, with the user icon as fallback image
        Picasso.with(this.context).load(data.getProfile_pic())
                .fit().centerCrop()
                .error(R.drawable.ic_user_class)
                .placeholder(R.drawable.ic_user_class)
                .into(holder.imgProPic);
        // The index from this bind is kept and used to look up the member on click.
        holder.rootView.setOnClickListener(view -> openUserDetail(position, view));

        // Attached even when imgCall is hidden, in which case it cannot be tapped.
        holder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog(mobile);
            }
        });
        // Visibility is decided only after the text is set, and an empty GR number hides the whole
        // label and value.
        if (members.get(position).getGr_no().isEmpty() || members.get(position).getGr_no().length() == 0) {
            holder.txtGrNumber.setVisibility(View.GONE);
        } else {
            holder.txtGrNumber.setVisibility(View.VISIBLE);

        }

        // RecyclerView will not put this holder in its reuse pool, so scrolling inflates fresh
        // rows rather than rebinding old ones.
        holder.setIsRecyclable(false);

    }

    private void openUserDetail(int position, View view) {

        // The numeric user id is passed in string form along with the display name.
        AppUtils.openUserProfileIfAllowed(String.valueOf(members.get(position).getUser_id()), members.get(position).getUser());

    }

    @Override
    public int getItemCount() {
        // Returns the current list size; an empty list shows no rows.
        return members.size();
    }

    /**
     * Only the positive button can start a call; both buttons dismiss the dialog.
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
                    // Code 1001 reaches the Activity's onRequestPermissionsResult, not this
                    // adapter, so after granting the user must tap call again.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1001);
                } else {
                    context.startActivity(callIntent);
                }
                // Runs on both paths, so the dialog never stays open after the positive button.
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
     * Replaces the held list and rebinds every visible row without per-item animations.
     */
    public void setMembers(List<UserSummeryDetailsScreen.DataBean.MemberBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }


    /**
     * Holder for one member row, filled by ButterKnife.bind in its constructor.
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
        @BindView(R.id.txtMobileNo)
        TextView txtMobileNo;
        @BindView(R.id.txtRoleName)
        TextView txtRoleName;
        @BindView(R.id.txtUniqueNumber)
        TextView txtUniqueNumber;
        @BindView(R.id.imgCall)
        ImageView imgCall;
        @BindView(R.id.ll_CallFunction)
        LinearLayout llCallFunction;
        @BindView(R.id.txtRollNumber)
        TextView txtRollNumber;
        @BindView(R.id.txRollNo)
        TextView txRollNo;

        /**
         * Whole row, used as the open-profile click target.
         */
        View rootView;

        public CustomViewHolder(View view) {
            super(view);
            // Must run before bound fields are read; it fails if any annotated id is missing from
            // the row.
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
