/*
 * Lists a faculty member's class and subject pairs in a RecyclerView, reusing the two-column
 * adpterlayout_otherfields row. Each FacultyDetailsBean becomes one row, with the class name on
 * the left and the subject on the right. When the subject is empty, the class name appears alone
 * in the value column.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.UserProfile;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class FacultyClassSubjectDetailsAdapter extends RecyclerView.Adapter<FacultyClassSubjectDetailsAdapter.FieldsViewHolder> {

    private Context context;
    private List<UserProfile.FacultyDetailsBean> facultyDetails;


    public FacultyClassSubjectDetailsAdapter(Context context, List<UserProfile.FacultyDetailsBean> facultyDetails) {
        this.context = context;
        this.facultyDetails = facultyDetails;
    }

    @NonNull
    @Override
    public FieldsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context stored by the constructor rather than the parent's, so that
        // context must not be null.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adpterlayout_otherfields, parent, false);
        return new FieldsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldsViewHolder holder, int position) {


        // getSubject_name must not be null, or isEmpty throws. With no subject, only the class
        // name is shown, in the value field, and txtFieldName is cleared here.
        if (facultyDetails.get(position).getSubject_name().isEmpty()) {
            // Rows are recycled, so the name column must be blanked here; otherwise a class name
            // from an earlier row would stay visible.
            holder.txtFieldName.setText("");
            holder.txtFieldValue.setText(facultyDetails.get(position).getClass_name());
        } else {
            // For example, class 10-A with subject Maths shows 10-A on the left and Maths on the
            // right, while 10-A with an empty subject shows only 10-A as the value.
            holder.txtFieldName.setText(facultyDetails.get(position).getClass_name());
            holder.txtFieldValue.setText(facultyDetails.get(position).getSubject_name());
        }


    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return facultyDetails.size();
    }

    public class FieldsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtFieldName)
        TextView txtFieldName;
        @BindView(R.id.txtFieldValue)
        TextView txtFieldValue;

        public FieldsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
