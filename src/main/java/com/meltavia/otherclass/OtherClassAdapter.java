/*
 * Binds a list of classes (DataBean items) into RecyclerView rows showing the member count, class
 * name, creator name and creator picture. Each row shows a join area only when the item's
 * is_joined value is not "1". A tap on that area passes the row's item to the ClassClickListener
 * given at construction. The adapter keeps the list it is given and reads it by position on every
 * bind and click, so the count and the rows follow that list's current contents.
 */
package com.meltavia.otherclass;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.model.OtherClassListing.InfoBean.DataBean;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class OtherClassAdapter extends RecyclerView.Adapter<OtherClassAdapter.ClassViewHolder> {

    /**
     * Built from the application context, not from the RecyclerView's context.
     */
    private LayoutInflater inflater;
    private ArrayList<DataBean> dataList;
    private ClassClickListener listener;

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row uses the same layout, so the int argument is passed on but never used to pick
        // one.
        return inflateViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public OtherClassAdapter(ArrayList<DataBean> data, ClassClickListener listener) {
        this.dataList = data;
        this.inflater = LayoutInflater.from(MyApplication.getAppContext());
        this.listener = listener;
    }

    public ClassViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_classroom_listing_row, parent, false);
        return new ClassViewHolder(view);
    }

    public void bindItem(ClassViewHolder holder, final int position) {

        // Pluralises on the exact count: 1 gives "1 member", while 0 or 5 give "0 members" and "5
        // members".
        String str = " members";

        if (dataList.get(position).getMembers() == 1) {
            str = " member";
        }

        holder.memberCount.setText(dataList.get(position).getMembers() + str);
        holder.className.setText(dataList.get(position).getClass_name());
        holder.userName.setText(dataList.get(position).getCreate_By());

        // An empty picture value takes the else branch instead of asking Picasso to load an empty
        // path.
        if (!dataList.get(position).getProfile_pic().equals("")) {
            Picasso.with(MyApplication.getAppContext())
                    .load(dataList.get(position).getProfile_pic())
                    .fit()
                    .placeholder(MyApplication.getAppContext().getResources()
                            .getDrawable(R.drawable.ic_user_class))
                    .into(holder.userImage);
        } else {
            // Cancelling first stops an earlier load for a recycled holder from landing on this
            // row after the default icon is set.
            Picasso.with(MyApplication.getAppContext()).cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.drawable.ic_user_class);
        }

        // The comparison ignores case; any value other than "1" leaves the join area showing.
        if (dataList.get(position).getIs_joined().equalsIgnoreCase("1")) {
            holder.joinNowParent.setVisibility(View.GONE);
        } else {
            holder.joinNowParent.setVisibility(View.VISIBLE);
        }

        // The listener captures the bind-time position and reads dataList at that index only when
        // tapped, so it reports whatever item sits there at click time.
        holder.joinNowParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClassSelected(dataList.get(position));
            }
        });
    }

    /**
     * Looks up the row's views once when the row is inflated, so binds reuse them without further
     * findViewById calls.
     */
    public static class ClassViewHolder extends RecyclerView.ViewHolder {

        LinearLayout otherClassParent;
        LinearLayout classListParent;
        TextView userName;
        TextView className;
        TextView memberCount;
        ImageView userImage;
        LinearLayout joinNowParent;

        public ClassViewHolder(View itemView) {
            super(itemView);

            otherClassParent = (LinearLayout) itemView.findViewById(R.id.linearOtherClassParent);
            classListParent = (LinearLayout) itemView.findViewById(R.id.linearClassListParent);
            userName = (TextView) itemView.findViewById(R.id.txtUserName);
            className = (TextView) itemView.findViewById(R.id.txtClassRoomName);
            memberCount = (TextView) itemView.findViewById(R.id.txtClassRoomMember);
            userImage = (ImageView) itemView.findViewById(R.id.imgUserImage);
            joinNowParent = (LinearLayout) itemView.findViewById(R.id.linearJoinNowParent);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the item whose join area was
     * tapped.
     */
    public interface ClassClickListener {
        public void onClassSelected(DataBean dataBean);
    }

}
