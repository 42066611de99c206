/*
 * Shows AddExpenseListModel entries by expense category in a RecyclerView and reports taps by
 * position to an OnSelectionListener. A full constructor supplies context, list and listener. The
 * no-argument one leaves all three null, and getItemCount then reports zero rows. Creation and
 * binding go through inflateViewHolder and bindViewHolder, which use the shared
 * adapter_add_bank_acount_details layout. A tap calls the listener and then shows a short toast.
 */
package com.meltavia.expenseModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.expenseModule.listener.OnSelectionListener;
import com.meltavia.model.AddExpenseListModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class AddExpenseCategoryAdapter  extends RecyclerView.Adapter{

    private ArrayList<AddExpenseListModel>items;
    private OnSelectionListener itemClickListener;

    private Context context;

    /**
     * Leaves items, itemClickListener and context null; because getItemCount returns 0 for a null
     * list, the RecyclerView asks for no rows to bind.
     */
    public AddExpenseCategoryAdapter() {
    }

    /**
     * Stores the caller's list object itself, so changes to it are visible to this adapter.
     */
    public AddExpenseCategoryAdapter(Context context, ArrayList<AddExpenseListModel> items, OnSelectionListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only produces AddCategoryViewHolder.
        bindViewHolder((AddCategoryViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  inflateViewHolder(parent,viewType);
    }



    public AddCategoryViewHolder inflateViewHolder(ViewGroup parent,final int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new AddCategoryViewHolder(view);
    }

    public void bindViewHolder(AddCategoryViewHolder holder, final int position)
    {
        // Only reached for positions below getItemCount, so items is non-null here. For a
        // three-entry list, positions 0 to 2 each read their own entry's category.
        holder.txtBankName.setText(items.get(position).getExpenseCategory());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.onSelected(position);
                // Shown after the listener returns and uses the stored context; its text is the
                // same for every row.
                Toast.makeText(context,"Hello",Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports no rows until items are set.
        return this.items == null ? 0 : this.items.size();
    }

    public class AddCategoryViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txtBankName)
        TextView txtBankName;
        View rootView;
        public AddCategoryViewHolder(View itemView) {
            super(itemView);
            // Binds txtBankName before rootView is set; bindViewHolder later attaches the click
            // handler to rootView.
            ButterKnife.bind(this,itemView);
            rootView=itemView;
        }
    }
}
