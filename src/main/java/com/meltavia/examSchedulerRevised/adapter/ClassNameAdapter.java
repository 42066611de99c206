/*
 * Binds a list of strings into a RecyclerView, one row per string, each shown in the txtClassName
 * view of the adapter_exam_class_name_list layout. The framework's create and bind calls hand off
 * to createClassNameViewHolder and fillViewHolder, and the row count comes from the list held
 * since construction.
 */
package com.meltavia.examSchedulerRevised.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

public class ClassNameAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<String> classNames;

    public ClassNameAdapter(Context context, List<String> classNames) {
        this.context=context;
        this.classNames=classNames;
    }

    public class ClassNameViewHolder extends RecyclerView.ViewHolder{
        TextView classNameText;

        public ClassNameViewHolder(View itemView) {
            super(itemView);

            classNameText=(TextView)itemView.findViewById(R.id.txtClassName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClassNameViewHolder(parent, viewType);
    }

    public ClassNameViewHolder createClassNameViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_class_name_list, parent, false);
        return new ClassNameViewHolder(view);
    }

    public void fillViewHolder(ClassNameViewHolder classNameViewHolder, int position) {
        // The position indexes classNames directly; it stays in range because the framework only
        // binds positions below getItemCount.
        classNameViewHolder.classNameText.setText(classNames.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((ClassNameViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing, so an item with no class names renders an
        // empty nested list.
        return classNames == null ? 0: classNames.size();
    }



}
