/*
 * Shows a list of strings in one of two row layouts, chosen by the mode given to the constructor.
 * Mode 0 inflates the class-name layout and binds its txtClassName view. Any other value inflates
 * the subject layout and binds its txtSubject view. Both createClassViewHolder and ClassViewHolder
 * read the same mode field, so the inflated layout and the view lookup agree; binding writes the
 * string at the position into titleText.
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

public class ExamClassListAdapter extends RecyclerView.Adapter{

    private List<String> items;
    private Context context;
    /**
     * 0 selects class rows and any other value selects subject rows; it is set only in the
     * constructor.
     */
    private int mode;

    public ExamClassListAdapter(Context context, List<String> items,int mode) {
        this.context=context;
        this.items=items;
        this.mode=mode;
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public ClassViewHolder(View view) {
            super(view);
            // ClassViewHolder is an inner class, so it reads the adapter's mode and looks up the
            // id that exists in the layout just inflated for that mode.
            if (mode==0)
            titleText=(TextView)view.findViewById(R.id.txtClassName);
            else
            titleText=(TextView)view.findViewById(R.id.txtSubject);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClassViewHolder(parent, viewType);
    }

    public ClassViewHolder createClassViewHolder(ViewGroup parent, int viewType) {
        View view ;
        if (mode==0){
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_class_list, parent, false);
        }
        else {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exam_subject_list, parent, false);
        }
        return new ClassViewHolder(view);
    }


    public void fillViewHolder(ClassViewHolder classViewHolder, int position) {

        classViewHolder.titleText.setText(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((ClassViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; there is no null guard as in ClassNameAdapter.
        return items.size();
    }
}
