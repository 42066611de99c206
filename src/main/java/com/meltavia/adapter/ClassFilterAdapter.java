/*
 * RecyclerView adapter that lists classes as checkbox-and-label rows and works as a single-choice
 * filter. The choice is held as a string id in selectedId and copied as the only element of
 * selectedIds. Binding checks a row when its id is in that list. Tapping a row's label or checkbox
 * selects that class, replaces any earlier choice and rebinds all rows. clearSelection empties
 * both fields, and getSelectedId returns "" when nothing is chosen.
 */
package com.meltavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavia.model.ExamResultAdmin;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class ClassFilterAdapter extends RecyclerView.Adapter<ClassFilterAdapter.FilterViewHolder> {

    private static final String TAG = "a";

    private Context context;
    private ArrayList<ExamResultAdmin.DataBean.ClassDataBean> items;
    private String selectedId       =   "";
    /**
     * Holds at most one id, because every write clears it first.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    public ClassFilterAdapter(Context context, ArrayList<ExamResultAdmin.DataBean.ClassDataBean> items) {
        this.context    =   context;
        this.items      =   items;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_filter_element_items, parent, false);
        return new FilterViewHolder(view);
    }

    public void bindHolder(FilterViewHolder holder, final int position) {

        holder.label.setText(items.get(position).getClass_name());

        // The id is turned into a string with +"" so it matches the String.valueOf form stored on
        // tap.
        if(selectedIds.contains(items.get(position).getId()+""))
        {
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
        }

        // Checkbox clicks are forwarded to the label so both controls take the same path. The
        // checkbox's own toggle is then overwritten on rebind, so tapping a row that is already
        // selected leaves it checked.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.label.performClick();
            }
        });

        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = String.valueOf(items.get(position).getId());

                selectedIds.clear();
                selectedIds.add(selectedId);

                // A full refresh is needed so the previously checked row is rebound and unchecked.
                notifyDataSetChanged();
            }
        });

    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView label;

        public FilterViewHolder(View view) {
            super(view);
            checkBox    =   (CheckBox) view.findViewById(R.id.checkBoxFilterItem);
            label       =   (TextView) view.findViewById(R.id.txtCheckboxData);
        }

    }

    public String getSelectedId() {
        return selectedId;
    }

    public void clearSelection()
    {
        selectedId = "";
        selectedIds.clear();

        notifyDataSetChanged();
    }

}
