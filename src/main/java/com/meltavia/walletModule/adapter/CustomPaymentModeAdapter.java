/*
 * Presents payment modes as single-choice rows and tells the caller which one was tapped. Binding
 * shows the mode name, tags txtItemName with the mode id, and highlights the row whose id matches
 * selectedId. A tap reports the id and name to the ItemSelectedListener, saves the id as
 * selectedId, and refreshes the whole list so that only the chosen mode looks selected.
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
import com.meltavia.model.PaymentMode;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class CustomPaymentModeAdapter extends RecyclerView.Adapter<CustomPaymentModeAdapter.CustomViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private final ItemSelectedListener listener;
    private ArrayList<PaymentMode> modes;
    /**
     * Id of the chosen payment mode. -1 leaves every row unselected at first, unless a mode's id
     * is -1.
     */
    private int selectedId = -1;

    public CustomPaymentModeAdapter(Context context, ArrayList<PaymentMode> modes, ItemSelectedListener listener) {
        this.modes = modes;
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
        return modes.size();
    }

    public CustomViewHolder createItemView(ViewGroup parent, int viewType) {
        return new CustomViewHolder(this.inflater.inflate(R.layout.single_item_selection_row, parent, false));
    }

    /**
     * Each branch sets text colour, alpha and marker visibility, so a recycled row never keeps a
     * highlight that belonged to another mode.
     */
    public void bindItem(CustomViewHolder holder, int position) {
        holder.txtItemName.setText(this.modes.get(position).getPaymentModeName());
        holder.txtItemName.setTag(this.modes.get(position).getPaymentModeId());
        holder.txtItemName.setOnClickListener((View v) -> onItemClicked(position, v));
        // Example: with mode ids 1 and 2 and selectedId 1, row one gets primaryBlue text at full
        // opacity with viewItem visible. Row two gets black text at 0.54 alpha with viewItem
        // invisible, still keeping its space.
        if (modes.get(position).getPaymentModeId() == selectedId) {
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
     * The listener runs first. Then selectedId changes, and notifyDataSetChanged rebinds all rows,
     * which also renews the position captured by each click lambda.
     */
    private void onItemClicked(int position, View v) {
        listener.onItemSelected(modes.get(position).getPaymentModeId(), modes.get(position).getPaymentModeName());
        selectedId = modes.get(position).getPaymentModeId();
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
