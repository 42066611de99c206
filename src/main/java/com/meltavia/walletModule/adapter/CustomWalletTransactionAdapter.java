/*
 * Fills a read-only list of wallet transactions from WalletTransactionList.DataBean items. Rows
 * have no click handling and no selection state. Each holder is inflated from
 * single_wallet_transaction_item_view and bound by position: description, date-time, payment type
 * and creator are copied as given, and the amount is formatted by transaction type.
 */
package com.meltavia.walletModule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.WalletTransactionList;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class CustomWalletTransactionAdapter extends RecyclerView.Adapter<CustomWalletTransactionAdapter.CustomViewHolder> {

    private Context context;
    /**
     * This is the caller's own list, not a copy, so changes to it appear only after the caller
     * notifies the adapter.
     */
    private ArrayList<WalletTransactionList.DataBean> transactions;
    private LayoutInflater inflater;

    public CustomWalletTransactionAdapter(Context context, ArrayList<WalletTransactionList.DataBean> transactions) {
        this.transactions = transactions;
        this.context = context;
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
        return transactions.size();
    }

    public CustomViewHolder createItemView(ViewGroup parent, int viewType) {
        return new CustomViewHolder(this.inflater.inflate(R.layout.single_wallet_transaction_item_view, parent, false));
    }

    /**
     * All five views are set on every bind, including the amount colour in both branches, so a
     * reused holder never keeps text or colour from its previous row.
     */
    public void bindItem(CustomViewHolder holder, int position) {
        holder.txtTransactionDescription.setText(transactions.get(position).getDescription());
        holder.txtTransactionTime.setText(transactions.get(position).getDate_time());
        holder.txtPaymentType.setText(transactions.get(position).getPayment_type());
        holder.txtTransactionCreator.setText(transactions.get(position).getCreator());
        // The type name is matched case-insensitively, so "Debit" and "DEBIT" also count as
        // debits, and any other value takes the else branch. Example: currency "INR" and amount
        // "250" give "INR - 250" in black for a debit and "INR 250" in teal_new otherwise.
        if (transactions.get(position).getType_name().equalsIgnoreCase("debit")) {
            holder.txtTransactionAmount.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtTransactionAmount.setText(transactions.get(position).getCurrency() + " - " + transactions.get(position).getAmount());
        } else {
            holder.txtTransactionAmount.setTextColor(ContextCompat.getColor(context, R.color.teal_new));
            holder.txtTransactionAmount.setText(transactions.get(position).getCurrency() + " " + transactions.get(position).getAmount());
        }
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTransactionDescription)
        TextView txtTransactionDescription;
        @BindView(R.id.txtTransactionTime)
        TextView txtTransactionTime;
        @BindView(R.id.txtTransactionAmount)
        TextView txtTransactionAmount;
        @BindView(R.id.txtPaymentType)
        TextView txtPaymentType;
        @BindView(R.id.txtTransactionCreator)
        TextView txtTransactionCreator;

        public CustomViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, mView);
        }
    }
}
