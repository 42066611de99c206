/*
 * Shows ExpenseInstituteCompanyDataModel.CompaniesBean entries by name in a RecyclerView and
 * reports a tapped row's position to an OnSelectionListener. The constructor supplies the company
 * list and the listener. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and
 * bindViewHolder, which inflate the shared adapter_add_bank_acount_details layout and write
 * getName into txtBankName. Unlike the other adapters in this package, its rows hold CompaniesBean
 * rather than AddExpenseListModel.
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
import com.meltavia.model.ExpenseInstituteCompanyDataModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class AddInstituteCompanyAdapter extends RecyclerView.Adapter {

    private ArrayList<ExpenseInstituteCompanyDataModel.CompaniesBean>items = new ArrayList<>();
    private OnSelectionListener itemClickListener;

    /**
     * Keeps the caller's list object, so index positions sent to the listener match that same
     * list.
     */
    public AddInstituteCompanyAdapter(ArrayList<ExpenseInstituteCompanyDataModel.CompaniesBean> items, OnSelectionListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Valid cast since inflateViewHolder is the only holder factory and returns ViewHolder.
        bindViewHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  inflateViewHolder(parent,viewType);
    }



    public ViewHolder inflateViewHolder(ViewGroup parent,final int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, final int position)
    {
        // Shows the company name; for position 0 the first CompaniesBean's getName is written into
        // txtBankName.
        holder.txtBankName.setText(items.get(position).getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands back the position captured when the row was bound, not the entry itself.
                itemClickListener.onSelected(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count of the list the constructor was given.
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txtBankName)
        TextView txtBankName;
        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills txtBankName from itemView; rootView then keeps the row so taps
            // anywhere on it reach the listener.
            ButterKnife.bind(this,itemView);
            rootView=itemView;
        }
    }
}
