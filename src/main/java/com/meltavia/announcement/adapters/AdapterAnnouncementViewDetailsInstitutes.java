/*
 * Binds each institute that received an announcement to one row: a formatted institute number, its
 * role names joined into one line, and a count of its selected departments. The list and Context
 * are fixed in the constructor, and each row is filled from the institute at the bound position.
 */
package com.meltavia.announcement.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.model.AnnouncementListModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

/**
 * Lists the institutes an announcement went to: each with the roles it was sent to and how many
 * of its departments were chosen.
 */
public class AdapterAnnouncementViewDetailsInstitutes extends RecyclerView.Adapter<AdapterAnnouncementViewDetailsInstitutes.InstituteHolder> {

    private final Context context;
    /**
     * The list may be null. getItemCount then reports no rows, so onBindViewHolder is never
     * reached.
     */
    private final List<AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean> institutes;

    public AdapterAnnouncementViewDetailsInstitutes(Context context, List<AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean> institutes) {
        this.context = context;
        this.institutes = institutes;
    }

    @Override
    public InstituteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstituteHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_announcement_details_institute, parent, false));
    }

    @Override
    public void onBindViewHolder(InstituteHolder holder, int position) {
        AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean institute = institutes.get(position);
        // The institute id is put into the institute_number string resource, not shown as a name.
        holder.txtInstituteName.setText(context.getString(R.string.institute_number, institute.getInstitute_id()));
        StringBuilder roles = new StringBuilder();
        if (institute.getRoles() != null) {
            for (AnnouncementListModel.DataBean.InstituteDetailsBean.InstituteListBean.RolesBean role : institute.getRoles()) {
                // The separator goes only between names, so the roles Teacher and Student give
                // "Teacher, Student", and null roles give an empty line.
                if (roles.length() > 0) {
                    roles.append(", ");
                }
                roles.append(role.getName());
            }
        }
        holder.txtInstituteRoles.setText(roles.toString());
        // A missing department list counts as 0 rather than failing.
        int departments = institute.getDepartment_list() == null ? 0 : institute.getDepartment_list().size();
        holder.txtInstituteDepartments.setText(context.getString(R.string.departments_selected, departments));
    }

    @Override
    public int getItemCount() {
        return institutes == null ? 0 : institutes.size();
    }

    static class InstituteHolder extends RecyclerView.ViewHolder {
        final TextView txtInstituteName;
        final TextView txtInstituteRoles;
        final TextView txtInstituteDepartments;

        InstituteHolder(View view) {
            super(view);
            txtInstituteName = (TextView) view.findViewById(R.id.txtInstituteName);
            txtInstituteRoles = (TextView) view.findViewById(R.id.txtInstituteRoles);
            txtInstituteDepartments = (TextView) view.findViewById(R.id.txtInstituteDepartments);
        }
    }
}
