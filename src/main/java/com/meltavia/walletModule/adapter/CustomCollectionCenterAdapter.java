/*
 * Lists collection centers as single-choice rows and reports the one the user taps. Binding puts
 * the center's name in txtItemName, tags that view with the center id, and highlights the row when
 * its id equals selectedId. A tap passes the id and name to the ItemSelectedListener, records the
 * id as selectedId, and rebinds every row so that the highlight moves to the tapped center.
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
import com.meltavia.model.WalletCollectionCenter;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class CustomCollectionCenterAdapter extends RecyclerView.Adapter<CustomCollectionCenterAdapter.CustomViewHolder> {

    private Context context;
    private ArrayList<WalletCollectionCenter.DataBean> centers;
    private LayoutInflater inflater;
    private ItemSelectedListener listener;
    /**
     * Id of the highlighted center. -1 starts with no row highlighted, unless a center's id is -1.
     * Because the selection is stored by id, it follows the center if the list order changes.
     */
    private int selectedId = -1;

    public CustomCollectionCenterAdapter(Context context, ArrayList<WalletCollectionCenter.DataBean> centers, ItemSelectedListener listener) {
        this.centers = centers;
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
        return centers.size();
    }

    public CustomViewHolder createItemView(ViewGroup parent, int viewType) {
        return new CustomViewHolder(this.inflater.inflate(R.layout.single_item_selection_row, parent, false));
    }

    /**
     * Both branches restyle the row fully, since RecyclerView reuses holders, and a stale
     * highlight would otherwise carry over to another center.
     */
    public void bindItem(CustomViewHolder holder, int position) {
        holder.txtItemName.setText(this.centers.get(position).getName());
        holder.txtItemName.setTag(this.centers.get(position).getId());
        holder.txtItemName.setOnClickListener((View v) -> onItemClicked(position, v));
        // Example: if selectedId is 7, the center with id 7 shows primaryBlue text at alpha 1 with
        // viewItem visible. Every other center shows black text at 0.54 alpha with viewItem
        // invisible, which keeps the row height unchanged.
        if (centers.get(position).getId() == selectedId) {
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
     * The listener hears of the choice before selectedId is updated, and the full data-set refresh
     * then redraws the old and the new row.
     */
    private void onItemClicked(int position, View v) {
        listener.onItemSelected(centers.get(position).getId(), centers.get(position).getName());
        selectedId = centers.get(position).getId();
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
