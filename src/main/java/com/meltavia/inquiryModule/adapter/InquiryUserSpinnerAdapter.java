/*
 * Supplies inquiry users to a spinner, with one row per user showing only the user's name.
 */
package com.meltavia.inquiryModule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavia.model.InquiryUserList;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/**
 * Spinner adapter for the inquiry users.
 **/
@SuppressWarnings("BaseAdapter")
public class InquiryUserSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<InquiryUserList.InquiryUsersBean> users;

    public InquiryUserSpinnerAdapter(ArrayList<InquiryUserList.InquiryUsersBean> users) {
        inflater = LayoutInflater.from(MyApplication.getAppContext());
        this.users = users;
    }

    /**
     * Return the user list count
     **/
    @Override
    public int getCount() {
        // The list is stored as given, so changes to the caller's list show after the next
        // refresh.
        return users.size();
    }

    /**
     * Get the user list item object
     **/
    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    /**
     * Get the item id; always 0.
     **/
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public InquiryUserList.InquiryUsersBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        SpinnerItemViewHolder holder;
        // A row is inflated only when there is no view to reuse; its holder is stored as the
        // view's tag, so a reused view skips the findViewById lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.single_spinner_item, parent, false);
            holder = new SpinnerItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SpinnerItemViewHolder) view.getTag();
        }

        // getItem and getView both read through getUser, so a position must lie from 0 to
        // getCount() - 1.
        final InquiryUserList.InquiryUsersBean user = getUser(position);
        holder.nameText.setText(user.getUser_name());
        return view;
    }

    /**
     * Holder for the inquiry user spinner adapter.
     **/
    public class SpinnerItemViewHolder {

        TextView nameText;

        public SpinnerItemViewHolder(View view) {

            nameText = (TextView) view.findViewById(R.id.tvElementSpinnerItem);
        }
    }
}
