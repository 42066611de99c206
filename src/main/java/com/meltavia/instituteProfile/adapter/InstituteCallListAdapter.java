/*
 * Lists phone numbers as rows and places a call on tap. RecyclerView asks onCreateViewHolder for a
 * row, onBindViewHolder fills it and sets its click action, and getItemCount sizes the list from
 * the same shared list. The list is held, not copied, so changes need a notify call on the adapter
 * to show.
 */
package com.meltavia.instituteProfile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

/** The institute's phone numbers; a tap dials the number. */
public class InstituteCallListAdapter extends RecyclerView.Adapter<InstituteCallListAdapter.PhoneHolder> {

    private final ArrayList<String> phoneNumbers;
    private final Activity activity;

    public InstituteCallListAdapter(ArrayList<String> phoneNumbers, Activity activity) {
        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
    }

    @Override
    public PhoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself; passing the
        // parent still applies the layout's own params.
        return new PhoneHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_institute_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(PhoneHolder holder, int position) {
        // Trimmed once, so the shown text and the dialled uri use the same value; " 98765 "
        // becomes "98765".
        final String number = phoneNumbers.get(position).trim();
        holder.txtPhoneNumber.setText(number);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once, with no confirmation, and Android requires the
                // CALL_PHONE permission for it.
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return phoneNumbers.size();
    }

    static class PhoneHolder extends RecyclerView.ViewHolder {
        final TextView txtPhoneNumber;

        PhoneHolder(View view) {
            super(view);
            txtPhoneNumber = (TextView) view.findViewById(R.id.txtPhoneNumber);
        }
    }
}
