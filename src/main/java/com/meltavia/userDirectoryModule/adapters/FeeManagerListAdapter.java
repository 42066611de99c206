/*
 * Shows a user's fee records as cards in a RecyclerView, one card per FeeManagerBean.
 * onCreateViewHolder inflates card_fee_manager, and its holder binds four TextViews through
 * ButterKnife. onBindViewHolder writes several amounts to the debug log, then sets due, due date,
 * paid and due amount as text.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.UserProfile;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class FeeManagerListAdapter extends RecyclerView.Adapter<FeeManagerListAdapter.FeeManagerViewHolder> {

    private Context context;
    /**
     * Held by reference, so caller changes appear only after the RecyclerView is told to rebind.
     * It must not be null, since getItemCount reads its size.
     */
    private List<UserProfile.FeeManagerBean> feeManagers;

    public FeeManagerListAdapter(Context context, List<UserProfile.FeeManagerBean> feeManagers) {
        this.context = context;
        this.feeManagers = feeManagers;
    }

    @NonNull
    @Override
    public FeeManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_fee_manager, parent, false);
        return new FeeManagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeeManagerViewHolder holder, int position) {


        UserProfile.FeeManagerBean feeManagerBean = feeManagers.get(position);

        // These debug lines only write values to the log and do not change what the card shows.
        Log.d("", "onBindViewHolder:============================= " + feeManagerBean.getDue());
        Log.d("", "onBindViewHolder:============================= " + feeManagerBean.getPaid());
        Log.d("", "onBindViewHolder:============================= " + feeManagerBean.getDue_amount());
        Log.d("", "onBindViewHolder:============================= " + feeManagerBean.getDue());

        // String.valueOf converts each value to text. If a getter returns a null object, the card
        // shows the word null rather than an empty field.
        holder.txtDueValue.setText(String.valueOf(feeManagerBean.getDue()));
        holder.txtDueDateValue.setText(String.valueOf(feeManagerBean.getDue_date()));
        holder.txtPaidValue.setText(String.valueOf(feeManagerBean.getPaid()));
        holder.txtDueAmountValue.setText(String.valueOf(feeManagerBean.getDue_amount()));

    }

    @Override
    public int getItemCount() {
        return feeManagers.size();
    }

    public class FeeManagerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtDueValue)
        TextView txtDueValue;
        @BindView(R.id.txtPaidValue)
        TextView txtPaidValue;
        @BindView(R.id.txtDueDateValue)
        TextView txtDueDateValue;
        @BindView(R.id.txtDueAmountValue)
        TextView txtDueAmountValue;

        public FeeManagerViewHolder(View itemView) {
            super(itemView);
            // Binds the four fields to views inside itemView so that onBindViewHolder can set
            // their text.
            ButterKnife.bind(this, itemView);
        }
    }
}
