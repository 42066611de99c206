/*
 * Shows AddExpenseListModel entries in a RecyclerView, one bank name per row, and reports a tapped
 * row to an OnSelectionListener by its position. onCreateViewHolder and onBindViewHolder only
 * forward to the public inflateViewHolder and bindViewHolder. Those methods inflate the
 * adapter_add_bank_acount_details layout and fill its txtBankName text. The items list starts
 * empty and is the only source for both the row count and the row text.
 */
package com.meltavia.expenseModule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.expenseModule.listener.OnSelectionListener;
import com.meltavia.model.AddExpenseListModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class AddAcountDetailAdapter extends RecyclerView.Adapter {
    private ArrayList<AddExpenseListModel> items = new ArrayList<>();
    private OnSelectionListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns AccountViewHolder instances.
        bindViewHolder((AccountViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  inflateViewHolder(parent,viewType);
    }



    public AccountViewHolder inflateViewHolder(ViewGroup parent,final int viewType)
    {
        // Passing parent with attachToRoot false lets the layout's params apply while leaving the
        // RecyclerView to attach the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new AccountViewHolder(view);
    }

    public void bindViewHolder(AccountViewHolder holder, final int position)
    {
        holder.txtBankName.setText(items.get(position).getBankName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the position captured as a final parameter when this row was bound, not a
                // value read at tap time.
                itemClickListener.onSelected(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // items starts empty, so the count is zero until the list holds rows.
        return this.items.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txtBankName)
        TextView txtBankName;
        View rootView;
        public AccountViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills txtBankName from itemView; rootView keeps the whole row so
            // bindViewHolder can set a click handler on it.
            ButterKnife.bind(this,itemView);
            rootView=itemView;
        }
    }
}
