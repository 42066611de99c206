/*
 * Displays any list of elements in a RecyclerView with one row layout, leaving all per-row content
 * to a caller-supplied ItemBinder. onCreateViewHolder always builds an ElementViewHolder carrying
 * the binder. onBindViewHolder passes the element at the position to that holder's bind2, which
 * calls the binder.
 */
package com.meltavia.holidayCalendarModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class GenericItemAdapter<T> extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied; the row count follows its size.
     */
    private List<T> items;
    private ItemBinder<T> binder;
    private LayoutInflater inflater;

    public GenericItemAdapter(Context context, List<T> items, ItemBinder<T> binder) {
        this.items = items;
        this.binder = binder;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createElementViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because onCreateViewHolder only creates ElementViewHolder
        // instances.
        bindViewHolder((ElementViewHolder<T>) holder, position);
    }

    public ElementViewHolder<T> createElementViewHolder(ViewGroup parent, int viewType) {
        View holder = inflater.inflate(R.layout.adapter_holiday_class_job_item, parent, false);
        return new ElementViewHolder<>(holder, binder);
    }

    public void bindViewHolder(ElementViewHolder<T> holder, final int position) {
        holder.bind2(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemBinder<T> {
        void bind(ElementViewHolder<T> holder, T element, final int position);
    }


    /**
     * Static, so it holds no reference to the adapter; it exposes nameText and selectedView for
     * the binder to set.
     */
    public static class ElementViewHolder<T> extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View selectedView;
        ItemBinder<T> binder;

        public ElementViewHolder(View itemView, ItemBinder<T> binder) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtElementName);
            selectedView = itemView.findViewById(R.id.viewSelected);
            this.binder = binder;
        }

        public void bind2(T element, final int position) {
            binder.bind(this, element, position);
        }
    }
}
