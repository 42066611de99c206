/*
 * Lists departments in a recycler view and lets the user start a download service for each one,
 * with per-row download, refresh, progress and status views. setDepartments supplies the list and
 * resets the loaded flag. Binding resets each row to its download state and wires its buttons. A
 * download click starts the service with the session ids, the row position and a receiver, then
 * runs a countdown timer that fills the percentage text from elapsed time. Each holder keeps its
 * own timer, so a recycled row can stop ticks that belong to the department it showed before.
 */
package com.meltavia.calenderModule.ParentDashboardNew;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.model.Department2;
import com.meltavia.model.DepartmentInfo;
import com.meltavia.model.InstituteRecord;
import com.meltavia.services.DepartmentDownloadService;
import com.meltavia.services.ResultForwarder;
import com.myclasscampus.meltavia.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import com.storage.prefs.PrefsHelper;

public class DepartmentAdapter extends RecyclerView.Adapter {

    private Context context;
    List<DepartmentInfo> departments;
    /**
     * Holds the most recently started countdown of any row; cancelling per row goes through the
     * holder's rowTimer.
     */
    public CountDownTimer timer;
    private String instituteId, userId;
    private int yearId;
    private ResultForwarder receiver;
    /**
     * This boxed flag is unboxed in bindItem, so setDepartments must run before any row binds; it
     * gates the refresh check.
     */
    private Boolean loaded;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((DepartmentViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Takes the institute, user and year from the session, as the dashboard's own download does,
     * and the receiver the service reports to. Rows are bound only after setDepartments, because
     * getItemCount returns 0 while departments is null.
     */
    public DepartmentAdapter(ResultForwarder receiver) {
        instituteId = AppUtils.SessionPrefs.getInstituteId();
        userId = AppUtils.SessionPrefs.getUserId();
        yearId = PrefsHelper.get("selected_year_id", 0);
        this.receiver = receiver;
    }

    public DepartmentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, and the click listeners built in bindItem use
        // it, so rows rely on a holder having been created before they are bound.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.department_row_holder, parent, false);
        return new DepartmentViewHolder(view);
    }

    public void bindItem(final DepartmentViewHolder holder, final int position) {
        // A recycled holder may still own a running timer from its last department; cancelling it
        // stops old ticks from writing percentages into this row.
        if (holder.rowTimer != null) {
            holder.rowTimer.cancel();
            holder.rowTimer = null;
        }
        // Every view goes back to the idle download state, because a recycled holder keeps
        // whatever visibility its previous department left.
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.refreshButton.setVisibility(View.GONE);
        holder.failedImage.setVisibility(View.GONE);
        holder.successImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.percentageText.setVisibility(View.GONE);
        holder.titleText.setText(departments.get(position).getName());
        // This local institute id is parsed from preferences for the database lookup. It shadows
        // the session string field, which the download intent uses instead.
        int instituteId = Integer.valueOf(PrefsHelper.get("institute_id", ""));

        RealmResults<InstituteRecord> list = new DatabaseUtils().getYearsByInstitute(instituteId);
        // When loaded is set, a department whose id is stored under any year of the institute, and
        // whose own position differs from this row's position, swaps the download button for the
        // refresh button.
        if (loaded) {
            // Offer a refresh for departments that are already stored locally
            for (int i = 0; i < list.size(); i++) {
                RealmList<Department2> deptList = list.get(i).getDepartments();
                for (int j = 0; j < deptList.size(); j++) {
                    if (deptList.get(j).getId() == departments.get(position).getId() && departments.get(position).getPosition() != position) {
                        holder.refreshButton.setVisibility(View.VISIBLE);
                        holder.downloadButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Tapping the failure icon returns the row to its download state.
        holder.failedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.failedImage.setVisibility(View.GONE);
            }
        });

        holder.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh reuses the download listener, so both start the same service with the
                // same extras.
                holder.downloadButton.performClick();
                holder.refreshButton.setVisibility(View.GONE);
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, DepartmentDownloadService.class);
                intent.putExtra("i_id", DepartmentAdapter.this.instituteId);
                intent.putExtra("user_id", userId);
                intent.putExtra("year_id", yearId);
                // The position and the receiver let the service report back about this row, while
                // the department id and name pick what to download.
                intent.putExtra("position", position);
                intent.putExtra("receiver", receiver);
                intent.putExtra("departmentName", departments.get(position).getName());
                intent.putExtra("department_id", departments.get(position).getId());
                context.startService(intent);
                Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "" + departments.get(position).getName(), Toast.LENGTH_SHORT).show();
                holder.downloadButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.percentageText.setVisibility(View.VISIBLE);
                holder.percentageText.setText("0");

                // The timer runs for 9500 ms and ticks once per second, and each tick shows
                // elapsed time divided by 100. With 4500 ms left the text is (9500 - 4500) / 100 =
                // 50, and the last tick, near 500 ms left, shows about 90. onFinish leaves the
                // last value in place.
                timer = new CountDownTimer(9500, 1000) {
                    @Override
                    public void onTick(long l) {
                        holder.percentageText.setText("" + (9500 - l) / 100);
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
                // Kept on the holder so that the next bind of this holder can cancel it.
                holder.rowTimer = timer;
            }
        });
    }


    /**
     * Resets loaded to false and redraws all rows with the new list; the adapter keeps the
     * caller's list reference.
     */
    public void setDepartments(ArrayList<DepartmentInfo> departments) {
        loaded = false;
        this.departments = departments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return departments != null ? departments.size() : 0;
    }

    public class DepartmentViewHolder extends RecyclerView.ViewHolder {

        ImageView downloadButton, refreshButton, successImage, failedImage;
        TextView titleText, percentageText;
        ProgressBar progressBar;
        CountDownTimer rowTimer;


        public DepartmentViewHolder(View itemView) {
            super(itemView);
            downloadButton = (ImageView) itemView.findViewById(R.id.imgDownloadButton);
            successImage = (ImageView) itemView.findViewById(R.id.imgDownloadSuccess);
            failedImage = (ImageView) itemView.findViewById(R.id.imgDownloadFailed);
            refreshButton = (ImageView) itemView.findViewById(R.id.imgRefreshData);
            titleText = (TextView) itemView.findViewById(R.id.txtDepartmentTitle);
            percentageText = (TextView) itemView.findViewById(R.id.txtDownloadPercentage);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarDownload);
        }
    }
}
