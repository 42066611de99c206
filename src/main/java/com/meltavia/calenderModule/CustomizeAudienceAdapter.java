/*
 * Binds a list of DeliveryItem objects to rows of the element_customize_audience layout, where up
 * to three checkboxes per row flip the sent, read and active flags of the row's item. The list
 * shown (items) and the full list (allItems) start as the same list. NameFilter builds a new list
 * of matching items from allItems and makes it the shown list; the item objects themselves are
 * shared, so flags set on a filtered row also show in allItems. The check-all methods, sorting and
 * clicks all work on the shown list and then redraw through notifyDataSetChanged.
 */
package com.meltavia.calenderModule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomizeAudienceAdapter extends BaseAdapter implements Filterable {

	/**
	 * Both fields hold the same list reference passed to the constructor until a filter publishes,
	 * so any reordering of items before that also reorders allItems.
	 */
	private List<DeliveryItem> items;
	private List<DeliveryItem> allItems;

	private Activity activity;
	private LayoutInflater inflater = null;

	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class CustomizeViewHolder {
		private TextView nameText;
		private TextView cityText;

		private CheckBox parentCheckBox;
		private CheckBox childCheckBox;
		private CircleImageView1 photo;
		private CheckBox parent2CheckBox;

		private LinearLayout parentLayout;
		private LinearLayout parentLayout2;

		private View parentDivider1;
		private View parentDivider2;
	}

	private NameFilter filter;

	/**
	 * Set once at construction; when true, rows hide both parent layouts and dividers and show
	 * only the child checkbox.
	 */
	private boolean parentHidden = false;

	private String tag = "CustomizeAudienceA";

	public CustomizeAudienceAdapter(Activity activity,
			List<DeliveryItem> items, boolean parentHidden) {

		this.items = items;
		this.activity = activity;
		this.parentHidden = parentHidden;

		allItems = items;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position in the shown list, so the same item gets a different id after
		// filtering or sorting.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CustomizeViewHolder holder;

		// A row is inflated only when no recycled view is given; otherwise the holder stored in
		// its tag is reused.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.element_customize_audience,
					parent, false);

			holder = new CustomizeViewHolder();

			holder.nameText = (TextView) convertView
					.findViewById(R.id.etElementCustomizeAudienceName);
			holder.cityText = (TextView) convertView
					.findViewById(R.id.etElementCustomizeAudienceCityName);
			holder.childCheckBox = (CheckBox) convertView
					.findViewById(R.id.cbElementCustomizeAudienceChild);
			holder.parentCheckBox = (CheckBox) convertView
					.findViewById(R.id.cbElementCustomizeAudienceParent);
			holder.photo = (CircleImageView1) convertView
					.findViewById(R.id.cvElementCustomizeAudience);
			holder.parent2CheckBox = (CheckBox) convertView
					.findViewById(R.id.cbAddEventParent2);

			holder.parentLayout = (LinearLayout) convertView
					.findViewById(R.id.llElementCustomizeAudienceParent);
			holder.parentLayout2 = (LinearLayout) convertView
					.findViewById(R.id.llElementCustomizeAudienceParent2);

			holder.parentDivider1 = convertView.findViewById(R.id.viewParent1);
			holder.parentDivider2 = convertView.findViewById(R.id.viewParent2);

			convertView.setTag(holder);

		} else {

			holder = (CustomizeViewHolder) convertView.getTag();

		}

		// The name field shows getDate and the city field shows getStatus; getDate is also the key
		// for the filter and for the name sort.
		holder.nameText.setText(items.get(position).getDate());
		holder.cityText.setText(items.get(position).getStatus());

		// A non-empty getDescription is loaded as the image source. Otherwise any pending Picasso
		// request on this view is cancelled, so a recycled row does not later get the previous
		// item's image, and the placeholder is shown.
		if (items.get(position).getDescription() != null
				&& !items.get(position).getDescription().equalsIgnoreCase("")) {

			Picasso.with(activity)
					.load(items.get(position).getDescription())
					.into(holder.photo);

		} else {
			Picasso.with(activity).cancelRequest(holder.photo);
			holder.photo.setImageResource(R.drawable.pic_dummy);
		}

		// In this branch the child checkbox is enabled only when getTime is non-blank after
		// trimming. The parent checkboxes get neither a checked state nor a listener here.
		if (parentHidden) {
			holder.parentLayout.setVisibility(View.GONE);
			holder.childCheckBox.setEnabled(items.get(position).getTime() != null
					&& !items.get(position).getTime().trim().equalsIgnoreCase(""));

			holder.parentLayout2.setVisibility(View.GONE);
			holder.parentDivider1.setVisibility(View.GONE);
			holder.parentDivider2.setVisibility(View.GONE);

		} else {
			holder.parentLayout.setVisibility(View.VISIBLE);
			holder.parentLayout2.setVisibility(View.VISIBLE);

			holder.parentDivider1.setVisibility(View.VISIBLE);
			holder.parentDivider2.setVisibility(View.VISIBLE);

			if (items.get(position).getTime() != null
					&& !items.get(position).getTime().trim()
							.equalsIgnoreCase("")) {
				holder.childCheckBox.setEnabled(true);
			} else {
				holder.childCheckBox.setEnabled(false);
			}

			// getMobile is compared without trimming, so a whitespace-only value still enables the
			// parent2 checkbox; checkAllParent2s uses the same test.
			if (items.get(position).getMobile() != null
					&& !items.get(position).getMobile().equalsIgnoreCase("")) {
				holder.parent2CheckBox.setEnabled(true);
			} else {
				holder.parent2CheckBox.setEnabled(false);
			}

			if (items.get(position).getRole() != null
					&& !items.get(position).getRole().trim()
							.equalsIgnoreCase("")) {
				holder.parentCheckBox.setEnabled(true);
			} else {
				holder.parentCheckBox.setEnabled(false);
			}

			// Checked states are set from the item on every bind, because a recycled view still
			// holds the previous item's state.
			if (items.get(position).isActive()) {
				holder.parent2CheckBox.setChecked(true);
			} else {
				holder.parent2CheckBox.setChecked(false);
			}

			if (items.get(position).isRead()) {
				holder.parentCheckBox.setChecked(true);
			} else {
				holder.parentCheckBox.setChecked(false);
			}

			// Listeners are replaced on every bind, so a click flips the flag of the item at the
			// position this row was last bound to.
			holder.parent2CheckBox
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							items.get(position).setActive(
									!items.get(position).isActive());

						}
					});

			holder.parentCheckBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					items.get(position).setRead(!items.get(position).isRead());

				}
			});

		}

		// The child checkbox state and listener are set in both branches, unlike the two parent
		// checkboxes.
		if (items.get(position).isSent()) {
			holder.childCheckBox.setChecked(true);
		} else {
			holder.childCheckBox.setChecked(false);
		}

		holder.childCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				items.get(position).setSent(!items.get(position).isSent());

			}
		});

		return convertView;
	}

	/**
	 * Enabling sets sent only on items whose trimmed getTime is non-empty and leaves the others as
	 * they were; disabling clears sent on every item. Only the shown list is touched, so after
	 * filtering, hidden items keep their flags.
	 */
	public void checkAllChildren(boolean enable) {

		for (DeliveryItem item : items) {
			if (enable) {
				if (item.getTime() == null
						|| item.getTime().trim().equalsIgnoreCase("")) {

				} else
					item.setSent(true);
			} else {
				item.setSent(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Same pattern as checkAllChildren: enabling marks read only where getRole is non-null and
	 * non-empty, and disabling clears every shown item.
	 */
	public void checkAllParents(boolean enable) {

		for (DeliveryItem item : items) {
			if (enable) {
				if (item.getRole() == null
						|| item.getRole().equalsIgnoreCase("")) {

				} else
					item.setRead(true);
			} else {
				item.setRead(false);
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * Returns the unfiltered list, so a caller sees the flags of every item, including those
	 * hidden by the current filter.
	 */
	public List<DeliveryItem> getAllItems() {

		return allItems;

	}

	/**
	 * Enabling sets active only where getMobile is non-empty; disabling clears it on every shown
	 * item.
	 */
	public void checkAllParent2s(boolean enable) {

		for (DeliveryItem item : items) {
			if (enable) {
				if (item.getMobile() == null
						|| item.getMobile().equalsIgnoreCase("")) {

				} else
					item.setActive(true);
			} else {
				item.setActive(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 0 sorts ascending by getCount, and any other value sorts by getDate ignoring case. The shown
	 * list is sorted in place.
	 */
	public void sortItems(int sortBy) {
		if (sortBy == 0) {
			Collections.sort(items, new IdComparator());
			notifyDataSetChanged();
		} else {
			Collections.sort(items, new NameComparator());
			notifyDataSetChanged();
		}

	}

	/**
	 * Created on first request and then reused, so each call returns the same filter.
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new NameFilter();
		}
		return filter;
	}

	private class NameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// We implement here the filter logic
			FilterResults results = new FilterResults();

			List<DeliveryItem> filteredItems = new ArrayList<DeliveryItem>();

			// A null or empty constraint makes allItems itself the shown list again, not a copy.
			if (constraint == null || constraint.length() <= 0) {

				// No filter implemented we return all the list
				results.values = allItems;
				results.count = allItems.size();

			} else {

				// Case-insensitive substring match on getDate: for example, "an" matches "Jane"
				// and "ANNA". An exception on one item, such as a null getDate, is printed and
				// only that item is skipped.
				for (int i = 0; i < allItems.size(); i++) {

					try {

						if (allItems.get(i).getDate().toLowerCase()
								.contains(constraint.toString().toLowerCase())) {

							filteredItems.add(allItems.get(i));

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				results.values = filteredItems;
				results.count = filteredItems.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// Swapping items makes later getView calls, check-all calls and sorting work on the
			// filtered list.
			items = (ArrayList<DeliveryItem>) results.values; // has
			// the
			// filtered
			// values

			notifyDataSetChanged(); // notifies the data with new
			// filtered values

		}

	}

	/**
	 * A raw Comparator that casts both arguments to DeliveryItem.
	 */
	class IdComparator implements Comparator {

		public int compare(Object obj1, Object obj2) {
			DeliveryItem o1 = (DeliveryItem) obj1;
			DeliveryItem o2 = (DeliveryItem) obj2;
			return compareById(o1, o2);
		}

		public int compareById(DeliveryItem o1, DeliveryItem o2) {
			// The sign of the difference gives the order: counts 3 and 7 give -4, so the count-3
			// item comes first.
			return (o1.getCount() - o2.getCount());
		}
	}

	class NameComparator implements Comparator {

		public int compare(Object obj1, Object obj2) {
			DeliveryItem o1 = (DeliveryItem) obj1;
			DeliveryItem o2 = (DeliveryItem) obj2;
			return compareByName(o1, o2);
		}

		public int compareByName(DeliveryItem o1, DeliveryItem o2) {
			// Orders by getDate ignoring case, so "bob" and "Bob" compare equal and keep their
			// relative order.
			return o1.getDate().compareToIgnoreCase(o2.getDate());
		}
	}
}
