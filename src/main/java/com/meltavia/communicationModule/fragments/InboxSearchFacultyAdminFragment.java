/*
 * One tab of the member search, listing the users of the group passed in the arguments under
 * "data". `newInstance` stores the arguments, and `onCreateView` reads the group from them and
 * gives its users to a vertical list adapter.
 */
package com.meltavia.communicationModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavia.communicationModule.adapters.AdapterInboxSearchFacultyAdminUserItem;
import com.meltavia.communicationModule.inboxModels.InboxUserGroup;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/** One tab of the member search: the users of the group handed in under "data". */
public class InboxSearchFacultyAdminFragment extends Fragment {

    public static InboxSearchFacultyAdminFragment newInstance(Bundle arguments) {
        InboxSearchFacultyAdminFragment fragment = new InboxSearchFacultyAdminFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_search_faculty_admin, container, false);
        RecyclerView rvUsers = (RecyclerView) view.findViewById(R.id.rvInboxGroupUsers);
        rvUsers.setLayoutManager(new LinearLayoutManager(getContext()));
        // Missing arguments or a missing "data" entry give a null group, and the list then shows
        // no users.
        InboxUserGroup group = getArguments() == null ? null : (InboxUserGroup) getArguments().getParcelable("data");
        rvUsers.setAdapter(new AdapterInboxSearchFacultyAdminUserItem(getContext(),
                group == null ? new ArrayList<InboxUserGroup.InboxUser>() : group.getUsers()));
        return view;
    }
}
