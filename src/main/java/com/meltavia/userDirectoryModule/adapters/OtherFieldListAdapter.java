/*
 * Lists a user's custom fields as name and value rows in a RecyclerView. A field typed image or
 * file whose value contains http gets an underlined view label instead of its value. Clicking that
 * label passes the raw value and type to the FileClickListener supplied by the caller. Every other
 * field shows its value as plain text, and each bind first resets the row's link state because
 * rows are recycled.
 */
package com.meltavia.userDirectoryModule.adapters;

import android.content.Context;
import android.graphics.Paint;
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

public class OtherFieldListAdapter extends RecyclerView.Adapter<OtherFieldListAdapter.FieldsViewHolder> {

    private Context context;
    private List<UserProfile.CustomFieldBean> customFields;
    /**
     * Receives file clicks. It must not be null if any row holds a linked image or file, since
     * openFile calls it directly.
     */
    private FileClickListener fileClickListener;

    public OtherFieldListAdapter(Context context, List<UserProfile.CustomFieldBean> customFields, FileClickListener fileClickListener) {
        this.context = context;
        this.customFields = customFields;
        this.fileClickListener = fileClickListener;
    }

    @NonNull
    @Override
    public FieldsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpterlayout_otherfields, parent, false);
        return new FieldsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldsViewHolder holder, int position) {

        UserProfile.CustomFieldBean customFieldBean = customFields.get(position);

        holder.txtFieldName.setText(customFieldBean.getName());
        // Removes the underline and the click handler first. A recycled row may have been a link,
        // and without this reset a plain-text field would stay underlined and clickable.
        holder.txtFieldValue.setPaintFlags(holder.txtFieldValue.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        holder.txtFieldValue.setOnClickListener(null);

        // getType and getValue must not be null here, or equalsIgnoreCase and contains would
        // throw. The type check ignores case, so Image and FILE also match.
        if (customFieldBean.getType().equalsIgnoreCase("image") || customFieldBean.getType().equalsIgnoreCase("file")) {


            // A value that holds http anywhere, including https values, becomes a link. A value
            // without it, such as a plain file name, is shown as text.
            if (customFieldBean.getValue().contains("http") || customFieldBean.getValue().contains("https")) {
                holder.txtFieldValue.setText(context.getResources().getString(R.string.view));
                holder.txtFieldValue.setPaintFlags(holder.txtFieldValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // The lambda captures this row's bean, so a click reports the value that was bound
                // at that moment.
                holder.txtFieldValue.setOnClickListener(view -> openFile(customFieldBean, view));
            } else {
                holder.txtFieldValue.setText(customFieldBean.getValue());
            }
        } else {
            holder.txtFieldValue.setText(customFieldBean.getValue());
        }

    }

    private void openFile(UserProfile.CustomFieldBean customFieldBean, View view) {
        fileClickListener.onFileClicked(customFieldBean.getValue(), customFieldBean.getType());
    }

    @Override
    public int getItemCount() {
        return customFields.size();
    }

    class FieldsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtFieldName)
        TextView txtFieldName;
        @BindView(R.id.txtFieldValue)
        TextView txtFieldValue;

        FieldsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the caller to handle a tapped file field. It receives the field's raw value
     * as url and its type as stored, in whatever letter case the data used.
     */
    public interface FileClickListener {
        void onFileClicked(String url, String type);
    }
}
