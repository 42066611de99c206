/*
 * Lists AddExpenseListModel entries by expense subcategory in a RecyclerView and passes the tapped
 * row's position to an OnSelectionListener. The constructor takes the list and the listener; no
 * context is held. onCreateViewHolder and onBindViewHolder forward to inflateViewHolder and
 * bindViewHolder. These inflate the shared adapter_add_bank_acount_details layout and fill its
 * txtBankName view. A tap only notifies the listener.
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

public class AddExpenseSubCategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<AddExpenseListModel>items = new ArrayList<>();
    private OnSelectionListener itemClickListener;

    /**
     * Replaces the initial empty list with the caller's list object, so row count and text follow
     * that list.
     */
    public AddExpenseSubCategoryAdapter(ArrayList<AddExpenseListModel> items, OnSelectionListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder returns only AddSubCategoryViewHolder.
        bindViewHolder((AddSubCategoryViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  inflateViewHolder(parent,viewType);
    }



    public AddSubCategoryViewHolder inflateViewHolder(ViewGroup parent, final int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new AddSubCategoryViewHolder(view);
    }

    public void bindViewHolder(AddSubCategoryViewHolder holder, final int position)
    {
        // Uses getExpenseSubCategory, unlike the category adapters, which read getExpenseCategory
        // into the same view.
        holder.txtBankName.setText(items.get(position).getExpenseSubCategory());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the position that was bound. The caller looks the entry up in its own
                // list by that index.
                itemClickListener.onSelected(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count of the list the constructor was given.
        return this.items.size();
    }

    public class AddSubCategoryViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txtBankName)
        TextView txtBankName;
        View rootView;
        public AddSubCategoryViewHolder(View itemView) {
            super(itemView);
            // txtBankName is bound from itemView first; rootView then holds the row for the click
            // handler.
            ButterKnife.bind(this,itemView);
            rootView=itemView;
        }
    }
}
