/*
 * Feeds a RecyclerView with remark cards for faculty and admin users. Each card shows title,
 * description, creator, date, category and type, plus a nested list of the users the remark
 * concerns. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * inflateViewHolder and bindRemark. Tapping a card opens RemarkDetailsActivity with the remark id.
 * Tapping the more-option button opens an Edit/Delete popup whose choice goes to the
 * OnRemarkActionListener given through setListener. Whether that button is shown at all is decided
 * once, in the constructor, from the current institute's manage access.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.holidayCalendarModule.popupMenuUtils.MenuAnimation;
import com.meltavia.holidayCalendarModule.popupMenuUtils.OnItemClickListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenu;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;
import com.meltavia.model.RemarkListFacultyAdminModel;
import com.meltavia.userRemarksModule.RemarkDetailsActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class AdapterRemarkListFacultyAdmin extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list, read by position on every bind and every click. It is stored as passed in, so
     * changes the caller makes show up only once the adapter is notified.
     */
    private List<RemarkListFacultyAdminModel.RemarksBean> remarks;
    /**
     * A value of 1 shows the more-option button on every row and 0 hides it. It never changes
     * after construction.
     */
    private int showMoreOption = 0;
    /**
     * Last popup built, kept so that a tap while it is open closes it instead of opening another.
     */
    private PowerMenu powerMenu;

    /**
     * Receiver of popup choices. While it is null, taps on the more-option button do nothing.
     */
    private OnRemarkActionListener listener;

    public AdapterRemarkListFacultyAdmin(Context context, List<RemarkListFacultyAdminModel.RemarksBean> remarks) {
        this.context = context;
        this.remarks = remarks;

        // the edit/delete menu is only offered when the current institute grants manage access
        if (new DatabaseUtils().getCurrentInstitute().getManageAccess() == 0) {
            showMoreOption = 0;
        } else {
            // Any nonzero manage access, for example 1 or 2, turns the button on; only exactly 0
            // hides it.
            showMoreOption = 1;
        }
    }

    public void setListener(OnRemarkActionListener listener) {
        this.listener = listener;
    }

    public RemarksViewHolder inflateViewHolder(ViewGroup parent, int i) {
        // Inflated with attachToRoot false, so that RecyclerView attaches the row itself.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_remark_list_admin_faculty, parent, false);
        return new RemarksViewHolder(v1);
    }

    public void bindRemark(RemarksViewHolder holder, int position) {

        holder.txtMessageNew.setText(remarks.get(position).getTitle());
        holder.txtDescription.setText(remarks.get(position).getDescription());
        // Sender line is the localized GivenBy text, one space, then the creator name.
        holder.txtSenderName.setText(context.getResources().getString(R.string.GivenBy) + " " + remarks.get(position).getCreator());
        holder.txtRemarkTime.setText(remarks.get(position).getDate());
        holder.txtRemarkCategory.setText(remarks.get(position).getCategory());

        // A new layout manager and a new nested adapter are set on every bind, so a recycled card
        // never keeps the previous remark's user chips.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // In Flexbox, direction 0 is row and justification 0 is flex-start, so user chips are laid
        // out in a row from the start edge.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        holder.rvSelectedUsers.setLayoutManager(layoutManager);

        AdapterRemarkListSelectedUserFacultyAdminList botData = new AdapterRemarkListSelectedUserFacultyAdminList(context, remarks.get(position).getUsers());
        holder.rvSelectedUsers.setAdapter(botData);

        holder.txtRemarkType.setText(remarks.get(position).getType());

        // Type is compared ignoring case, so "positive" and "POSITIVE" both give teal. The same
        // colour goes on the side strip and as the tint behind the type label.
        if (remarks.get(position).getType().equalsIgnoreCase("Positive")) {

            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.teal_new));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.teal_new)));

        } else if (remarks.get(position).getType().equalsIgnoreCase("Negative")) {

            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.red_new));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_new)));

        } else if (remarks.get(position).getType().equalsIgnoreCase("Nuteral")) {

            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.orange_new));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.orange_new)));

        } else {

            // Any other type, such as "Info" or an empty string, falls back to blue.
            holder.imgTypeStrip.setBackgroundColor(context.getResources().getColor(R.color.blue_new));
            holder.txtRemarkType.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_new)));
        }

        // The click handler is replaced on each bind and captures this bind's position, which is
        // passed on together with the remark id.
        holder.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                showPopupMenu(v, remarks.get(position).getId(), position);
            }
        });

        // A card with an empty description hides that text entirely. VISIBLE is set back
        // explicitly because a recycled card may have been hidden.
        if (remarks.get(position).getDescription().isEmpty()) {
            holder.txtDescription.setVisibility(View.GONE);
        } else {
            holder.txtDescription.setVisibility(View.VISIBLE);
        }

        holder.cardBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The details screen receives only the remark id, under the key userRemarkID.
                Intent intent = new Intent(context, RemarkDetailsActivity.class);
                intent.putExtra("userRemarkID", remarks.get(position).getId());
                context.startActivity(intent);

            }
        });

        if (showMoreOption == 1) {
            holder.moreOption.setVisibility(View.VISIBLE);
        } else {
            holder.moreOption.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a RemarksViewHolder for every view
        // type.
        bindRemark((RemarksViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so no bind happens.
        return remarks.size();
    }

    /**
     * A new menu is built on every tap that opens it, with Edit at index 0 and Delete at index 1. The chosen
     * PowerMenuItem is handed to the listener, which already has to be non-null to reach here.
     */
    private void showPopupMenu(final View view, final int id, final int position) {

        // A tap while the last menu is still showing only closes it; no new menu is built.
        if (powerMenu != null && powerMenu.isShowing()) {
            powerMenu.dismiss();
            return;
        }

        // Items are added in the order Edit, then Delete, using localized titles and icons. The
        // listener receives the PowerMenuItem rather than the index, so it tells the two apart by
        // the item.
        powerMenu = new PowerMenu.PowerMenuBuilder(context)
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.edit), R.drawable.ic_edit_hd_new))
                .addItem(new PowerMenuItem(context.getResources().getString(R.string.delete), R.drawable.ic_delete_button))
                .setAnimation(MenuAnimation.FADE)
                .setMenuRadius(10.0F)
                .setMenuShadow(10.0F)
                .setTextColor(context.getResources().getColor(R.color.black))
                .setMenuColor(Color.WHITE)
                .setOnMenuItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int index, Object item) {
                        onItemSelected(index, (PowerMenuItem) item);
                    }

                    public void onItemSelected(int index, PowerMenuItem item) {
                        // Forwards the anchor view, the chosen item, the remark id and the bound
                        // position, then closes the menu.
                        listener.onAction(view, item, id, position);
                        powerMenu.dismiss();
                    }
                }).build();

        // toggle: close the menu when it is already open, otherwise show it at the anchor
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        } else {
            // The x offset places the menu 370 pixels to the left of the anchor's left edge,
            // directly below it.
            powerMenu.showAsDropDown(view, -370, 0);
        }
    }

    /**
     * Callback for the popup. Its second parameter carries the chosen PowerMenuItem, and remarkId
     * and position identify the card it came from.
     */
    public interface OnRemarkActionListener {
        public void onAction(View view, PowerMenuItem id, int remarkId, int position);
    }

    /**
     * Holds one card's views. The fields are package-private so the binding class can assign them,
     * and rootView keeps the whole row.
     */
    public class RemarksViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imgTypeStrip)
        ImageView imgTypeStrip;
        @BindView(R.id.txtMessageNew)
        TextView txtMessageNew;
        @BindView(R.id.txtDescription)
        TextView txtDescription;
        @BindView(R.id.rvSelectedUsers)
        RecyclerView rvSelectedUsers;
        @BindView(R.id.txtSenderName)
        TextView txtSenderName;
        @BindView(R.id.txtRemarkTime)
        TextView txtRemarkTime;
        @BindView(R.id.txtRemarkType)
        TextView txtRemarkType;
        @BindView(R.id.txtRemarkCategory)
        TextView txtRemarkCategory;
        @BindView(R.id.card_bg)
        LinearLayout cardBg;
        @BindView(R.id.moreOption)
        ImageButton moreOption;
        @BindView(R.id.cardContainer)
        CardView cardContainer;

        View rootView;

        public RemarksViewHolder(View view) {
            super(view);

            // Binding has to happen before any bindRemark call, because the view fields stay null
            // until then.
            ButterKnife.bind(this, view);
            rootView = view;

        }
    }
}
