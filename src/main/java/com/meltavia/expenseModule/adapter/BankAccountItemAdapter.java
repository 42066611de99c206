/*
 * A generic RecyclerView adapter that is built the same way as BankAccountAdapter: each row
 * inflates the bank-account details layout and keeps its name TextView. It then forwards every
 * bind to a caller-supplied listener together with the item and its position. The listener is
 * shared by all holders and runs during binding, so any text it sets or click handler it attaches
 * is applied again whenever a holder is recycled for another position.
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

public class BankAccountItemAdapter<T> extends RecyclerView.Adapter<BankAccountItemAdapter.BankAccountItemViewHolder<T>> {

    private Context context;
    /**
     * The caller's list is stored without copying, so the row count follows whatever that list
     * holds at the time RecyclerView asks.
     */
    private List<T> items;
    private BankAccountItemClickListener<T> clickListener;

    public BankAccountItemAdapter(Context context, List<T> items, BankAccountItemClickListener<T> listener) {
        this.context = context;
        this.clickListener = listener;
        this.items = items;
    }

    @Override
    public BankAccountItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the parent's layout params;
        // RecyclerView adds the view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new BankAccountItemViewHolder<>(view, clickListener);
    }

    @Override
    public void onBindViewHolder(BankAccountItemViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BankAccountItemViewHolder<T> extends RecyclerView.ViewHolder {
        public TextView bankNameView;
        public View itemView;
        public BankAccountItemClickListener<T> listener;

        public BankAccountItemViewHolder(View convertView, BankAccountItemClickListener<T> listener) {
            super(convertView);
            itemView = convertView;
            bankNameView = (TextView) convertView.findViewById(R.id.txtBankName);
            this.listener = listener;
        }

        /**
         * The listener is invoked here on every bind rather than on a touch, so the holder gives
         * it full control over how the row looks for this item.
         */
        public void bind(T item, int position) {
            listener.onItemClick(this, item, position);
        }
    }

    public interface BankAccountItemClickListener<T> {
        void onItemClick(BankAccountItemViewHolder<T> holder, T lead, int position);
    }

}
