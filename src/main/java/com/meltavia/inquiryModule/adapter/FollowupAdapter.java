/*
 * Shows follow-up entries in a searchable list and lets the user flip one entry's completion flag
 * on the server. The adapter keeps two lists: the full source list, which FollowupFilter searches,
 * and the shown list, which binding, counting and status changes all read. A search fills the
 * shown list with the matches from the source and redraws it. A tap on a row's button opens a
 * confirm dialog that offers the opposite flag. On OK a POST is queued, and only a reply whose
 * status is 1 writes the new flag into that row and redraws.
 */
package com.meltavia.inquiryModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.InquiryFollowList;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class provides a template for follow-up list in inquiry module.
 **/
@SuppressWarnings("unused")
public class FollowupAdapter extends RecyclerView.Adapter implements Filterable {

    private static final String TAG = "d";

    /**
     * Created once in the constructor and returned by getFilter, so every search goes through the
     * same filter instance.
     */
    private FollowupFilter filter;
    /**
     * allFollowups is the source that searches read, and filteredFollowups is what the list shows;
     * every position in this class indexes the shown list. Both start empty, but the constructor
     * replaces them with the caller's lists.
     */
    private ArrayList<InquiryFollowList.FollowupListBean>
            allFollowups = new ArrayList<>(), filteredFollowups = new ArrayList<>();
    /**
     * Used to inflate rows, build the confirm dialog and show progress; updateFollowupStatus casts
     * it to Activity, so it must be one.
     */
    private Context context;

    /**
     * Initializes the class.
     **/
    public FollowupAdapter(Context context, ArrayList<InquiryFollowList.FollowupListBean>
            followups, ArrayList<InquiryFollowList.FollowupListBean> filteredFollowups) {
        this.context = context;
        this.allFollowups = followups;
        // If the caller passes the same list for both, replacing its contents in publishResults
        // also replaces the source.
        this.filteredFollowups = filteredFollowups;
        this.filter = new FollowupFilter(this);
    }

    /**
     * Creates the view for row of recycler view.
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int followups) {
        return createFollowupViewHolder(parent, followups);
    }

    /**
     * Initializes the component.
     **/
    public FollowupViewHolder createFollowupViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes layout params from the RecyclerView without
        // attaching the row, which RecyclerView attaches itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_followupsinquiry,
                parent, false);
        return new FollowupViewHolder(view);
    }

    /**
     * Binds the value to the component.
     **/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowup((FollowupViewHolder) holder, position);
    }

    /**
     * Binds the value to the component. It is the sub method of onBindViewHolder() method
     **/
    public void bindFollowup(final FollowupViewHolder holder, final int position) {

        holder.notesText.setText(filteredFollowups.get(position).getNotes());
        holder.dateTimeText.setText(filteredFollowups.get(position).getFollowup_date_time());
        holder.studentNameText.setText(filteredFollowups.get(position).getStudent_name());
        holder.statusText.setText(filteredFollowups.get(position).getStatus());
        holder.mobileText.setText(filteredFollowups.get(position).getStudent_mobile_no());
        // The serial number is the 1-based place in the shown list, so while a search is active
        // the third match shows 3 whatever its place in the full list.
        holder.countText.setText(String.valueOf(position + 1));

        // Both branches set the label, so a recycled button never keeps the text of its previous
        // row; a flag of 1 picks mark_as_complete and any other value picks mark_as_incomplete.
        if (filteredFollowups.get(position).getFollowup_flag() == 1) {
            holder.markCompleteButton.setText(MyApplication.getAppContext()
                    .getString(R.string.mark_as_complete));
        } else {
            holder.markCompleteButton.setText(MyApplication.getAppContext()
                    .getString(R.string.mark_as_incomplete));
        }

        holder.markCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The requested status is the opposite of the current flag: 1 becomes 0, and 0 or
                // any other value becomes 1.
                int status = filteredFollowups.get(position).getFollowup_flag() == 1 ? 0 : 1;

                showStatusConfirmDialog(position, filteredFollowups.get(position)
                        .getNotes_followup_id(), status);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null shown list counts as empty, so the RecyclerView draws no rows.
        return filteredFollowups != null ? filteredFollowups.size() : 0;
    }

    /**
     * Holder for the followups list.
     **/
    public class FollowupViewHolder extends RecyclerView.ViewHolder {

        private TextView notesText, dateTimeText, studentNameText, statusText, mobileText,
                countText;
        private Button markCompleteButton;

        public FollowupViewHolder(View itemView) {
            super(itemView);
            dateTimeText = (TextView) itemView.findViewById(R.id.txtFollowupDateTime);
            notesText = (TextView) itemView.findViewById(R.id.txtFollowupNotes);
            studentNameText = (TextView) itemView.findViewById(R.id.txtStudentname);
            statusText = (TextView) itemView.findViewById(R.id.txtWebInquirtyStatus);
            countText = (TextView) itemView.findViewById(R.id.txtInquiryCount);
            mobileText = (TextView) itemView.findViewById(R.id.txtStudentNumber);
            markCompleteButton = (Button) itemView.findViewById(R.id.btnMarkasComplete);
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * This filter is for followups list.
     **/
    public class FollowupFilter extends Filter {

        private FollowupAdapter adapter;

        private FollowupFilter(FollowupAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Matches are collected into a new list on the filter's worker thread. The shown list
            // is replaced on the UI thread in publishResults.
            final ArrayList<InquiryFollowList.FollowupListBean> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty query copies the whole source, which restores the full list once the search
            // text is cleared.
            if (charSequence.length() == 0) {
                matches.addAll(allFollowups);
            } else {
                // The query is lowercased and trimmed, then matched as a prefix of the lowercased
                // name, status or mobile number; for example " Ra " becomes "ra" and matches a
                // student named Rahul. A query of only spaces trims to an empty string, which
                // every value starts with, so all entries pass.
                final String filterPattern = charSequence.toString().toLowerCase().trim();
                for (final InquiryFollowList.FollowupListBean dInquiryAll : allFollowups) {
                    if (dInquiryAll.getStudent_name().toLowerCase()
                            .startsWith(filterPattern) || dInquiryAll.getStatus()
                            .toLowerCase().startsWith(filterPattern) || dInquiryAll
                            .getStudent_mobile_no().toLowerCase().startsWith(filterPattern)) {
                        matches.add(dInquiryAll);
                    }
                }
            }
            System.out.println("Count Number " + matches.size());
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The shown list is replaced in place on the UI thread, so every row is redrawn.
            filteredFollowups.clear();
            filteredFollowups.addAll((ArrayList<InquiryFollowList.FollowupListBean>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * It shows the confirm dialog for changing the follow-up status
     **/
    private void showStatusConfirmDialog(final int position, final int notesFollowupId, final int
            status) {

        // The message follows the status being requested: 1 uses Followup_complete_msg and 0 uses
        // Followup_incomplete_msg.
        String msg = status == 1 ? MyApplication.getAppContext().getString(R.string
                .Followup_complete_msg) : MyApplication.getAppContext().getString(R.string
                .Followup_incomplete_msg);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(msg);
        // Only OK sends the request; Cancel does nothing, so the row keeps its flag.
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                updateFollowupStatus(position, notesFollowupId, status);
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
        alertDialog.setCancelable(false);
    }

    /**
     * Updates the follow-up status.
     **/
    private void updateFollowupStatus(final int position, int notesFollowupId, final int status) {
        // The row itself is kept: a search or a reload while the request is out moves positions.
        final InquiryFollowList.FollowupListBean followup = filteredFollowups.get(position);

        // The progress indicator shown here is dismissed in both the success and the error
        // listener, so each path must keep that call.
        UiUtils.showProgress((Activity) context, context.getString(R.string.loading));

        // Besides the entry id and the new status, the request carries the user, institute,
        // department and year saved in the session.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.SessionPrefs.getUserId());
        params.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        params.put("department_id", AppUtils.SessionPrefs.getSelectedDeptId());
        params.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
        params.put("notes_followup_id", String.valueOf(notesFollowupId));
        params.put("status", String.valueOf(status));

        String url = "https://app.example/api/inquiry/followup_complete_action";
        AppUtils.logRequest(TAG, url, params);

        // method 1 is POST
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new
                Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {

                        UiUtils.dismissProgress();
                        Log.i(TAG, "onResponse: >> " + response.toString());

                        // optInt gives 0 when status is absent or not a number, so such a reply
                        // counts as failure: progress is dismissed, but no toast appears and the
                        // flag is left as it was.
                        int status_ = response.optInt("status");

                        if (status_ == 1) {
                            String msg = response.optString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                            // This applies to the row that was tapped, wherever it is shown now.
                            followup.setFollowup_flag(status);
                            // Rebinding every row updates the button label from the new flag.
                            notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress indicator is dismissed and the row
                // keeps its old flag.
                error.printStackTrace();
                UiUtils.dismissProgress();
            }
        });

        // Volley's DefaultRetryPolicy takes a 300000 ms (300 s) first timeout, up to 2 retries and
        // a backoff multiplier of 1, which doubles the timeout on each retry: 300 s, then 600 s,
        // then 1200 s, for at most three attempts.
        int socketTimeout = 300000;
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 2, 1f);
        request.setRetryPolicy(retryPolicy);
        MyApplication.getInstance().addToRequestQueue(request, "FollowuplistComplete");
    }
}
