/*
 * Supplies list rows from a JSONArray of objects, each row showing a profile picture, a name and a
 * view time. getView inflates the row layout only when it is given no recycled view. It caches the
 * three child views in a ViewHolder kept as the view's tag, then fills them from the object at
 * that position. The picture is loaded with Picasso when "profile_pic" is non-blank. Otherwise any
 * pending load on the recycled image view is cancelled and a placeholder drawable is set.
 */
package com.meltavia.activityViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;

public class DiscussionAdapter extends BaseAdapter {

    private Context context;
    private JSONArray items;
    private LayoutInflater inflater;

    public DiscussionAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        CircleImageView1 profileImage;
        TextView nameText, timeText;
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public Object getItem(int i) {
        // optJSONObject returns null rather than throwing when the index holds no object.
        return items.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow array order rather than the content.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.element_discussion_view, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.profileImage = (CircleImageView1) view.findViewById(R.id.cvDiscussionViewPic);
            viewHolder.nameText = (TextView) view.findViewById(R.id.etDiscussionViewName);
            viewHolder.timeText = (TextView) view.findViewById(R.id.etDiscussionViewTime);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // optString returns an empty string for a missing key, so a missing picture and a blank or
        // all-space picture value all take the placeholder branch.
        if(!items.optJSONObject(i).optString("profile_pic").trim().equalsIgnoreCase(""))
        {
            Picasso.with(context).load(items.optJSONObject(i).optString("profile_pic")).error(R.drawable.ic_user_class).into(viewHolder.profileImage);
        }
        else
        {
            // The view may be recycled, so a load started for an earlier row could finish later
            // and replace the placeholder with that other row's picture; cancelling prevents this.
            Picasso.with(context).cancelRequest(viewHolder.profileImage);
            viewHolder.profileImage.setImageResource(R.drawable.ic_user_class);
        }

        viewHolder.nameText.setText(items.optJSONObject(i).optString("name"));
        // The label resource, one space, then the raw "view_time" string; e.g. a label "Viewed"
        // and a value "10:30" display as "Viewed 10:30".
        viewHolder.timeText.setText(context.getString(R.string.view_time) + " " + items.optJSONObject(i).optString("view_time"));

        return view;
    }
}
