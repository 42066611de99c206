/*
 * Shows a JSONArray of delivery entries in a RecyclerView and lets the list be narrowed by a text
 * search. The adapter keeps two references: allItems, the full set, and items, the rows on
 * display. The filter reads allItems on a worker thread and publishes its result into items, while
 * updateItems resets both to a new array. createHolder inflates each row, and bindHolder fills it
 * from the JSON object at that position: names, mobile, photo, HTML-parsed time and a status
 * color.
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

class SentSmsAdapter extends RecyclerView.Adapter implements Filterable{
    private Activity activity;
    JSONArray items;
    JSONArray allItems;
    private SentSmsFilter filter;

    /**
     * Both fields point to the same array at first. Filtering later replaces only items, so
     * allItems keeps the full list for the next search.
     */
    public SentSmsAdapter(JSONArray list, Activity activity) {
        this.items = list;
        this.activity = activity;
        this.allItems = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SentSmsHolder viewHolder = (SentSmsHolder) holder;
        bindHolder(viewHolder, position);
    }


    @Override
    public Filter getFilter() {
        if(filter == null) {
            filter = new SentSmsFilter(this);
        }
        return filter;
    }

    /**
     * Replacing both references also drops any active filter, so every entry of updatedList is
     * shown until the next filter call.
     */
    public void updateItems(JSONArray updatedList) {
        items = updatedList;
        allItems = updatedList;
        notifyDataSetChanged();
    }

    public SentSmsHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.element_sent_sms, parent, false);
        return new SentSmsHolder(v);
    }

    public void bindHolder(SentSmsHolder holder, int position) {

        if(items != null) {
            // optJSONObject returns null for an index out of range or an element that is not an
            // object. Such a row keeps whatever its recycled holder last showed.
            JSONObject itemObj = items.optJSONObject(position);
            if(itemObj != null) {
                holder.roleView.setText(itemObj.optString("role_name"));
                holder.nameView.setText(itemObj.optString("name"));
                holder.descView.setText(itemObj.optString("d_desc"));
                Spanned sp;
                // From Android N on, fromHtml takes a flags argument; below that level the
                // single-argument form is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sp = Html.fromHtml(itemObj.optString("d_time"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM);
                } else {
                    sp = Html.fromHtml(itemObj.optString("d_time"));
                }
                holder.timeView.setText(sp);
                holder.mobileView.setText(itemObj.optString("mobile"));
                // optString returns "" for a missing key, so a pic that is absent or empty falls
                // to the placeholder branch.
                if(itemObj.optString("pic") != null && !itemObj.optString("pic").equalsIgnoreCase("")) {
                    Picasso.with(activity).load(itemObj.optString("pic")).error(R.drawable.ic_user_class).into(holder.picView);
                } else {
                    // A recycled holder may still have a pending image load for an earlier row.
                    // Cancelling it stops that image from landing over the placeholder.
                    Picasso.with(activity).cancelRequest(holder.picView);
                    holder.picView.setImageResource(R.drawable.ic_user_class);
                }
                // The status text is trimmed and compared without case, so " delivered " is shown
                // in green. Any other text, including an empty one, gets purple.
                if (itemObj.optString("d_desc").trim().equalsIgnoreCase("Not Delivered")) {
                    holder.descView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.dark_red));
                } else if (itemObj.optString("d_desc").trim().equalsIgnoreCase("Delivered")) {
                    holder.descView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.green_dark));
                } else if (itemObj.optString("d_desc").trim().equalsIgnoreCase("Rejected")){
                    holder.descView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.homework));
                } else {
                    holder.descView.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.purple));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    public class SentSmsHolder extends RecyclerView.ViewHolder {

        CircleImageView picView;
        TextView roleView;
        TextView nameView;
        TextView descView;
        TextView timeView;
        TextView mobileView;


        public SentSmsHolder(View v) {
            super(v);
            if(v != null) {
                picView = (CircleImageView)v.findViewById(R.id.civUSerPic);
                roleView = (TextView)v.findViewById(R.id.tvUserRole);
                nameView = (TextView)v.findViewById(R.id.tvUserName);
                descView = (TextView)v.findViewById(R.id.tvDelivertDesc);
                timeView = (TextView)v.findViewById(R.id.tvDeliverTime);
                mobileView = (TextView) v.findViewById(R.id.tvUserMobileNumber);
            }
        }
    }

    private class SentSmsFilter extends Filter {
        SentSmsAdapter adapter;
        public SentSmsFilter(SentSmsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            JSONArray searchArray = new JSONArray();
            for(int i = 0; i < adapter.allItems.length(); i++) {
                try {
                    // A row matches if its name contains the constraint ignoring case, or its
                    // mobile contains it exactly. For example, "LEE" matches the name "Sam Lee",
                    // and "98" matches the mobile "9876543210". An empty constraint matches every
                    // row, since contains("") is true.
                    if(adapter.allItems.optJSONObject(i).optString("name").toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            adapter.allItems.optJSONObject(i).optString("mobile").contains(constraint.toString())) {
                        searchArray.put(adapter.allItems.optJSONObject(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            results.values = searchArray;
            results.count = searchArray.length();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            adapter.items = (JSONArray)results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
