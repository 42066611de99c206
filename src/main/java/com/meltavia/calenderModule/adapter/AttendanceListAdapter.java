/*
 * Shows attendance rows in a RecyclerView and lets the user mark each row present, absent or leave
 * by tapping it. A status map, passed in by the caller and returned by getStatusMap, holds the
 * current status code for each record key. bindRow fills any missing key with the default status,
 * lets the record's url value override it, and draws the result. The tap handler cycles the status
 * and also writes a numeric priority into the record, which the status sorts read. filter rebuilds
 * the shown list from a copy saved by the constructor or setRecords, then sorts it.
 */
package com.meltavia.calenderModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.DeliveryDetails;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.AttendanceViewHolder> {

	private Context context;

	private List<DeliveryDetails> records;

	/**
	 * Source list for filter, which empties records and refills it from here, so this must stay a
	 * separate list object.
	 */
	private ArrayList<DeliveryDetails> filteredRecords;

	private String logTag = "AttendanceListAdapter";

	/**
	 * Read once in the constructor; when false, no dial listeners are attached to the phone
	 * numbers.
	 */
	private boolean hasTelephony;

	// Status per record id: "1" present, "2" absent, "3" leave
	private Map<String, String> statusMap;

	// Record ids whose status was set by tapping; the url no longer overrides these
	private Set<String> tappedKeys = new HashSet<String>();

	private int sortMode;

	/**
	 * Status code stored for a record that has no map entry when it is bound. It starts at 1
	 * (present) and is replaced by resetStatuses.
	 */
	private int defaultStatus;

	/**
	 * @param records
	 *            List of DeliveryDetails objects to show
	 * @param context
	 *            Context from Activity or Fragment
	 * @param statusMap
	 *            Map of status of all audience
	 * @param sortMode
	 *            Type of sort checked on activity
	 */
	public AttendanceListAdapter(List<DeliveryDetails> records, Context context, Map<String, String> statusMap, int sortMode) {
		this.records = records;
		// filter restores from this copy, not from the caller's list.
		this.filteredRecords = new ArrayList<DeliveryDetails>();
		filteredRecords.addAll(records);
		this.context = context;
		this.hasTelephony = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		this.statusMap = statusMap;
		this.defaultStatus = 1;
		this.sortMode = sortMode;

	}

	@Override
	public void onBindViewHolder(AttendanceViewHolder holder, int position) {
		bindRow(holder, position);
	}

	@Override
	public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public AttendanceViewHolder inflateHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		View root = LayoutInflater.from(context).inflate(R.layout.element_attendance_list, parent, false);
		return new AttendanceViewHolder(root);
	}

	/**
	 * Fills one row from records.get(position) and installs its listeners. The map-based status is
	 * drawn first and a url value may redraw it afterwards, so the url wins on every bind until
	 * the row's key is in tappedKeys.
	 */
	public void bindRow(final AttendanceViewHolder holder, final int position) {

		holder.nameView.setText(records.get(position).getTitle());
		holder.subtitleView.setText(records.get(position).getType() + "");

		// A row bound for the first time gets the current default, so the map gains an entry for
		// every record that has been shown. Example: after resetStatuses(3), each newly bound row
		// is stored as "3" and shown as L.
		if (statusMap.get("" + records.get(position).getPageSize()) == null) {
			statusMap.put("" + records.get(position).getPageSize(), defaultStatus + "");
		}

		final View root = holder.getRoot();

		// Any stored value other than "2" or "3" falls through to present.
		if (statusMap.get("" + records.get(position).getPageSize()).equalsIgnoreCase("2")) {
			holder.statusView.setText("A");
			holder.statusView.setBackgroundResource(R.drawable.round_bg_red_x);
			root.setBackgroundResource(R.drawable.border_red);

		} else if (statusMap.get("" + records.get(position).getPageSize()).equalsIgnoreCase("3")) {
			holder.statusView.setText("L");
			root.setBackgroundResource(R.drawable.border_yello);
			holder.statusView.setBackgroundResource(R.drawable.round_bg_yellow);
		} else {
			holder.statusView.setText("P");
			root.setBackgroundResource(R.drawable.border_green);
			holder.statusView.setBackgroundResource(R.drawable.round_green_dark);
		}

		// The body holds the photo address. It is loaded at 50x50 with center crop and no
		// memory-cache read or write, and the default icon shows while loading and on error.
		if (!records.get(position).getBody().equalsIgnoreCase("")) {
			Picasso.with(context).load(records.get(position).getBody()).error(R.drawable.ic_user_class).config(Bitmap.Config.RGB_565).placeholder(R.drawable.ic_user_class).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(50, 50).centerCrop().into(holder.photoView);
		} else {
			holder.photoView.setImageResource(R.drawable.ic_user_class);
		}

		// Each number row is hidden when its value is null or blank. The number is also kept as
		// the view's tag, which the dial listener reads.
		if (records.get(position).getSubtitle() != null && !records.get(position).getSubtitle().trim().equalsIgnoreCase("")) {
			holder.studentMobileRow.setVisibility(View.VISIBLE);
			holder.studentMobileView.setText(records.get(position).getSubtitle());
			holder.studentMobileView.setTag(records.get(position).getSubtitle());
		} else {
			holder.studentMobileRow.setVisibility(View.GONE);
		}

		if (records.get(position).getFooter() != null && !records.get(position).getFooter().trim().equalsIgnoreCase("")) {
			holder.parentMobileRow.setVisibility(View.VISIBLE);
			holder.parentMobileView.setText(records.get(position).getFooter());
			holder.parentMobileView.setTag(records.get(position).getFooter());
		} else {
			holder.parentMobileRow.setVisibility(View.GONE);
		}

		holder.historyOne.setText("P");
		holder.historyTwo.setText("A");
		holder.historyTwo.setTextColor(context.getResources().getColor(R.color.attendance_red));
		holder.historyThree.setText("P");
		holder.historyFour.setText("P");
		holder.historyFive.setText("A");
		holder.historyFive.setTextColor(context.getResources().getColor(R.color.attendance_red));

		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call. Any
		// failure, such as no app to handle the intent, is only printed.
		if (hasTelephony) {
			holder.studentMobileView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						Animation animation = new AlphaAnimation(0.5f, 1.2f);
						animation.setDuration(2500);
						v.startAnimation(animation);
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + holder.studentMobileView.getTag()));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			holder.parentMobileView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						Animation animation = new AlphaAnimation(0.5f, 1.2f);
						animation.setDuration(2500);
						v.startAnimation(animation);
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + holder.parentMobileView.getTag()));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		// A record with error count 1 gets a disabled row, so taps on it do not cycle its status.
		if (records.get(position).getErrorCount() == 1) {
			holder.root.setEnabled(false);
		} else {
			holder.root.setEnabled(true);
		}

		// A non-empty url overrides the map on every bind until the row is tapped. A status changed
		// by tapping is kept when this row is bound again. "l" and "a" match case-insensitively; any
		// other value records present.
		if (records.get(position).getUrl() != null && records.get(position).getUrl().length() > 0 && !tappedKeys.contains("" + records.get(position).getPageSize())) {
			if (records.get(position).getUrl().equalsIgnoreCase("l")) {
				holder.statusView.setText("L");
				root.setBackgroundResource(R.drawable.border_yello);
				holder.statusView.setBackgroundResource(R.drawable.round_bg_yellow);
				statusMap.put("" + records.get(position).getPageSize(), "3");
			} else if (records.get(position).getUrl().equalsIgnoreCase("a")) {
				holder.statusView.setText("A");
				holder.statusView.setBackgroundResource(R.drawable.round_bg_red_x);
				root.setBackgroundResource(R.drawable.border_red);
				statusMap.put("" + records.get(position).getPageSize(), "2");
			} else {
				statusMap.put("" + records.get(position).getPageSize(), "1");
			}
		}

		// Holders are reused, so the previous record's history cells are removed before the new
		// ones are added.
		holder.historyContainer.removeAllViews();
		if (records.get(position).getRecipients() != null) {

			if (records.get(position).getRecipients().size() > 0) {
				holder.historyWrapper.setVisibility(View.VISIBLE);
			} else {
				holder.historyWrapper.setVisibility(View.GONE);
			}

			// Each entry becomes a 70x70 pixel cell with a 10 pixel bottom margin. Entries p, l
			// and a are colored; any other value keeps its cell but hides the text.
			for (int i = 0; i < records.get(position).getRecipients().size(); i++) {

				View childLayout = LayoutInflater.from(context).inflate(R.layout.view_text, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 70);
				params.setMargins(0, 0, 0, 10);
				childLayout.setLayoutParams(params);
				TextView txtAttendanceData = (TextView) childLayout.findViewById(R.id.txtAttendanceData);
				txtAttendanceData.setText(records.get(position).getRecipients().get(i).toUpperCase());

				if (records.get(position).getRecipients().get(i).equalsIgnoreCase("p")) {
					txtAttendanceData.setTextColor(ContextCompat.getColor(context, R.color.green_dark));
				} else if (records.get(position).getRecipients().get(i).equalsIgnoreCase("l")) {
					txtAttendanceData.setTextColor(ContextCompat.getColor(context, R.color.attendance_leave_letter));
				} else if (records.get(position).getRecipients().get(i).equalsIgnoreCase("a")) {
					txtAttendanceData.setTextColor(ContextCompat.getColor(context, R.color.darkred));
				} else {
					txtAttendanceData.setVisibility(View.GONE);
				}
				holder.historyContainer.addView(childLayout);
			}
		}

		if (root != null) {
			// Each tap moves P to A, A to L and L to P, decided from the letter now shown. Every
			// step writes both the map code and the record priority (1 present, 2 absent, 3
			// leave), and marks the key as tapped so later binds keep it.
			root.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {

					Animation animation = new AlphaAnimation(0.5f, 1.2f);
					animation.setDuration(1200);
					view.startAnimation(animation);
					tappedKeys.add("" + records.get(position).getPageSize());

					if (holder.statusView.getText().toString().trim().equals("P")) {
						// present, change to Absent
						holder.statusView.setText("A");

						records.get(position).setPriority(2);
						statusMap.put("" + records.get(position).getPageSize(), "2");
						holder.statusView.setBackgroundResource(R.drawable.round_bg_red_x);
						view.setBackgroundResource(R.drawable.border_red);

					} else if (holder.statusView.getText().toString().trim().equals("L")) {
						// Leave, change to Present
						holder.statusView.setText("P");
						records.get(position).setPriority(1);
						holder.statusView.setBackgroundResource(R.drawable.round_green_dark);
						view.setBackgroundResource(R.drawable.border_green);
						statusMap.put("" + records.get(position).getPageSize(), "1");

					} else {
						// Absent, change to Leave
						statusMap.put("" + records.get(position).getPageSize(), "3");
						holder.statusView.setText("L");
						records.get(position).setPriority(3);
						holder.statusView.setBackgroundResource(R.drawable.round_bg_yellow);
						view.setBackgroundResource(R.drawable.border_yello);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 after clearRecords has set the list to null.
		return (null != records ? records.size() : 0);
	}

	/**
	 * Only the shown list is replaced; filteredRecords keeps its old contents, so a later filter
	 * works from the list given to the constructor or to setRecords. The new list is shown in the
	 * order given.
	 */
	public void replaceRecords(List<DeliveryDetails> records, int sortByMode) {
		this.records = null;
		this.records = records;
		notifyDataSetChanged();
		sortMode = sortByMode;
	}

	public void clearRecords() {
		// The list stays null until replaceRecords or setRecords supplies one; filter and sortBy
		// require a list to be set first.
		records = null;
		notifyDataSetChanged();
	}

	/**
	 * Sort list alphabetically
	 */
	class NameComparator implements Comparator<DeliveryDetails> {

		@Override
		public int compare(DeliveryDetails o1, DeliveryDetails o2) {
			return compareByName(o1, o2);
		}

		public int compareByName(DeliveryDetails o1, DeliveryDetails o2) {
			return (o1.getTitle().compareToIgnoreCase(o2.getTitle()));
		}
	}

	/**
	 * Sort list by type
	 */
	class ContactComparator implements Comparator<DeliveryDetails> {

		@Override
		public int compare(DeliveryDetails o1, DeliveryDetails o2) {
			return compareByContact(o1, o2);
		}

		public int compareByContact(DeliveryDetails o1, DeliveryDetails o2) {
			return (o1.getType().compareToIgnoreCase(o2.getType()));
		}
	}

	/**
	 * Sort list by status, descending, with leave counted as 0
	 */
	class StatusRankComparator implements Comparator<DeliveryDetails> {

		@Override
		public int compare(DeliveryDetails o1, DeliveryDetails o2) {
			return compareByStatusRank(o1, o2);
		}

		public int compareByStatusRank(DeliveryDetails o1, DeliveryDetails o2) {
			// The operands are swapped (o2 first), so the order is descending, and priority 3
			// ranks as 0. Example: priorities 1, 2 and 3 rank 1, 2 and 0, and sort as 2, 1, 3:
			// absent, then present, then leave.
			int a1 = o2.getPriority() == 3 ? 0 : o2.getPriority();
			int a2 = o1.getPriority() == 3 ? 0 : o1.getPriority();
			return a1 - a2;
		}
	}

	/**
	 * Sort list by status
	 */
	class StatusComparator implements Comparator<DeliveryDetails> {

		@Override
		public int compare(DeliveryDetails o1, DeliveryDetails o2) {
			return compareByStatus(o1, o2);
		}

		public int compareByStatus(DeliveryDetails o1, DeliveryDetails o2) {
			// Ascending by priority: 1, 2, 3, which is present, then absent, then leave.
			return (o1.getPriority() - o2.getPriority());
		}
	}

	/**
	 * Sort listItem wise
	 * 
	 * @param mode
	 *            Status mode to sort list item wise
	 */
	public void sortBy(int mode) {
		// Sorts records in place, logs the resulting order and notifies; a mode other than 0 to 3
		// changes nothing. Modes 2 and 3 read the record priority, which taps update; the status
		// map is not consulted.
		if (mode == 0) { // alphabetic
			Collections.sort(records, new NameComparator());
			for (int i = 0; i < records.size(); i++) {
				Log.e(logTag, "sort: " + i + " " + records.get(i).getTitle());
			}
			notifyDataSetChanged();
		} else if (mode == 1) { // type
			Collections.sort(records, new ContactComparator());
			for (int i = 0; i < records.size(); i++) {
				Log.e(logTag, "sort: " + i + " " + records.get(i).getType());
			}
			notifyDataSetChanged();
		} else if (mode == 2) { // status type
			Collections.sort(records, new StatusRankComparator());
			for (int i = 0; i < records.size(); i++) {
				Log.e(logTag, "sort: " + i + " " + records.get(i).getPriority());
			}
			notifyDataSetChanged();
		} else if (mode == 3) {
			Collections.sort(records, new StatusComparator());
			for (int i = 0; i < records.size(); i++) {
				Log.e(logTag, "sort: " + i + " " + records.get(i).getPriority());
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Return current record statuses
	 * 
	 * @return Map of id as key and status as value
	 */
	public Map<String, String> getStatusMap() {
		return statusMap;
	}

	/**
	 * Resets statuses of all audience and sets new statuses as
	 * default on audience
	 * 
	 * @param status
	 *            Default status to set on unrecorded (new) items
	 */
	public void resetStatuses(int status) {
		// tappedKeys is cleared as well, so url values apply again on the next bind of each row.
		statusMap.clear();
		tappedKeys.clear();
		defaultStatus = status;
		notifyDataSetChanged();
	}

	/**
	 * Filters the records whose name or type contains the query, then sorts
	 * them.
	 * 
	 * @param query
	 *            Text to search for
	 * @param type
	 *            "Name" sorts by name, anything else by type
	 */
	public void filter(String query, String type) {

		// The query is lowercased with the default locale, as are title and type below, so the
		// match ignores case.
		query = query.toLowerCase(Locale.getDefault());
		// records is emptied in place and refilled from filteredRecords, and an empty query
		// restores every record. Example: the query "an" keeps a record titled "Planet" or a
		// record whose type is "scan".
		records.clear();
		if (query.length() == 0) {
			records.addAll(filteredRecords);
			if (type.equalsIgnoreCase("Name")) {
				sortBy(0);
			} else {
				sortBy(1);
			}
		} else {
			for (DeliveryDetails dd : filteredRecords) {
				if (dd.getTitle().toLowerCase(Locale.getDefault()).contains(query) || dd.getType().toLowerCase(Locale.getDefault()).contains(query)) {
					records.add(dd);
				}
			}
			if (type.equalsIgnoreCase("Name")) {
				sortBy(0);
			} else {
				sortBy(1);
			}
		}
		// sortBy has already notified, so this is a second full refresh.
		notifyDataSetChanged();
	}

	/**
	 * @param mList
	 *            List of objects to be set as the new set of audience records
	 */
	public void setRecords(List<DeliveryDetails> mList) {
		// Both the shown list and the filter source change. filteredRecords is refilled from mList
		// rather than replaced, so it stays a separate list that filter can restore from.
		this.records = null;
		filteredRecords.clear();
		this.records = mList;
		filteredRecords.addAll(mList);
		notifyDataSetChanged();
	}

	public class AttendanceViewHolder extends RecyclerView.ViewHolder {

		private TextView statusView, subtitleView, nameView, parentMobileView, studentMobileView, historyOne, historyTwo, historyThree, historyFour, historyFive;

		private ImageView photoView;

		private LinearLayout parentMobileRow, studentMobileRow, historyContainer, historyWrapper;

		private View root;

		public View getRoot() {
			return this.root;
		}

		/**
		 * Looks up each child view once so bindRow can set them without repeated searches.
		 */
		public AttendanceViewHolder(View root) {
			super(root);
			this.root = root;
			this.nameView = (TextView) root.findViewById(R.id.etElementAttendanceListName);
			this.photoView = (ImageView) root.findViewById(R.id.cvElementAttendanceList);
			this.subtitleView = (TextView) root.findViewById(R.id.tvElementAttendanceList);
			this.statusView = (TextView) root.findViewById(R.id.tvElementAttendanceListSelect);
			this.parentMobileRow = (LinearLayout) root.findViewById(R.id.llAttendanceParentMobile);
			this.studentMobileRow = (LinearLayout) root.findViewById(R.id.llAttendanceStudentMobile);
			this.parentMobileView = (TextView) root.findViewById(R.id.tvAttendanceParentMobile);
			this.studentMobileView = (TextView) root.findViewById(R.id.tvAttendanceStudentMobile);
			historyOne = (TextView) root.findViewById(R.id.txtPreviousAttendanceOne);
			historyTwo = (TextView) root.findViewById(R.id.txtPreviousAttendanceTwo);
			historyThree = (TextView) root.findViewById(R.id.txtPreviousAttendanceThree);
			historyFour = (TextView) root.findViewById(R.id.txtPreviousAttendanceFour);
			historyFive = (TextView) root.findViewById(R.id.txtPreviousAttendanceFive);
			historyContainer = (LinearLayout) root.findViewById(R.id.linearAttendanceHistory);
			historyWrapper = (LinearLayout) root.findViewById(R.id.linearAttendanceHistoryContainer);
		}
	}
}
