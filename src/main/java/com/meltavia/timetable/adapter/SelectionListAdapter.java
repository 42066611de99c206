/*
 * Shows a list of items of any type in rows inflated from single_class_deparment_item_row, and
 * leaves all per-item display to a SelectionBinder supplied by the caller. Each view holder finds
 * its label and selection indicator once and keeps the binder. onBindViewHolder hands the item and
 * its position to the holder, which calls the binder. The items list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.meltavia.timetable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class SelectionListAdapter<T> extends RecyclerView.Adapter<SelectionListAdapter.SelectionViewHolder<T>> {

    private List<T> items;
    private SelectionBinder<T> binder;
    private LayoutInflater inflater;

    public SelectionListAdapter(Context context, List<T> items, SelectionBinder<T> binder) {
        this.items = items;
        this.binder = binder;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SelectionViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.single_class_deparment_item_row, parent, false);
        return new SelectionViewHolder<T>(v, binder);
    }

    @Override
    public void onBindViewHolder(SelectionViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Called on every bind, including the rebinding of a recycled holder, so it should set the
     * label and the indicator each time and not rely on their earlier state.
     */
    public interface SelectionBinder<T> {
        void bind(SelectionViewHolder<T> holder, T element, int position);
    }

    public static class SelectionViewHolder<T> extends RecyclerView.ViewHolder {
        public View selectionIndicator;
        public TextView label;
        SelectionBinder<T> binder;

        public SelectionViewHolder(View itemView, SelectionBinder<T> binder) {
            super(itemView);
            // findViewById gives null for a missing id, so the binder sees null fields instead of
            // an exception if the layout lacks these views.
            label = (TextView) itemView.findViewById(R.id.txtElementName);
            selectionIndicator = itemView.findViewById(R.id.viewSelected);
            this.binder = binder;
        }

        public void bind(T data, int position) {
            binder.bind(this, data, position);
        }
    }
}
