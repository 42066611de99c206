/*
 * Lists search results held in a JSONArray of objects with title, class_list and date keys,
 * inflating one row per item. The filter builds those objects from the shared CalendarActivity.D
 * event array. A query matches an event when the event's title contains it, ignoring case, and
 * each entry in that event's class_list becomes its own row. Publishing swaps the adapter's array
 * and installs a fresh adapter on Search.resultsList.
 */
package com.meltavia.calenderModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.Search;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter implements Filterable {

	Context context = null;

	LayoutInflater inflater = null;

	JSONArray items = null;

	/**
	 * Used only to pass on to the replacement adapter that is created after filtering.
	 */
	JSONArray sourceItems = null;

	SearchFilter searchFilter;

	public SearchResultAdapter(Context c, JSONArray sourceItems, JSONArray filteredItems) {
		context = c;
		this.sourceItems = sourceItems;
		this.items = filteredItems;
	}

	public int getCount() {
		return items.length();
	}

	public Object getItem(int position) {
		// Returns null instead of throwing when the position is out of range or the entry is not
		// an object.
		return items.optJSONObject(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		TextView tvTitel, tvClass, tvDate;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is never reused.
		view = inflater.inflate(R.layout.element_calender_new, null);
		tvTitel = (TextView) view.findViewById(R.id.tvElementCalendeNewTital);
		tvClass = (TextView) view.findViewById(R.id.tvElementCalendeNewClass);
		tvDate = (TextView) view.findViewById(R.id.tvElementCalendeNewDate);
		JSONObject obj = items.optJSONObject(position);
		tvTitel.setText(obj.optString("title"));
		// Here class_list is a single class name string written by the filter, not the event's
		// array.
		tvClass.setText(obj.optString("class_list"));
		tvDate.setText(obj.optString("date"));
		return view;
	}

	public long getItemId(int position) {
		return position;
	}

	public Filter getFilter() {
		if (searchFilter == null) {
			searchFilter = new SearchFilter();
		}
		return searchFilter;
	}

	private class SearchFilter extends Filter {
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();
			JSONArray tempList =new JSONArray();
			JSONArray shippings = CalendarActivity.D;

			// Only a non-empty query rebuilds the list, while a null or empty one hands back the
			// current items unchanged.
			if (constraint != null && constraint.length() > 0) {
				for (int i=0;i < CalendarActivity.D.length();i++) {
					// An event with no class_list array yields no rows, even when its title
					// matches, because the inner loop's condition fails at once.
					JSONObject obj = CalendarActivity.D.optJSONObject(i);

					CharSequence uConstraint = constraint;

					// one result entry per class of a matching event
					for(int j=0;CalendarActivity.D.optJSONObject(i).optJSONArray("class_list") != null && j< CalendarActivity.D.optJSONObject(i).optJSONArray("class_list").length();j++) {
						// Example: the query "Ex" matches the title "Final exam", so an event with
						// two classes yields two rows with the same title, date and ids but
						// different class names.
						if (obj.optString("title").toLowerCase().contains(uConstraint.toString().toLowerCase())) {

							try {
								JSONObject item = new JSONObject();
								item.put("title", CalendarActivity.D.optJSONObject(i).optString("title"));
								// The event's event_date is stored under date, the key that
								// getView reads.
								item.put("date", CalendarActivity.D.optJSONObject(i).optString("event_date"));
								item.put("class_list", CalendarActivity.D.optJSONObject(i).optJSONArray("class_list").optJSONObject(j).optString("class_name"));
								item.put("schedule_id",CalendarActivity.D.optJSONObject(i).optString("schedule_id"));
								item.put("schedule_type",CalendarActivity.D.optJSONObject(i).optString("schedule_type"));
								item.put("exam_id",CalendarActivity.D.optJSONObject(i).optString("exam_id"));
								tempList.put(item);
							} catch (Exception e) {
								// A failed put drops only this row, and filtering goes on.
								e.printStackTrace();
							}

						}
					}
				}

				results.values = tempList;
				results.count = tempList.length();
			} else {
				results.values = SearchResultAdapter.this.items;
				results.count = SearchResultAdapter.this.items.length();
			}
			return results;
		}

		protected void publishResults(CharSequence constraint,FilterResults results) {
			SearchResultAdapter.this.items = (JSONArray) results.values;
			notifyDataSetChanged();
			// The replacement adapter starts with these filtered items, so a later empty query
			// returns this filtered set rather than every event.
			Search.resultsList.setAdapter(new SearchResultAdapter(context, sourceItems, items));
		}
	}
}
