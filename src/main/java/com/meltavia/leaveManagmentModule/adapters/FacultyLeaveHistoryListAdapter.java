/*
 * Lists leave balances in a RecyclerView: each entry of the supplied counts list becomes one row
 * inflated from the balance layout, showing that entry's total and name. The caller's list is kept
 * by reference and read on every bind and count, so the caller must notify the adapter after
 * changing it. Creation and binding are routed through public createHolder and bindHolder methods,
 * which the RecyclerView callbacks simply forward to.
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

import com.meltavia.model.FacultyMyLeaveModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class FacultyLeaveHistoryListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FacultyMyLeaveModel.DataBean.CountsBean> countsList;

    public FacultyLeaveHistoryListAdapter(Context context, List<FacultyMyLeaveModel.DataBean.CountsBean> countsBeans) {
        this.context = context;
        this.countsList = countsBeans;
    }

    public class FacultyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtFacultyLeaveTotalValue)
        TextView txtFacultyLeaveTotalValue;
        @BindView(R.id.txtFacultyLeaveTotal)
        TextView txtFacultyLeaveTotal;

        public FacultyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FacultyLeaveHistoryListAdapter.FacultyViewHolder) holder, position);
    }
    /**
     * viewType is ignored, so every row uses the same balance layout; attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    public FacultyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_faculty_leave_balance, parent, false);
        return new FacultyViewHolder(view);
    }

    public void bindHolder(final FacultyViewHolder holder, final int position) {
        // The concatenation turns the total into its text form before it is shown, so setText
        // always receives text.
        holder.txtFacultyLeaveTotalValue.setText(countsList.get(position).getTotal()+"");
        holder.txtFacultyLeaveTotal.setText(countsList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return countsList.size();
    }

}
