/*
 * Lets a caller fill each row itself: the adapter inflates a row with a title TextView and hands
 * every bind to the listener. The listener receives the holder, the item and its position, and
 * sets the title and any click handling. The item list is stored as passed, so it must not be
 * null.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class CategoryAdapter<T> extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder<T>> {


    private Context context;
    private List<T> items;

    public interface CategoryClickListener<T>{
        /**
         * Despite its name, this is called each time a row is bound, not when the row is tapped.
         */
        void onItemClick(CategoryViewHolder<T> holder, T item, int position);
    }

    private CategoryClickListener<T> listener;

    public CategoryAdapter(Context context, List<T> items, CategoryClickListener<T> listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;

    }

    @Override
    public CategoryViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remark_type_category, parent, false);
        // Each holder keeps the adapter's listener from the moment it is created.
        return new CategoryViewHolder<>(view, listener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder<T> holder, int position) {
        // Binding does nothing beyond calling the listener, so a row shows only what the listener
        // sets on it.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class CategoryViewHolder<T> extends RecyclerView.ViewHolder{

        public TextView titleText;
        public View rootView;
        /**
         * bind calls this without a null check, so a null listener fails on the first bind.
         */
        public CategoryClickListener<T> listener;

        public CategoryViewHolder(View itemView, CategoryClickListener<T> listener) {
            super(itemView);
            rootView = itemView;
            titleText  = (TextView) itemView.findViewById(R.id.txtTitle);
            this.listener = listener;
        }


        /**
         * Runs again whenever the row is rebound, so the listener should set every view it uses
         * each time rather than add to what is there; for example, a tap handler belongs on
         * holder.rootView.
         */
        public void bind(T item, int position){
            listener.onItemClick(this, item, position);
        }
    }
}
