/*
 * Shows one row per SearchRoleGroup, each with the role name and a nested RecyclerView of that
 * role's members. Binding a row builds a fresh AdapterInboxSearchStudentParentUserItem over the
 * group's member list and sets it on the inner list. The same CalendarAdapter listener is handed
 * down, so header taps from every role reach one place.
 */
package com.meltavia.communicationModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.communicationModule.inboxModels.SearchRoleGroup;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.myclasscampus.meltavia.R;

import java.util.List;

@SuppressWarnings("ALL")
public class AdapterInboxStudentParentSearch extends RecyclerView.Adapter {

    private List<SearchRoleGroup> roles;
    private Context context;
    private CalendarAdapter clickListener;

    public AdapterInboxStudentParentSearch(Context context, List<SearchRoleGroup> roles, CalendarAdapter clickListener) {
        this.context = context;
        this.roles = roles;
        this.clickListener = clickListener;
    }

    @Override
    public UserRoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inbox_search_student_role, parent, false);
        return new UserRoleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserRoleViewHolder holderItem =(UserRoleViewHolder)holder;
        holderItem.txtRoleName.setText(roles.get(position).getRoleName());
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // role's members; it shares the group's list object, which that adapter sorts in place.
        AdapterInboxSearchStudentParentUserItem userItemAdapter = new AdapterInboxSearchStudentParentUserItem(
                context, roles.get(position).getMembers(), clickListener);
        holderItem.rvRoleList.setAdapter(userItemAdapter);

    }


    @Override
    public int getItemCount() {
        // One row per role group; an empty list shows no rows.
        return roles.size();
    }
    public class UserRoleViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txtRoleName)
        TextView txtRoleName;
        @BindView(R.id.rvRoleList)
        RecyclerView rvRoleList;

        public UserRoleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
