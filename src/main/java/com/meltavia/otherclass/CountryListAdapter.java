/*
 * Adapts a JSON array of country objects for a list view, showing each object's name and, when
 * showCodes is set, its shortcode. Rows are recycled through a RowHolder kept in the view's tag,
 * so the view lookups happen only when a row is first inflated.
 */
package com.meltavia.otherclass;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListAdapter extends BaseAdapter {
	
	private Context context;
	private boolean showCodes;
	private JSONArray countries;
	private LayoutInflater inflater;
	private boolean hasTelephony;

	public CountryListAdapter(Context context, JSONArray countries, boolean showCodes) {
		this.context = context;
		this.countries = countries;
		this.showCodes = showCodes;
		inflater = LayoutInflater.from(context);
		hasTelephony = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	@Override
	public int getCount() {
		return countries.length();
	}

	@Override
	public Object getItem(int arg0) {
		return countries.optJSONObject(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class RowHolder {
		TextView nameView;
		TextView codeView;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		View view;
		final RowHolder holder;
		// A null convertView means a new row, so it is inflated and its holder stored in the tag.
		// Otherwise the holder saved earlier is reused.
		if (convertView == null) {
			holder = new RowHolder();
			view = inflater.inflate(R.layout.country_row, parent, false);
			holder.nameView = (TextView) view.findViewById(R.id.txtCountryName);
			holder.codeView = (TextView) view.findViewById(R.id.txtCountryCode);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (RowHolder) view.getTag();
		}
		holder.codeView.setVisibility(showCodes ? View.VISIBLE : View.GONE);
		JSONObject object = countries.optJSONObject(pos);
		// getString throws JSONException when a key is missing. The error is only logged, and the
		// row keeps the text it showed before, which for a recycled row belongs to another
		// country. A missing name also skips setting the shortcode.
		try {
			holder.nameView.setText(object.getString("name"));
			holder.codeView.setText(object.getString("shortcode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}
}
