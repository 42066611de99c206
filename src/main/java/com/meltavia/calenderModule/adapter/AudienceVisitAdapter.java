/*
 * Shows audience entries from a JSONArray, each with a name, a profile picture loaded by Picasso
 * with a default user icon, and a going-status label. In admin view the name is read from "User"
 * and the status label is hidden; otherwise the name is read from "name". The city line is always
 * hidden.
 */
package com.meltavia.calenderModule.adapter;

import android.app.Activity;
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
import org.json.JSONObject;

public class AudienceVisitAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private JSONArray audience;
	private Activity activity;
	/**
	 * A boxed Boolean that getView unboxes to choose the name key and whether to show the status
	 * label.
	 */
	Boolean isAdminView;

	public AudienceVisitAdapter(Activity activity, JSONArray audience, Boolean isAdminView) {
		this.audience = audience;
		this.activity = activity;
		this.isAdminView=isAdminView;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return audience.length();
	}

	@Override
	public Object getItem(int arg0) {
		// optJSONObject returns null for positions that are not JSON objects.
		return audience.optJSONObject(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.element_audience_visit,null);
		CircleImageView1 cvElementAudienceVisit = (CircleImageView1) convertView.findViewById(R.id.cvElementAudienceVisit);
		TextView etElementAudienceVisitName = (TextView) convertView.findViewById(R.id.etElementAudienceVisitName);
		TextView etElementAudienceVisitCityName = (TextView) convertView.findViewById(R.id.etElementAudienceVisitCityName);
		TextView etElementAudienceVisitSelected = (TextView) convertView.findViewById(R.id.tvElementAudienceVisitSelected);

		JSONObject singleAudience = audience.optJSONObject(position);
		// Admin entries hide the status label and use the "User" key.
		if(isAdminView){
			etElementAudienceVisitSelected.setVisibility(View.GONE);
			etElementAudienceVisitName.setText(singleAudience.optString("User"));
		}
		else{
			etElementAudienceVisitName.setText(singleAudience.optString("name"));
		}
		etElementAudienceVisitCityName.setVisibility(View.GONE);
		// The status text is set even when the label is hidden.
		etElementAudienceVisitSelected.setText(statusText(singleAudience.optInt("going_status")));
		// Any exception from the image load is caught and printed, so the row is still returned
		// without its picture.
		try {
			Picasso.with(activity).load(singleAudience.optString("profile_pic")).error(R.drawable.ic_user_class).placeholder(R.drawable.ic_user_class).into(cvElementAudienceVisit);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Maps 1 to yes, 2 to maybe and 3 to no; any other value, including the 0 optInt gives for a
	 * missing key, falls back to yes.
	 */
	public String statusText(int status) {
		switch (status) {
			case 1:
				return activity.getString(R.string.audienceStatusYes);
			case 2:
				return activity.getString(R.string.audienceStatusMaybe);
			case 3:
				return activity.getString(R.string.audienceStatusNo);
		}
		return activity.getString(R.string.audienceStatusYes);
	}
}
