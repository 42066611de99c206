/*
 * Lists the classes of a user profile, each card showing class name and roll number, and opens a
 * class summary screen on tap. A tap is allowed only when the owning UserProfileActivity reports
 * getClassDetailsAllowed() as 1; otherwise an access-denied dialog appears. The class list is held
 * by reference and read at bind time.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.UserProfile;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.meltavia.userSummery.activity.UserSummeryDetailsActivity;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class ClassDetailsListAdapter extends RecyclerView.Adapter<ClassDetailsListAdapter.ClassDetailViewHolder> {

    private Context context;
    private List<UserProfile.ClassDetailsBean> classDetails;
    /**
     * Consulted on each tap, so a permission change after binding takes effect on the next tap.
     */
    private UserProfileActivity activity;


    @Override
    public ClassDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ClassDetailViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    public ClassDetailsListAdapter(UserProfileActivity activity, Context context, List<UserProfile.ClassDetailsBean> classDetails) {
        this.context = context;
        this.classDetails = classDetails;
        this.activity = activity;
    }


    public class ClassDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtClassName)
        TextView txtClassName;

        @BindView(R.id.txtRollNo)
        TextView txtRollNo;

        @BindView(R.id.cardViewContainer)
        CardView cardViewContainer;

        @BindView(R.id.imgArrow)
        ImageView imgArrow;

        public ClassDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after ButterKnife.bind so imgArrow is already set; the arrow shows on every
            // row.
            imgArrow.setVisibility(View.VISIBLE);
        }
    }

    public ClassDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_class_details, parent, false);
        return new ClassDetailViewHolder(view);
    }


    public void bindHolder(final ClassDetailViewHolder holder, int position) {
        UserProfile.ClassDetailsBean currentData = classDetails.get(position);
        holder.txtClassName.setText(currentData.getClass_name());
        holder.txtRollNo.setText("RollNo : " + currentData.getRoll_no());

        // A new listener is set on every bind and captures this row's data, so a recycled card
        // opens the class of the row it now shows.
        holder.cardViewContainer.setOnClickListener(view -> {
            openClassDetails(currentData, view);
        });
    }

    private void openClassDetails(UserProfile.ClassDetailsBean currentData, View view) {
        if (activity.getClassDetailsAllowed() == 1) {
            // The id and department name are sent as strings by concatenation, so a null
            // department name becomes the text null; listType is the string 1, plus a true
            // isOpenFromUserDetailsScreen flag.
            Intent login = new Intent(context, UserSummeryDetailsActivity.class);
            login.putExtra("id", "" + currentData.getClass_id());
            login.putExtra("listType", "1");
            login.putExtra("departmentName", "" + currentData.getDepartment_name());
            login.putExtra("isOpenFromUserDetailsScreen", true);
            context.startActivity(login);
        } else {
            // Denied taps show an alert titled with R.string.alert, and no screen is started.
            AppUtils.showAlertDialog(
                    context,
                    context.getString(R.string.alert),
                    context.getString(R.string.accessDeniedCallDetails));
        }
    }

    @Override
    public int getItemCount() {
        return classDetails.size();
    }

}
