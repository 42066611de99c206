/*
 * Binds classroom members into RecyclerView rows and supports search by name through a Filter.
 * members is the visible list and allMembers is the source that filtering scans; the constructor
 * and setMembers point both at the same list, and publishResults swaps members for the filtered
 * copy. The viewType field decides whether student and parent numbers are shown as dial links. The
 * mode field decides whether an action menu appears, whose entries call the hosting
 * MemberListActivity. Tapping a row opens a dialog with the picture, name and role, and a button
 * that starts ProfileActivity.
 */
package com.meltavia.classroom.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activityViews.ProfileActivity;
import com.meltavia.classroom.model.Member;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.discussionModule.MemberListActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MemberRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private String logTag = MemberRecyclerAdapter.class.getSimpleName();
    private ArrayList<Member> members;
    /**
     * Filtering source; only the constructor and setMembers replace it, never a filter result.
     */
    public ArrayList<Member> allMembers;
    private Context context;
    private LayoutInflater inflater;
    private MemberFilter filter;
    private ArrayList<Member> originalMembers;
    /**
     * Set by the constructor and checked while binding; it is separate from the viewType argument
     * RecyclerView passes to onCreateViewHolder.
     */
    private int viewType;
    /**
     * 1 shows the action menu on every row; any other value hides it.
     */
    private int mode;
    /**
     * Holds only the most recently inflated row; each holder keeps its own views.
     */
    private View rowView;

    class MemberFilter extends Filter {
        /**
         * Runs on the Filter's worker thread, so it only builds a new list and leaves members
         * alone.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            String filterString = constraint.toString().toLowerCase();
            ArrayList<Member> filteredList = new ArrayList<>();
            // Filtering always scans allMembers, the list given to the constructor or to
            // setMembers.
            for (Member obj : allMembers) {
                // Case-insensitive substring match on the trimmed name. Example: the constraint "
                // Ra" becomes "ra", which "Ravi" matches and "Amit" does not; an empty constraint
                // matches every member, which brings back the full list.
                if (obj.getName().trim().toLowerCase().contains(filterString.toString().trim().toLowerCase()))
                    filteredList.add(obj);
            }

            filterResults.count = filteredList.size();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Log.i(logTag, "publishResults: filterCount >> " + results.count);
            // Runs on the main thread; members now refers to the filtered list while allMembers
            // keeps the full one.
            members = (ArrayList<Member>) results.values;
            members = (ArrayList<Member>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createMemberViewHolder, so this cast holds.
        MemberViewHolder memHolder = (MemberViewHolder) holder;
        bindMemberViewHolder(memHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    /**
     * notices is used by reference for the visible, source and original lists, so until a filter
     * runs they are the same object.
     */
    public MemberRecyclerAdapter(Context context, ArrayList<Member> notices, int viewType, int mode) {

        this.context = context;
        this.mode = mode;
        this.viewType = viewType;
        this.members = notices;
        inflater = LayoutInflater.from(context);
        filter = new MemberFilter();
        this.allMembers = notices;
        this.originalMembers = notices;

    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false so that RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_classroom_list, parent, false);
        return new MemberViewHolder(rowView);

    }

    public void bindMemberViewHolder(MemberViewHolder holder, final int position) {
        Log.e(logTag, "onBindViewHolder: " + members.size());
        holder.titleText.setText(members.get(position).getName());
        holder.cityText.setText(members.get(position).getCity());
        holder.studentText.setText(members.get(position).getRole());

        // Picasso shows the user icon while loading; rows without a URL get that icon set
        // directly.
        if (!TextUtils.isEmpty(members.get(position).getImageUrl())) {
            Picasso.with(context).load(members.get(position).getImageUrl()).placeholder(R.drawable.user).into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.user);
        }
        // Same contains-"1" test as the ListView adapter; INVISIBLE rather than GONE keeps the
        // badge's space in the layout.
        if (members.get(position).getIsAdmin().contains("1")) {
            holder.adminBadge.setText("ADMIN");
            holder.adminBadge.setVisibility(View.VISIBLE);
            holder.adminBadge.setTextColor(ContextCompat.getColor(context, R.color.green_dark));
            holder.adminBadge.setBackgroundResource(R.drawable.btn_user_type_admin);
        } else {
            holder.adminBadge.setVisibility(View.INVISIBLE);
        }

        // This and the other click listeners capture the bind-time position and read members when
        // tapped.
        holder.containerLayout.setOnClickListener((view)->handleItemClick(position,view));

        // Each number is stored in its view's tag with a leading plus, and the dial handlers read
        // the tag, not the text, which also carries the S: or P: prefix. Example: a mobile of
        // 12345 shows as "S: +12345" with the tag "+12345".
        if (viewType == 1) {
            if (!TextUtils.isEmpty(members.get(position).getStudentMobile()) && (members.get(position).getStudentMobile() != null)) {
                holder.studentPhoneText.setVisibility(View.VISIBLE);
                holder.studentPhoneText.setText("S: " + "+" + members.get(position).getStudentMobile());
                holder.studentPhoneText.setTag("+" + members.get(position).getStudentMobile());
            } else {
                holder.studentPhoneText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(members.get(position).getParentMobile()) && (members.get(position).getParentMobile() != null)) {
                holder.parentPhoneText.setVisibility(View.VISIBLE);
                holder.parentPhoneText.setText("P: " + "+" + members.get(position).getParentMobile());
                holder.parentPhoneText.setTag("+" + members.get(position).getParentMobile());
            } else {
                holder.parentPhoneText.setVisibility(View.GONE);
            }
        }

        if (mode == 1) {
            holder.menuButton.setVisibility(View.VISIBLE);
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(context, v);
                    // Both actions cast the context to MemberListActivity and pass the member's
                    // user id and the context.
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.item_remove:
                                ((MemberListActivity) context).submitMemberStatus(members.get(position).getUserId(), context);
                                break;
                            case R.id.item_makeadmin:
                                ((MemberListActivity) context).submitMemberRequest(members.get(position).getUserId(), context);
                                break;
                        }
                        return true;
                    });
                    popupMenu.inflate(R.menu.menu_member);
                    MenuItem item = popupMenu.getMenu().findItem(R.id.item_makeadmin);
                    // The title depends on whether the flag is exactly "0": Make ... Admin in that
                    // case, otherwise Remove ... Admin; either way the entry calls
                    // submitMemberRequest.
                    if (members.get(position).getIsAdmin().equals("0")) {
                        item.setTitle(context.getString(R.string.memberListMake) + " " + members.get(position).getName() + " " + context.getString(R.string.memberListAdmin));
                    } else {
                        item.setTitle(context.getString(R.string.memberListRemove) + " " + members.get(position).getName() + " " + context.getString(R.string.memberListAdmin));
                    }
                    popupMenu.show();
                }
            });
        } else {
            holder.menuButton.setVisibility(View.INVISIBLE);
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on every tap and filled from the member at the captured
                // position.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_profile_full_image);

                CommonUtil.logAnalyticsEvent("profile pic view");
                final ImageView ivImageView = dialog.findViewById(R.id.iv_full_profile_img_dialog);
                final TextView tvUsername = dialog.findViewById(R.id.tvdialogProfileUsername);
                final TextView tvStatus = dialog.findViewById(R.id.tvStudentStatus_dialog);
                ImageView ivProfileBtn = dialog.findViewById(R.id.iv_dialog_view_profile_img);

                String mId = members.get(position).getUserId();
                String username = members.get(position).getName();
                String userImage = members.get(position).getImageUrl();

                tvUsername.setText(username);
                // Without a URL the dialog keeps whatever image its layout defines; with one, the
                // user icon serves as both placeholder and error fallback.
                if (NetworkUtils.isNotEmpty(userImage)) {
                    Picasso.with(context).load(userImage).fit().placeholder(context.
                            getResources()
                            .getDrawable(R.drawable.ic_user_class)).
                            into(ivImageView, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    ivImageView.setImageResource(R.drawable.ic_user_class);
                                }
                            });
                }
                tvStatus.setText(members.get(position).getRole());
                ivImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                ivProfileBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = members.get(position).getUserId();
                        String name = members.get(position).getName();
                        String role = members.get(position).getRole();
                        // The extras passed to ProfileActivity are the user id as a string, the
                        // name, the role and a from value of 1.
                        Intent i = new Intent(context, ProfileActivity.class);
                        i.putExtra("create_user_id", "" + id);
                        i.putExtra("create_user_name", name);
                        i.putExtra("role", role);
                        i.putExtra("from", 1);
                        context.startActivity(i);

                        // The dialog is dismissed after the activity starts, so it is not showing
                        // when the user returns.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        // studentPhoneText,parentphoneText
        if (context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // The dial handlers are attached at bind time, and only on devices that
            // report telephony.
            holder.studentPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call;
                    // the catch logs failures such as a null tag or no app to handle the intent.
                    try {
                        // Alpha goes from 0.5 to 1.2 over 2.5 seconds as feedback for the tap.
                        AlphaAnimation btn = new AlphaAnimation(0.5F, 1.2F);
                        btn.setDuration(2500);
                        view.startAnimation(btn);
                        Intent phone_intent = new Intent(Intent.ACTION_DIAL);
                        phone_intent.setData(Uri.parse("tel:" + holder.studentPhoneText.getTag().toString()));
                        context.startActivity(phone_intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same as the student handler, but reads the parent number from its own tag.
            holder.parentPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AlphaAnimation btn = new AlphaAnimation(0.5F, 1.2F);
                        btn.setDuration(2500);
                        view.startAnimation(btn);
                        Intent phone_intent = new Intent(Intent.ACTION_DIAL);
                        phone_intent.setData(Uri.parse("tel:" + holder.parentPhoneText.getTag().toString()));
                        context.startActivity(phone_intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Uses memberId, whereas the dialog's profile button passes userId; whether the profile opens
     * is decided inside AppUtils.openUserProfileIfAllowed.
     */
    private void handleItemClick(int position, View view) {
        AppUtils.openUserProfileIfAllowed(members.get(position).getMemberId(), members.get(position).getName());
    }

    /**
     * Replaces both the visible and source lists, which drops any active filter result;
     * originalMembers is left unchanged.
     */
    public void setMembers(ArrayList<Member> members) {
        this.members = members;
        this.allMembers = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the visible list, so after a filter it is the number of matches.
        return members.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding never searches the view
     * tree again.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        CircleImageView profileImage;
        TextView titleText;
        TextView studentPhoneText;
        TextView parentPhoneText;
        TextView cityText;
        TextView studentText;
        ImageView menuButton;
        TextView adminBadge;
        LinearLayout rowLayout, containerLayout;

        public MemberViewHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.rl_row_joined_list);
            profileImage = view.findViewById(R.id.row_insight_img_circle);
            titleText = view.findViewById(R.id.textView);
            studentPhoneText = view.findViewById(R.id.member_no);
            parentPhoneText = view.findViewById(R.id.parent_no);
            cityText = view.findViewById(R.id.member_city);
            studentText = view.findViewById(R.id.student);
            menuButton = view.findViewById(R.id.ivImage);
            adminBadge = view.findViewById(R.id.fragment_btn_user_type);
            containerLayout = view.findViewById(R.id.linearMemberDataContainer);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when a filter removes or reorders members.
        return position;
    }
}
