/*
 * RecyclerView adapter that lists departments, each with a title and an action icon. Each bind
 * sets the title and queries the years of the session's institute into realmResults. It also makes
 * the icon report the department id to OnRefreshClickListener and chooses the icon from the item's
 * checked flag. Row views are found by ButterKnife when DepartmentListRowHolder is constructed.
 */
package com.meltavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.model.DepartmentInfo;
import com.meltavia.model.InstituteRecord;
import com.myclasscampus.meltavia.R;

import io.realm.RealmResults;

import java.util.List;

public class CustomDepartmentDownloadAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DepartmentInfo> items;
    private OnRefreshClickListener listener;
    /**
     * Reassigned on every bind with the result of the same institute query.
     */
    private RealmResults<InstituteRecord> realmResults;

    public interface OnRefreshClickListener {
        /**
         * Receives the department id, not the row position.
         */
        void onRefresh(int i_id);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i_index) {

        // The cast holds because onCreateViewHolder only ever creates DepartmentListRowHolder.
        DepartmentListRowHolder departmentListRowHolder = (DepartmentListRowHolder) holder;
        departmentListRowHolder(departmentListRowHolder, i_index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDepartmentHolder(parent, viewType);
    }

   public CustomDepartmentDownloadAdapter(Context context, List<DepartmentInfo> items, OnRefreshClickListener listener) {

        this.context    =   context;
        this.items      =   items;
        this.listener   =   listener;
    }

    public DepartmentListRowHolder createDepartmentHolder(ViewGroup parent, int viewType) {

        View layoutView     =   LayoutInflater.from(context).inflate(R.layout.single_download_department_item, parent, false);
        DepartmentListRowHolder departmentListRowHolder = new DepartmentListRowHolder(layoutView);

        return departmentListRowHolder;
    }

   public void departmentListRowHolder(final DepartmentListRowHolder holder, final int i_index) {

       // Any exception in this bind, such as parseInt failing on an empty or non-numeric institute
       // id, is printed and swallowed. The row then keeps its title but still has the icon and
       // click listener from its earlier use.
       try {

           holder.txtDepartmentTitle.setText(items.get(i_index).getName());
           DatabaseUtils databaseUtils = new DatabaseUtils();
           // The session stores the institute id as a string, and it must parse as an int.
           int institute_id=Integer.parseInt(AppUtils.SessionPrefs.getInstituteId());
           realmResults=   databaseUtils.getYearsByInstitute(institute_id);


           holder.imgRefreshData.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // The item is looked up again at click time, and the listener passed to the
                   // constructor must be non-null.
                   listener.onRefresh(items.get(i_index).getId());
               }
           });

           // Checked departments show the refresh icon, and unchecked ones show the down arrow.
           if(items.get(i_index).isChecked())
           {
               holder.imgRefreshData.setImageResource(R.drawable.ic_action_refresh);
           }else{
               holder.imgRefreshData.setImageResource(R.drawable.ic_down_arrow);
           }

       }catch (Exception e)
       {
           e.printStackTrace();
       }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DepartmentListRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtDepartmentTitle)
        TextView txtDepartmentTitle;

        @BindView(R.id.imgRefreshData)
        ImageView imgRefreshData;

        public DepartmentListRowHolder(View itemView) {
            super(itemView);

             // Fills the two annotated fields through the generated ViewBinding class.
             ButterKnife.bind(this, itemView);
        }
    }
}
