/*
 * Shows classrooms in a RecyclerView as cards, each with the class name, its student total, an
 * optional class-teacher line and a count badge whose background AppUtils builds from the row
 * position. Tapping a row sends only that classroom's id to the ItemClickListener given at
 * construction. The hosting activity is checked once, in the constructor; if it is a
 * UserSummeryFilterActivity, its selected role is read on every bind to decide whether the card
 * gets different layout params, padding and elevation.
 */
package com.meltavia.userSummery.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.ClassroomListing;
import com.meltavia.userSummery.activity.UserSummeryFilterActivity;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class ClassroomListingAdapter extends RecyclerView.Adapter<ClassroomListingAdapter.ClassroomViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, and getItemCount reads its size, so the owner must call a
     * notify method after changing the list for the rows to match.
     */
    private ArrayList<ClassroomListing.DataBean> classrooms;
    private ItemClickListener listener;
    /**
     * Assigned only when the activity passed to the constructor is a UserSummeryFilterActivity;
     * otherwise it stays null.
     */
    private UserSummeryFilterActivity filterActivity;

    /**
     * The context is used to inflate rows, read string resources and build badge drawables; the
     * activity is kept only so its selected role can be read during binding.
     */
    public ClassroomListingAdapter(Context context, Activity activity, ArrayList<ClassroomListing.DataBean> classrooms, ItemClickListener listener) {
        this.context = context;
        this.classrooms = classrooms;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
        if (activity instanceof UserSummeryFilterActivity) {
            filterActivity = (UserSummeryFilterActivity) activity;
        }
    }

    @Override
    public ClassroomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets the parent's layout params but RecyclerView itself
        // adds the row to the list.
        View view = inflater.inflate(R.layout.single_classroom_listing_row_item, parent, false);
        return new ClassroomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassroomViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever values
        // were set before the failure, which on a recycled holder can belong to an earlier
        // position.
        try {
            holder.className.setText(classrooms.get(position).getName());
            holder.totalStudents.setText(String.valueOf(classrooms.get(position).getTotal()));
            // When the class teacher is null, the name and divider are hidden, as for an empty one.
            if (classrooms.get(position).getClass_teacher() != null) {
                // Both branches set visibility explicitly because holders are reused: a row hidden
                // for one classroom has to be shown again when it is bound to a classroom that has
                // a teacher.
                if (classrooms.get(position).getClass_teacher().isEmpty()) {
                    holder.teacherName.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.teacherName.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    // The label is the classTeacher string resource, then a colon and a space,
                    // then the teacher value.
                    holder.teacherName.setText(context.getResources().getString(R.string.classTeacher) + ": " + classrooms.get(position).getClass_teacher());
                }
            } else {
                holder.teacherName.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            // The lambda keeps the position from this bind and looks up the list at click time, so
            // it reports the id found at that index when the tap happens.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            // The row index is passed to AppUtils, which builds the badge background from it.
            holder.countContainer.setBackground(AppUtils.getRoundGradientDrawable(context, position));

            // Only when getSelectedRole() returns 2 is the card restyled; otherwise it keeps the XML
            // layout values.
            if (filterActivity.getSelectedRole() == 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.cardView.setLayoutParams(params);
                holder.cardView.setContentPadding(4, 5, 2, 10);
                holder.cardView.setMaxCardElevation(5);
                holder.cardView.setCardElevation(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(int position, View view) {
        // Only the classroom id reaches the listener; the clicked view is not passed on.
        listener.onItemClicked(classrooms.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return classrooms.size();
    }

    /**
     * Finds each row view once per inflated layout, so every later bind reuses the same references
     * instead of searching the layout again.
     */
    static class ClassroomViewHolder extends RecyclerView.ViewHolder {
        TextView totalStudents;
        TextView className;
        TextView teacherName;
        LinearLayout timeTableParent;
        LinearLayout countContainer;
        CardView cardView;
        View divider;
        ImageView arrowIcon;

        ClassroomViewHolder(View itemView) {
            super(itemView);
            totalStudents = itemView.findViewById(R.id.txtTotalStudentInClass);
            className = itemView.findViewById(R.id.txtClassRoomName);
            teacherName = itemView.findViewById(R.id.txtClassroomTeacherName);
            timeTableParent = itemView.findViewById(R.id.linearTimeTableParent);
            countContainer = itemView.findViewById(R.id.countContainer);
            cardView = itemView.findViewById(R.id.cardViewClassListContainer);
            arrowIcon = itemView.findViewById(R.id.img_DetailsArrow);
            divider = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Callback that receives the id of the tapped classroom, as read from the list in onItemClick.
     */
    public interface ItemClickListener {
        void onItemClicked(int classroomId);
    }
}
