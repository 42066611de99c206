/*
 * Displays inbox topics as rows, each with the poster's photo, roles, name, message and comment
 * count. Rows are inflated here and filled by ButterKnife in the holder. Each row is then
 * populated from the InboxTopic at the bound position. Tapping anywhere in a row's main container
 * opens InboxChatMainScreenActivity using the adapter's context.
 */
package com.meltavia.communicationModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.communicationModule.InboxChatMainScreenActivity;
import com.meltavia.communicationModule.inboxModels.InboxTopic;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterInboxTopicsUser extends RecyclerView.Adapter {
    /**
     * Kept by reference; the row count follows its size.
     */
    private List<InboxTopic> topics;
    private Context context;

    public AdapterInboxTopicsUser(Context context, List<InboxTopic> topics) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public InboxTopicUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inbox_topics_user_item, parent, false);
        return new InboxTopicUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        InboxTopicUserViewHolder holderItem = (InboxTopicUserViewHolder) holder;
        // The user drawable stays in place while Picasso loads the photo, and also when the URL is
        // null, since no request is then made.
        Picasso.with(context).load(topics.get(position).getImageUrl()).placeholder(R.drawable.user).into(holderItem.imgUserImage);
        holderItem.txtRoles.setText(topics.get(position).getRoles());
        holderItem.txtUserName.setText(topics.get(position).getUserName());
        holderItem.txtUserMessage.setText(topics.get(position).getUserMessage());
        holderItem.txtNumberOfComment.setText(topics.get(position).getNumberOfComment());

        // The click listener is set on each bind and replaces whatever a recycled holder had
        // before.
        holderItem.llMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the chat screen the same way,
                // with nothing telling it which topic was tapped.
                Intent comments = new Intent(context, InboxChatMainScreenActivity.class);
                context.startActivity(comments);
            }
        });

    }


    @Override
    public int getItemCount() {
        // An empty topic list yields no rows.
        return topics.size();
    }

    public class InboxTopicUserViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imgUserImage)
        CircleImageView imgUserImage;
        @BindView(R.id.txtRoles)
        TextView txtRoles;
        @BindView(R.id.rlUserImageContainer)
        RelativeLayout rlUserImageContainer;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtUserMessage)
        TextView txtUserMessage;
        @BindView(R.id.txtNumberOfComment)
        TextView txtNumberOfComment;
        @BindView(R.id.llMainContainer)
        LinearLayout llMainContainer;

        public InboxTopicUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
