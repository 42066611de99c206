/*
 * A generic RecyclerView adapter that shows each item as a single checkable text row and leaves
 * all per-row work to an ItemBinder supplied by the caller. The adapter gives the same binder to
 * every holder it creates, and each bind forwards the item and its position to it. Text, check
 * state and click handling are all set in the caller's code.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class CheckableListAdapter<T> extends RecyclerView.Adapter<CheckableListAdapter.CheckableViewHolder<T>> {
    private Context context;
    /**
     * The caller's list itself, so changes to it show after the caller notifies the adapter.
     */
    private List<T> items;
    private ItemBinder<T> binder;
    public CheckableListAdapter(Context context, List<T> items, ItemBinder<T> binder){
        this.context = context;
        this.binder = binder;
        this.items = items;
    }

    public static class CheckableViewHolder<T> extends RecyclerView.ViewHolder{
        public View rootView;
        public CheckedTextView checkedText;
        public ItemBinder<T> binder;
        public CheckableViewHolder(View v, ItemBinder<T> b) {
            super(v);
            rootView = v;
            // The row layout must contain a CheckedTextView with id cbType; a view of another type
            // there fails this cast.
            checkedText = (CheckedTextView) v.findViewById(R.id.cbType);
            binder = b;
        }

        public void bind(T item, int pos){
            binder.onBindItem(this, item, pos);
        }
    }

    /**
     * Called on every bind, including for recycled holders, so an implementation must set all row
     * state each time.
     */
    public interface ItemBinder<T> {
        void onBindItem(CheckableViewHolder<T> holder, T item, int pos);
    }

    @Override
    public CheckableViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_inquery_type_cb_layout, parent, false);
        return new CheckableViewHolder<>(v, binder);
    }

    @Override
    public void onBindViewHolder(CheckableViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
