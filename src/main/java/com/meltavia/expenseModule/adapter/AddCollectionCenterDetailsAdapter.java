/*
 * Lists AddExpenseListModel entries by expense category in a RecyclerView and passes the tapped
 * row's position to an OnSelectionListener. The constructor supplies the context, list and
 * listener that every later step reads. onCreateViewHolder and onBindViewHolder forward to
 * inflateViewHolder and bindViewHolder, which inflate adapter_add_bank_acount_details and write
 * the category into its txtBankName view. A tap first calls the listener and then shows a short
 * toast through the stored context.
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

public class AddCollectionCenterDetailsAdapter extends RecyclerView.Adapter {
    private ArrayList<AddExpenseListModel> items = new ArrayList<>();
    private OnSelectionListener itemClickListener;

    private Context context;

    /**
     * Keeps the caller's list object itself, so the empty list from the field initializer is
     * replaced. Later changes to that list show only after the RecyclerView is told to refresh.
     */
    public AddCollectionCenterDetailsAdapter(Context context, ArrayList<AddExpenseListModel> items, OnSelectionListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because inflateViewHolder is the only source of holders and returns
        // ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_bank_acount_details, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        // Reads getExpenseCategory, although the view is named txtBankName because the row layout
        // is shared.
        holder.txtBankName.setText(items.get(position).getExpenseCategory());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.onSelected(position);
                // Runs after the listener, with the context given to the constructor; the toast
                // text is fixed and does not depend on the row.
                Toast.makeText(context, "Hello", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count of the list the constructor was given.
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtBankName)
        TextView txtBankName;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds txtBankName from itemView before rootView is saved for the click handler in
            // bindViewHolder.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
