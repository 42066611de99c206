/*
 * A generic RecyclerView adapter that inflates the same bank-account row layout for every item and
 * hands each bound row to a listener the caller supplies. onCreateViewHolder gives every holder
 * the one shared listener, and onBindViewHolder passes the item and its position to holder.bind,
 * which calls onItemClick at once. The adapter never sets text itself, so filling bankNameView and
 * attaching any tap handling are the listener's job, and this happens on every bind, including
 * when a recycled holder is reused.
 */
package com.meltavia.expenseModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class BankAccountAdapter<T> extends RecyclerView.Adapter<BankAccountAdapter.BankAccountViewHolder<T>> {

    private Context context;
    /**
     * Held by reference and never copied, so getItemCount and onBindViewHolder always read the
     * caller's current list.
     */
    private List<T> items;
    private BankAccountClickListener<T> clickListener;

    public BankAccountAdapter(Context context, List<T> items, BankAccountClickListener<T> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
    }

    @Override
    public BankAccountViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false lets the row pick up the parent's layout params,
        // while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new BankAccountViewHolder<>(view, clickListener);
    }

    @Override
    public void onBindViewHolder(BankAccountViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BankAccountViewHolder<T> extends RecyclerView.ViewHolder {
        public TextView bankNameView;
        public View itemView;
        public BankAccountClickListener<T> listener;

        public BankAccountViewHolder(View convertView, BankAccountClickListener<T> listener) {
            super(convertView);
            itemView = convertView;
            bankNameView = (TextView) convertView.findViewById(R.id.txtBankName);
            this.listener = listener;
        }

        /**
         * Fires each time the row is bound or rebound, not when it is tapped.
         */
        public void bind(T item, int position) {
            listener.onItemClick(this, item, position);
        }
    }

    public interface BankAccountClickListener<T> {
        void onItemClick(BankAccountViewHolder<T> holder, T item, int position);

    }
}
