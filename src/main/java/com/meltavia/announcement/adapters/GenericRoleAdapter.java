/*
 * Shows a list of checkbox rows for any item type and leaves all binding to the caller. Each bind
 * passes the holder, item and position to OnGenericRoleBoundListener, which must fill in the
 * checkbox and any click handling.
 */
package com.meltavia.announcement.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class GenericRoleAdapter<T> extends RecyclerView.Adapter<GenericRoleAdapter.GenericRoleViewHolder<T>> {

    private Context context;
    private List<T> items;
    private OnGenericRoleBoundListener<T> selectionListener;

    public GenericRoleAdapter(Context context,
                              List<T> items,
                              OnGenericRoleBoundListener<T> selectionListener) {
        this.context = context;
        this.selectionListener = selectionListener;
        this.items = items;
    }

    @Override
    public GenericRoleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRoleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GenericRoleViewHolder<T> holder, int position) {
        bindRoleViewHolder(holder, position);
    }

    public GenericRoleViewHolder<T> createRoleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_announcment_select_role, parent, false);
        // Every holder gets the same listener that was handed to the constructor.
        return new GenericRoleViewHolder<>(view, selectionListener);
    }

    public void bindRoleViewHolder(GenericRoleViewHolder<T> holder, int position) {
        // The position indexes items directly; the adapter never changes the list, so the caller
        // must notify it after editing items.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GenericRoleViewHolder<T> extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public OnGenericRoleBoundListener<T> listener;
        public View rootView;

        public GenericRoleViewHolder(View itemView, OnGenericRoleBoundListener<T> selectionListener) {
            super(itemView);
            rootView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_role);
            this.listener = selectionListener;
        }

        public void bind(T object, int position) {
            // Recycled holders keep the checkbox state of their previous item, so the listener
            // should set it on every call.
            listener.onItemBound(this, object, position);
        }
    }

    public interface OnGenericRoleBoundListener<T> {
        /**
         * Called once per bind; the holder exposes checkBox and rootView for the listener to use.
         */
        void onItemBound(GenericRoleViewHolder<T> holder, T object, int position);
    }
}
