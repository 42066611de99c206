/*
 * Shows a titled list of announcement users in a DialogFragment, backed by a RecyclerView. The
 * title and the list can be set before or after the view exists: the title is stored and applied
 * in onCreateView, and the adapter is a field that always reads the current list. A scroll
 * listener compares the last visible row with the list length and calls
 * LoadMoreListener.onLoadMore at most once per length. The caller answers by passing a longer list
 * to setUsers or by refreshing the adapter.
 */
package com.meltavia.announcement.Utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.model.AnnouncementLikeViewModel;
import com.myclasscampus.meltavia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the users who liked or viewed an announcement. Its adapter exists from the
 * start, so callers can refresh it before handing over the list; scrolling to the last row asks
 * the load-more listener for the next page.
 */
public class LikeUsersDialog extends DialogFragment {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * The adapter reads this reference on every bind and count. setUsers swaps in the caller's own
     * list rather than copying it.
     */
    private List<AnnouncementLikeViewModel.DataBean.UsersListBean> users = new ArrayList<>();
    private String title = "";
    private LoadMoreListener loadMoreListener;
    /**
     * This is created with the fragment, not in onCreateView, so getAdapter can be notified before
     * the dialog is shown.
     */
    private final UsersAdapter adapter = new UsersAdapter();
    private TextView txtTitle;
    /**
     * Holds the list size at which the last load-more request was made. A value of -1 means no
     * request is pending.
     */
    private int requestedAt = -1;

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setUsers(List<AnnouncementLikeViewModel.DataBean.UsersListBean> users) {
        this.users = users;
        // A newly handed list clears the guard, so reaching its end may ask for the next page,
        // even if it has the same length as the old list.
        requestedAt = -1;
        adapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreateView, txtTitle is still null. The stored title is picked up once the view
        // is inflated.
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_like_users, container, false);
        txtTitle = (TextView) view.findViewById(R.id.txtLikeUsersTitle);
        txtTitle.setText(title);
        RecyclerView rvLikeUsers = (RecyclerView) view.findViewById(R.id.rvLikeUsers);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvLikeUsers.setLayoutManager(layoutManager);
        rvLikeUsers.setAdapter(adapter);
        rvLikeUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                // One request per list length: the next page is asked for once the last row shows.
                if (loadMoreListener != null && last == users.size() - 1 && requestedAt != users.size()) {
                    // With 20 users, the last visible position 19 fires one request and sets this
                    // to 20. Further scrolling at the bottom is ignored until the list length
                    // changes or setUsers is called.
                    requestedAt = users.size();
                    loadMoreListener.onLoadMore();
                }
            }
        });
        return view;
    }

    private class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserHolder> {

        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_like_user, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            AnnouncementLikeViewModel.DataBean.UsersListBean user = users.get(position);
            holder.txtName.setText(user.getName());
            // A null or empty picture URL sets the placeholder directly. This also replaces any
            // image left on a recycled row.
            if (user.getProfile_pic() != null && !user.getProfile_pic().isEmpty()) {
                Picasso.with(holder.itemView.getContext()).load(user.getProfile_pic())
                        .placeholder(R.drawable.placeholder_image).into(holder.imgProfile);
            } else {
                holder.imgProfile.setImageResource(R.drawable.placeholder_image);
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class UserHolder extends RecyclerView.ViewHolder {
            final TextView txtName;
            final ImageView imgProfile;

            UserHolder(View view) {
                super(view);
                txtName = (TextView) view.findViewById(R.id.txtLikeUserName);
                imgProfile = (ImageView) view.findViewById(R.id.imgLikeUserPic);
            }
        }
    }
}
