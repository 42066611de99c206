/*
 * Shows the user's classrooms in a RecyclerView as colored cards and reports a tapped card to a
 * listener. Each bind picks a background color by position, sets the texts to white, fills in the
 * member count, class name and creator, and loads the creator's picture or a default icon.
 * Inflation, colors and images all use the application context rather than an activity.
 */
package com.meltavia.otherclass;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.model.MyClassroomListing;
import com.meltavia.webserviceConstant.MyApplication;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class ClassroomListAdapter extends RecyclerView.Adapter<ClassroomListAdapter.ClassroomViewHolder> {

    private ArrayList<MyClassroomListing.CreatedClassBean> classrooms;
    private LayoutInflater inflater;
    private ClassSelectListener listener;

    public interface ClassSelectListener {
        void onClassSelected(MyClassroomListing.CreatedClassBean model);
    }

    public ClassroomListAdapter(ArrayList<MyClassroomListing.CreatedClassBean> classrooms, ClassSelectListener listener) {
        this.classrooms = classrooms;
        // The inflater is built once from the application context and reused for every row.
        inflater = LayoutInflater.from(MyApplication.getAppContext());
        this.listener = listener;
    }

    @Override
    public ClassroomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_classroom_listing_row, parent, false);
        return new ClassroomViewHolder(view);
    }

    /**
     * Cycles through four colors by position. For example, position 5 gives 5 % 4 = 1, the
     * homework color, and position 8 wraps back to the event color.
     */
    private int colorForPosition(int position) {
        switch (position % 4) {
            case 0:
                return R.color.event;
            case 1:
                return R.color.homework;
            case 2:
                return R.color.note;
            case 3:
            default:
                return R.color.result;
        }
    }
    @Override
    public void onBindViewHolder(ClassroomViewHolder holder, final int position) {
        holder.classListParent.setBackgroundColor(ContextCompat.getColor(MyApplication.getAppContext(), colorForPosition(position)));

        // All three texts are set to white on each bind, over the colored card background chosen
        // above.
        holder.memberCountView.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.white));
        holder.classNameView.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.white));
        holder.userNameView.setTextColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.white));

        // Uses the singular only for exactly one: 1 gives "1 member", while 0 or 2 gives "0
        // members" or "2 members".
        String postFix = classrooms.get(position).getMembers() == 1 ? " member" : " members";

        holder.memberCountView.setText(classrooms.get(position).getMembers() + postFix);
        holder.classNameView.setText(classrooms.get(position).getClass_name());
        holder.userNameView.setText(classrooms.get(position).getCreate_By());

        // An empty picture URL means there is no picture. The value must not be null, because
        // equals is called on it.
        if (!classrooms.get(position).getProfile_pic().equals("")) {
            Picasso.with(MyApplication.getAppContext())
                    .load(classrooms.get(position).getProfile_pic())
                    .fit()
                    .placeholder(MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_user_class))
                    .into(holder.userImageView);
        } else {
            // Cancelling first matters for recycled rows, since a load started for an earlier item
            // could finish later and replace the default icon with another classroom's picture.
            Picasso.with(MyApplication.getAppContext()).cancelRequest(holder.userImageView);
            holder.userImageView.setImageResource(R.drawable.ic_user_class);
        }
        holder.classListParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the item at the position captured at bind time.
                listener.onClassSelected(classrooms.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return classrooms.size();
    }

    public static class ClassroomViewHolder extends RecyclerView.ViewHolder {
        TextView memberCountView;
        TextView classNameView;
        TextView userNameView;
        ImageView userImageView;
        LinearLayout otherClassParent;
        LinearLayout classListParent;

        public ClassroomViewHolder(View itemView) {
            super(itemView);

            otherClassParent = (LinearLayout) itemView.findViewById(R.id.linearOtherClassParent);
            // The other-class section of the shared row layout is hidden in every holder, so only
            // the class list part shows.
            otherClassParent.setVisibility(View.GONE);
            classListParent = (LinearLayout) itemView.findViewById(R.id.linearClassListParent);
            userNameView = (TextView) itemView.findViewById(R.id.txtUserName);
            classNameView = (TextView) itemView.findViewById(R.id.txtClassRoomName);
            memberCountView = (TextView) itemView.findViewById(R.id.txtClassRoomMember);
            userImageView = (ImageView) itemView.findViewById(R.id.imgUserImage);
        }
    }
}
