/*
 * Shows an inquiry's notes as a list, each row with the note text, its author, its creation time
 * and, when one is set, a follow-up time.
 */
package com.meltavia.inquiryModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.model.InquiryNotesListing;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.List;

/**
 * This class provides a template for notes list in inquiry module.
 **/
@SuppressWarnings("unused")
public class NotesListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied, so each bind shows whatever the caller's list holds at that
     * moment.
     */
    private List<InquiryNotesListing.InquiryNotesBean> notes;
    private Context context;

    /**
     * Initializes the class.
     **/
    public NotesListAdapter(Context context, List<InquiryNotesListing.InquiryNotesBean> notes) {
        this.notes = notes;
        this.context = context;
    }

    /**
     * Creates the view for row of recycler view.
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNotesViewHolder(parent, viewType);
    }

    /**
     * Initializes the component.
     **/
    public NotesViewHolder createNotesViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.notes_list_row_holder, parent,
                false);
        return new NotesViewHolder(view);
    }

    /**
     * Binds the value to the component.
     **/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindNote((NotesViewHolder) holder, position);
    }

    /**
     * Binds the value to the component. It is a sub method of onBindViewHolder() method.
     **/
    public void bindNote(NotesViewHolder holder, final int position) {
        holder.notesText.setText(notes.get(position).getNotes());
        // The creation time is prefixed with the localised on string and a space, so a time of
        // 10:30 reads as that word followed by 10:30.
        holder.createdAtText.setText(MyApplication.getAppContext().getResources().getString(R.
                string.on) + " " + notes.get(position).getCreated_at());
        holder.profileNameText.setText(notes.get(position).getProfile_name());

        // The follow-up line appears only when the follow-up time is not empty, and GONE also
        // removes its space. Both branches set visibility, so a recycled holder never keeps the
        // line from an earlier note.
        if (!notes.get(position).getFollowup_date_time().isEmpty()) {
            holder.followUpDateText.setVisibility(View.VISIBLE);
            holder.followUpDateText.setText("Follow-up on " + notes.get(position)
                    .getFollowup_date_time());
        } else {
            holder.followUpDateText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return notes != null ? notes.size() : 0;
    }

    /**
     * Notes holder for inquiries.
     **/
    public class NotesViewHolder extends RecyclerView.ViewHolder {

        TextView notesText, createdAtText, profileNameText, followUpDateText;

        public NotesViewHolder(View itemView) {
            super(itemView);

            notesText = (TextView) itemView.findViewById(R.id.txtNotesDetails);
            createdAtText = (TextView) itemView.findViewById(R.id.txtCommentDate);
            profileNameText = (TextView) itemView.findViewById(R.id.txtCommentBy);
            followUpDateText = (TextView) itemView.findViewById(R.id.txtFollowUpDateInfo);
        }
    }
}
