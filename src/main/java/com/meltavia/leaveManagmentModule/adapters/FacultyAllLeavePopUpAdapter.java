/*
 * Adapts a shared list of leave-count entries to RecyclerView rows, one row per entry. The adapter
 * keeps the caller's list reference rather than a copy, so the owner fills or clears that list in
 * place and then calls notifyDataSetChanged. onCreateViewHolder and onBindViewHolder delegate to
 * inflateHolder and bindHolder, and each holder binds its views through ButterKnife when
 * constructed.
 */
package com.meltavia.leaveManagmentModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.FacultyLeaveBalanceModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

/**
 * Declared with the raw Adapter type, so onBindViewHolder has to cast; only AllLeaveViewHolder
 * instances are created, so the cast holds.
 */
public class FacultyAllLeavePopUpAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FacultyLeaveBalanceModel.DataBean.LeaveCountBean> leaveCounts;

    public FacultyAllLeavePopUpAdapter(Context context,
                                       List<FacultyLeaveBalanceModel.DataBean.LeaveCountBean> leaveCounts) {
        this.context = context;
        this.leaveCounts = leaveCounts;
    }

    public AllLeaveViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popup_view_all_leave, parent, false);
        return new AllLeaveViewHolder(view);
    }

    /**
     * txtTotalValue shows available leaves and txtAssignedValue the total; the name joins group
     * and type, e.g. leave_group "Sick" and type "Paid" give "Sick (Paid)".
     */
    public void bindHolder(AllLeaveViewHolder holder, int position) {
        holder.txtTotalValue.setText(String.valueOf(leaveCounts.get(position).getAvailable_leaves()));
        holder.txtAssignedValue.setText(String.valueOf(leaveCounts.get(position).getTotal_leave()));
        holder.txtLeaveName.setText(leaveCounts.get(position).getLeave_group() + " (" +
                leaveCounts.get(position).getType() + ")");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AllLeaveViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's size, so an empty list shows no rows.
        return leaveCounts.size();
    }

    public class AllLeaveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewResult)
        View viewResult;
        @BindView(R.id.txtAssignedValue)
        TextView txtAssignedValue;
        @BindView(R.id.txtTotalValue)
        TextView txtTotalValue;
        @BindView(R.id.txtLeaveName)
        TextView txtLeaveName;

        public AllLeaveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
