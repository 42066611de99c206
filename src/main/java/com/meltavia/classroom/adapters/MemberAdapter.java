/*
 * Fills ListView rows for classroom members with role, city, name, profile picture and an admin
 * badge, reusing row views that the list passes back. When the stored is_admin preference is true,
 * each row also gets a menu and a long-press popup. These call removeMember or updateMemberStatus
 * with the member's user id on the hosting MemberDetailActivity, so the context must be that
 * activity. Tapping a picture opens it full screen through AppUtils.
 */
package com.meltavia.classroom.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.MemberDetailActivity;
import com.meltavia.classroom.model.Member;
import com.meltavia.common.NetworkUtils;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class MemberAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Member> members;
    /**
     * Scratch values overwritten on each getView call; they carry nothing from one row to the
     * next.
     */
    private String name, city;
    /**
     * Read once in the constructor, so a change to the preference only takes effect in a new
     * adapter.
     */
    private Boolean isAdmin;

    public MemberAdapter(Context context, ArrayList<Member> members) {
        this.context = context;
        this.members = members;
        isAdmin = PrefsHelper.get("is_admin", false);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A reused row keeps its old content, so every view below is set again for the current
        // member.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.row_classroom_list, null);
        }
        LinearLayout longClickLayout = view.findViewById(R.id.rl_row_joined_list);
        TextView studentName = view.findViewById(R.id.student);
        TextView cityName = view.findViewById(R.id.member_city);
        TextView memberNumber = view.findViewById(R.id.textView);

        // The role goes into the view with id student and the name into the view with id textView.
        name = members.get(i).getRole();
        city = members.get(i).getCity();

        studentName.setText(name);
        cityName.setText(city);
        memberNumber.setText(members.get(i).getName());


        final ImageView img_profile = view.findViewById(R.id.row_insight_img_circle);

        String url = members.get(i).getImageUrl();
        // The default user icon is shown while loading and again from onError if the download
        // fails.
        if (NetworkUtils.isNotEmpty(url)) {
            Picasso.with(context).load(url).fit().placeholder(context.
                    getResources()
                    .getDrawable(R.drawable.ic_user_class)).
                    into(img_profile, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            img_profile.setImageResource(R.drawable.ic_user_class);
                        }
                    });
        } else {
            // Cancelling matters for reused rows: a load still pending for the row's previous
            // member would otherwise finish later and replace the default icon.
            Picasso.with(context).cancelRequest(img_profile);
            img_profile.setImageResource(R.drawable.ic_user_class);
        }
        // The lambda captures this call's index, so a tap opens the picture of the member bound
        // here.
        img_profile
                .setOnClickListener(view1 -> showImage(i, view1));


        final Button btnStatus = view.findViewById(R.id.fragment_btn_user_type);
        // This is a contains check, so any value holding the character 1 counts, and admin wins
        // over premium when both match.
        if (members.get(i).getIsAdmin().contains("1")) {
            btnStatus.setText(context.getString(R.string.memberListAdmin));
            btnStatus.setVisibility(View.VISIBLE);
            btnStatus.setTextColor(context.getResources().getColor(R.color.primary));
            btnStatus.setBackgroundResource(R.drawable.btn_user_type_admin);
        } else if (members.get(i).getIsPremium().contains("1")) {
            btnStatus.setText(context.getString(R.string.memberListPremium));
            btnStatus.setVisibility(View.GONE);
            btnStatus.setTextColor(context.getResources().getColor(R.color.btn_bg_color_pressed));
            btnStatus.setBackgroundResource(R.drawable.btn_user_type_private);
        } else {
            btnStatus.setText(context.getString(R.string.memberListFree));
            btnStatus.setVisibility(View.GONE);
            btnStatus.setTextColor(context.getResources().getColor(R.color.green));
            btnStatus.setBackgroundResource(R.drawable.btn_user_type_public);
        }


        ImageView btnMenu = view.findViewById(R.id.ivImage);
        // Hidden first so a reused row never keeps a menu; it is shown again only for admin
        // viewers.
        btnMenu.setVisibility(View.GONE);
        if (isAdmin) {
            btnMenu.setVisibility(View.VISIBLE);
            btnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(context, v);
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.item_remove:
                                ((MemberDetailActivity) context).removeMember(members.get(i).getUserId());
                                break;
                            case R.id.item_makeadmin:
                                ((MemberDetailActivity) context).updateMemberStatus(members.get(i).getUserId());
                                break;
                        }
                        return true;
                    });
                    popupMenu.inflate(R.menu.menu_member);
                    MenuItem item = popupMenu.getMenu().findItem(R.id.item_makeadmin);
                    // The make-admin entry appears only when the member's flag is exactly "0"; any
                    // other value hides it.
                    if (members.get(i).getIsAdmin().equals("0")) {
                        item.setTitle("Make " + members.get(i).getName() + " as an Admin");
                    } else {
                        item.setVisible(false);
                    }
                    popupMenu.show();
                }
            });
            // On the viewer's own row the button stays visible but its click listener is removed,
            // so no menu opens for oneself.
            if (PrefsHelper.get("user_id", "").equals(members.get(i).getUserId())) {
                btnMenu.setOnClickListener(null);
            }
            // The long-press popup is attached to every row, the viewer's own included, and offers
            // only the make-admin action.
            longClickLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String mId = members.get(i).getUserId();
                    String username = members.get(i).getName();
                    LayoutInflater layoutInflater
                            = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.popup_textview_make_admin, null);
                    final PopupWindow popupWindow = new PopupWindow(
                            popupView,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT
                    );

                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    // Focusable lets the popup take the tap on its text and close on back or an
                    // outside touch.
                    popupWindow.setFocusable(true);

                    // Set a background for popupWindow
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    TextView tvMakeAdmin = popupView.findViewById(R.id.tv_make_admin);
                    tvMakeAdmin.setText(context.getString(R.string.memberListMake) + " " + username + " " + context.getString(R.string.memberListMakeAdmin));
                    tvMakeAdmin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MemberDetailActivity) context).updateMemberStatus(mId);

                            // Dismiss the popup window
                            popupWindow.dismiss();
                        }
                    });
                    // Shows the popup below the row, shifted 90 pixels right and 80 pixels up so
                    // it overlaps the row's lower edge.
                    popupWindow.showAsDropDown(longClickLayout, 90, -80);
                    return true;
                }
            });
        }


        return view;
    }

    /**
     * The cast needs the context to be an Activity; position is the index captured in getView.
     */
    private void showImage(int position, View v) {
        AppUtils.openFullScreenImage((Activity) context, members.get(position).getImageUrl());
    }
}
