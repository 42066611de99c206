/*
 * Supplies RecyclerView rows for a chat topic list, one per element of the given string array.
 * Each row's holder looks up user name, comment and start date text views from the inflated
 * layout.
 */
package com.meltavia.communicationModule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

public class NavChatTopicAdapter extends RecyclerView.Adapter {
    private String[] topics;

    public NavChatTopicAdapter(String[] topics) {
        this.topics = topics;
    }

    @Override
    public NavChatTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_chat_topic_list_item, parent, false);
        return new NavChatTopicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavChatTopicViewHolder holderChat = (NavChatTopicViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        // Row count is the array length; a null array throws NullPointerException here.
        return topics.length;
    }

    public class NavChatTopicViewHolder extends RecyclerView.ViewHolder {
        TextView txtUserName;
        TextView txtComment;
        TextView txtStartDate;

        /**
         * Plain findViewById leaves a field null when the layout lacks that id, with no error at
         * construction.
         */
        public NavChatTopicViewHolder(View itemView) {
            super(itemView);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
            txtComment = itemView.findViewById(R.id.txt_commnent);
            txtStartDate = itemView.findViewById(R.id.txt_start_on_date);
        }
    }
}
