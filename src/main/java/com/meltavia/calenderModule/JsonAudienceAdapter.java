/*
 * Shows a JSONArray of user objects in the element_customize_audience row layout. Each row is
 * read-only: name, city, photo, and three checkboxes set from the is_select, is_parent and
 * is_parent2 values. JsonNameFilter builds a new array from allItems holding the entries whose
 * user_name contains the constraint, and makes it the shown array. setItems replaces both the
 * shown and the full array at once.
 */
package com.meltavia.calenderModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonAudienceAdapter extends BaseAdapter implements Filterable {

	/**
	 * allItems keeps the last array given to the constructor or setItems, while items may be a
	 * filtered array built from it.
	 */
	private JSONArray allItems;
	JSONArray items;

	private JsonNameFilter filter;

	Context context;

	public JsonAudienceAdapter(Context context, JSONArray items) {

		this.context = context;

		this.items = items;
		this.allItems = items;

	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// optJSONObject returns null when the entry at this position is missing or is not a JSON
		// object.
		return items.optJSONObject(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		JsonViewHolder holder ;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.element_customize_audience, parent, false);

			holder = new JsonViewHolder();
			// The tag is set before the holder is filled; this works because it is the same holder
			// object that is filled next.
			convertView.setTag(holder);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.etElementCustomizeAudienceName);
			holder.cityText = (TextView) convertView
					.findViewById(R.id.etElementCustomizeAudienceCityName);

			holder.parent2CheckBox = (CheckBox) convertView
					.findViewById(R.id.cbAddEventParent2);

			holder.photo = (CircleImageView1) convertView
					.findViewById(R.id.cvElementCustomizeAudience);
			holder.selectedCheckBox = (CheckBox) convertView
					.findViewById(R.id.cbElementCustomizeAudienceChild);
			holder.parentCheckBox = (CheckBox) convertView
					.findViewById(R.id.cbElementCustomizeAudienceParent);

			// The checkboxes are made non-clickable and get no listeners, so they only show the
			// JSON values.
			holder.selectedCheckBox.setClickable(false);
			holder.parentCheckBox.setClickable(false);
			holder.parent2CheckBox.setClickable(false);

		} else {
			holder = (JsonViewHolder) convertView.getTag();
		}

		JSONObject json = items.optJSONObject(position);

		holder.nameText.setText(json.optString("user_name"));
		holder.cityText.setText(json.optString("city"));

		// optString gives "" for a missing key, so a missing profile_pic loads the placeholder.
		// error() also shows the placeholder when the load fails.
		if (!json.optString("profile_pic").equalsIgnoreCase("")) {

			Picasso.with(context)
					.load(json.optString("profile_pic"))
					.error(R.drawable.pic_dummy).into(holder.photo);

		} else {

			Picasso.with(context).load(R.drawable.pic_dummy)
					.error(R.drawable.pic_dummy).into(holder.photo);

		}

		// optInt gives 0 for a missing or non-numeric value, so a box is checked only when its
		// value is exactly 1.
		holder.selectedCheckBox.setChecked(json.optInt("is_select") == 1);

		holder.parentCheckBox.setChecked(json.optInt("is_parent") == 1);

		holder.parent2CheckBox.setChecked(json.optInt("is_parent2") == 1);

		return convertView;
	}

	@Override
	public Filter getFilter() {

		if (filter == null) {
			filter = new JsonNameFilter(this);
		}
		return filter;
	}

	private class JsonNameFilter extends Filter {

		JsonAudienceAdapter adapter;

		public JsonNameFilter(JsonAudienceAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// We implement here the filter logic
			FilterResults results = new FilterResults();

			// There is no empty-constraint branch: an empty constraint still matches every entry,
			// because every string contains "", and the result is a new array.
			JSONArray filteredItems = new JSONArray();

			for (int i = 0; i < allItems.length(); i++) {

				try {

					// Case-insensitive substring match on user_name: for example, "jo" matches
					// "John". An exception is printed and skips only that entry.
					if (allItems.optJSONObject(i).optString("user_name")
							.toLowerCase()
							.contains(constraint.toString().toLowerCase())) {

						filteredItems.put(allItems.optJSONObject(i));

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			results.values = filteredItems;
			results.count = filteredItems.length();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// Replacing items narrows getCount and getView to the matches, while allItems stays
			// whole for the next filter run.
			items = (JSONArray) results.values; // has
												// the
												// filtered
												// values

			adapter.notifyDataSetChanged(); // notifies the data with new
											// filtered values

		}

	}

	/**
	 * Resetting both arrays drops any active filter result until the filter runs again.
	 */
	public void setItems(JSONArray items) {

		this.items = items;
		this.allItems = items;

		notifyDataSetChanged();
	}


    public class JsonViewHolder{
        TextView nameText;
        TextView cityText;
        CircleImageView1 photo;
        CheckBox parentCheckBox;
        CheckBox selectedCheckBox;
        CheckBox parent2CheckBox;
    }
}
