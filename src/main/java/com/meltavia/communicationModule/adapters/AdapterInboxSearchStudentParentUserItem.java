/*
 * Lists the members of one search role as rows grouped by child name, on top of
 * HolidayCalendarBaseAdapter, which gets separate item and header holders from this class. Item
 * rows show photo, user name and class role name; header rows show the child name and are hidden
 * when it is empty. isLastOfGroup sorts the member list in place before comparing neighbours, so
 * the caller's list is reordered too. Header taps go to the CalendarAdapter listener.
 */
package com.meltavia.communicationModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.communicationModule.inboxModels.SearchRoleGroup;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.holidayCalendarModule.base.HolidayCalendarBaseAdapter;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

public class AdapterInboxSearchStudentParentUserItem extends HolidayCalendarBaseAdapter {
    private Context context;
    private List<SearchRoleGroup.SearchMember> members;
    /**
     * Receives header taps only; item rows get no click listener here.
     */
    private CalendarAdapter clickListener;

    public AdapterInboxSearchStudentParentUserItem(Context context, List<SearchRoleGroup.SearchMember> members, CalendarAdapter clickListener) {
        this.context = context;
        this.members = members;
        this.clickListener = clickListener;
    }

    // Members are kept sorted by child name; a group ends where the next member's child name differs.
    @Override
    public boolean isLastOfGroup(int position) {
        // The sort ignores case, so "amy" and "Amy" sit together; Collections.sort is stable, so
        // equal child names keep their earlier relative order.
        Collections.sort(members, (obj1, obj2) -> compareByChildName(obj1, obj2));
        // Example: after sorting, child names [Amy, amy, Ben] give false at position 0 (equal
        // ignoring case) and true at position 1, where Ben starts a new group.
        boolean isLast = !members.get(position).getChildName().equalsIgnoreCase
                (members.get(position + 1).getChildName());
        return isLast;
    }

    /**
     * Orders two members by child name ignoring case; a null child name throws
     * NullPointerException here.
     */
    private static int compareByChildName(SearchRoleGroup.SearchMember obj, SearchRoleGroup.SearchMember obj1) {
        return obj.getChildName().compareToIgnoreCase(obj1.getChildName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inbox_search_student_parent_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_inbox_search_student_parent, parent, false);
        return new SubheaderViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holderItem = (ItemViewHolder) holder;
        // A null image URL makes Picasso skip the request and keep the user placeholder.
        Picasso.with(context).load(members.get(position).getImageUrl()).placeholder(R.drawable.user).into(holderItem.imgUserImage);
        holderItem.txtUserName.setText(members.get(position).getUserName());
        holderItem.txtClassRoleName.setText(members.get(position).getClassRoleName());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubheaderViewHolder holderSubheader = (SubheaderViewHolder) holder;

        holderSubheader.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects moves since binding; it
                // is RecyclerView.NO_POSITION (-1) when the position cannot be resolved.
                clickListener.onItemClick(holderSubheader.getAdapterPosition());
            }
        });

        holderSubheader.txtSubheader.setText(members.get(position).getChildName());
        // An empty child name hides the whole header container, so those members show under no
        // visible header.
        if (members.get(position).getChildName().isEmpty())
            holderSubheader.subheaderContainer.setVisibility(View.GONE);
        else holderSubheader.subheaderContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemSize() {
        return members.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imgUserImage)
        CircleImageView imgUserImage;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtClassRoleName)
        TextView txtClassRoleName;
        @BindView(R.id.llMainContainer)
        LinearLayout llMainContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder uses plain findViewById, so a missing id leaves its field null rather than
     * throwing.
     */
    public class SubheaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubheader;
        ImageView imgArrow;
        RelativeLayout subheaderContainer;

        public SubheaderViewHolder(View itemView) {
            super(itemView);
            txtSubheader = itemView.findViewById(R.id.subheaderText);
            imgArrow = itemView.findViewById(R.id.arrow);
            subheaderContainer = itemView.findViewById(R.id.subhederContainer);
        }
    }
}
