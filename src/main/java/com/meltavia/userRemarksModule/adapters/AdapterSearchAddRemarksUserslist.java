/*
 * Shows user search results in a RecyclerView, one row per profile with name, role, classroom and
 * picture. Tapping a row passes that row's profile to the listener given to setListener. The list
 * is stored as passed, not copied, so later changes to it show up once the view is told to
 * refresh. Row views come from the annotated fields in the holder, which the binding class fills.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.SearchUserProfile;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterSearchAddRemarksUserslist extends RecyclerView.Adapter<AdapterSearchAddRemarksUserslist.SearchItemViewHolder> {


    private Context context;
    private List<SearchUserProfile.DataBean> items;
    private OnUserSelectedListener listener;

    public void setListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }

    public AdapterSearchAddRemarksUserslist(Context context, List<SearchUserProfile.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SearchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.remarks_search_suggetion_item_layout, parent, false);
        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchItemViewHolder holder, int position) {

        // Position is copied into a final local so the click listener below can use it; the
        // listener reads the list again at click time rather than keeping the profile bound here.
        final int pos = position;
        SearchUserProfile.DataBean profile = items.get(pos);
        holder.txtUserName.setText(profile.getName());

        // getClassroom() must not return null. An empty classroom hides the class line, and a
        // holder that is reused gets its visibility set again on each bind.
        if (!profile.getClassroom().isEmpty()) {
            holder.txtUserClass.setVisibility(View.VISIBLE);
        } else {
            holder.txtUserClass.setVisibility(View.GONE);
        }

        // The class text is set even when the line is hidden, so the next bind of this holder
        // never shows stale text.
        holder.txtUserClass.setText(Html.fromHtml(" | <font color='#000000'>Class : </font> " +
                profile.getClassroom()));

        holder.txtTypes.setText(String.valueOf(profile.getRole_name()));
        // The same drawable is shown while the picture loads and if it fails to load.
        Picasso.with(context)
                .load(profile.getProfile_pic())
                .error(R.drawable.ic_user_class)
                .placeholder(R.drawable.ic_user_class)
                .into(holder.imgProPic);


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (listener == null) return;
                listener.onUserSelected(items.get(pos));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs against it.
        return items != null ? items.size() : 0;
    }


    /**
     * ButterKnife.bind fills the annotated views, and rootView keeps the whole row so a tap
     * anywhere on it counts as a selection.
     */
    public class SearchItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgProPic)
        CircleImageView imgProPic;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtTypes)
        TextView txtTypes;
        @BindView(R.id.txtUserClass)
        TextView txtUserClass;

        View rootView;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public interface OnUserSelectedListener{
        void onUserSelected(SearchUserProfile.DataBean user);
    }
}
