/*
 * Shows cheque statuses as single-choice rows and reports the row the user taps. Each bind writes
 * the status name into txtItemName, tags that view with the status type, and styles the row by
 * comparing its type with selectedType. A tap sends the type and name to the ItemSelectedListener,
 * stores that type as the selection, and rebinds every row so that only rows of that type stay
 * highlighted.
 */
package com.meltavia.walletModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.listener.ItemSelectedListener;
import com.meltavia.model.ChequeStatus;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class CustomChequeStatusAdapter extends RecyclerView.Adapter<CustomChequeStatusAdapter.CustomViewHolder> {

     private Context context;
     private ArrayList<ChequeStatus> statuses;
     private LayoutInflater inflater;
     private ItemSelectedListener listener;
     /**
      * The selection is kept by type, not by position. The value -1 highlights nothing at the
      * start, unless some status really has type -1.
      */
     private int selectedType = -1;

    public CustomChequeStatusAdapter(Context context, ArrayList<ChequeStatus> statuses, ItemSelectedListener listener) {
        this.statuses = statuses;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return this.createItemView(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        this.bindItem(customViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

     public CustomViewHolder createItemView(ViewGroup parent, int viewType) {
        return new CustomViewHolder(this.inflater.inflate(R.layout.single_item_selection_row, parent, false));
    }

     /**
      * Both styling branches set colour, alpha and marker visibility, because a reused holder
      * would otherwise keep the look of the row it showed before.
      */
     public void bindItem(CustomViewHolder holder, int position) {
        holder.txtItemName.setText(this.statuses.get(position).getChequeStatusName());
        holder.txtItemName.setTag(this.statuses.get(position).getChequeStatusType());
        holder.txtItemName.setOnClickListener((View v) -> onItemClicked(position, v));
        // Example: with types 1, 2, 3 and selectedType 2, the second row gets primaryBlue text at
        // full opacity with viewItem visible. The other two get black text at 0.54 alpha, and
        // their viewItem is invisible but still takes up its layout space.
        if (statuses.get(position).getChequeStatusType() == selectedType) {
            holder.txtItemName.setTextColor(ContextCompat.getColor(context, R.color.primaryBlue));
            holder.txtItemName.setAlpha(1.0f);
            holder.viewItem.setVisibility(View.VISIBLE);
        } else {
            holder.txtItemName.setTextColor(Color.parseColor("#000000"));
            holder.txtItemName.setAlpha(0.54f);
            holder.viewItem.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, which clears the old highlight and refreshes the
     * position each click lambda captured.
     */
    private void onItemClicked(int position, View v) {
        listener.onItemSelected(statuses.get(position).getChequeStatusType(), statuses.get(position).getChequeStatusName());
        selectedType = statuses.get(position).getChequeStatusType();
        notifyDataSetChanged();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewItem)
        View viewItem;
        @BindView(R.id.txtItemName)
        TextView txtItemName;

        public CustomViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, mView);
        }
    }
}
