/*
 * Shows attendance history rows, one per class record; rows where attendance has been taken also
 * show faculty, subject, time and the absent, present and late counts. Tapping a row's button
 * packs that record's fields into an Intent, saves the department id and document JSON in
 * PrefsHelper, sets the Intent as the host activity's result and finishes the activity. The more
 * icon opens a popup whose only visible choice is delete; after a confirmation dialog, the record
 * is passed to AttendanceDeleteListener. filter narrows the shown rows using a copy of the list
 * taken at construction.
 */
package com.meltavia.calenderModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavia.calenderModule.AttendanceActivity;
import com.meltavia.model.AttendanceHistoryModel;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for show attendance history of admin
 */
public class AttendanceHistoryAdapter extends BaseAdapter {
	/**
	 * Variables Declaration.
	 */
	private List<AttendanceHistoryModel> attendanceList;
	/**
	 * Copy of the list as passed to the constructor; filter always rebuilds attendanceList from
	 * this copy, so records added to the caller's list afterwards never come back after filtering.
	 */
	private ArrayList<AttendanceHistoryModel> allItems;
	private LayoutInflater inflater = null;
	private String tag = "AdapterAdminView";
	private int limit = 10;
	private Activity activity;
	/**
	 * Kept between calls so that tapping the more icon while the popup is showing dismisses it
	 * instead of opening a second one.
	 */
	private PopupWindow popupWindow;
	private AttendanceDeleteListener deleteListener;
    /**
     * Not used for display; it is passed unchanged to the result Intent as "isStandardAvailable".
     */
    private boolean standardAvailable;

	/**
	 * Constructor.
	 *
	 * @param activity Calling activity.
	 * @param datas    List.
	 * @param uriPart  Not used.
	 * @param load     Not used.
     * @param deleteListener Called when an item is deleted.
	 */
	public AttendanceHistoryAdapter(Activity activity, List<AttendanceHistoryModel> datas, String uriPart, boolean load,
			AttendanceDeleteListener deleteListener,boolean standardAvailable) {
		// Stored by reference, not copied, so clear and filter change the caller's own list in
		// place.
		this.attendanceList = datas;
		this.allItems = new ArrayList<>();
		// The copy is filled before any filtering, so it holds every record passed in.
		allItems.addAll(attendanceList);
		this.activity = activity;
		this.deleteListener=deleteListener;
        this.standardAvailable = standardAvailable;



			// Inflater from the activity, used by getView to create rows that are not recycled.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// Counts the currently shown rows, which after filter can be fewer than allItems.
		return attendanceList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return attendanceList.get(arg0);
	}

	/**
	 * Empties the shown list and the backing copy, so a later filter("") has nothing to restore.
	 */
	public void clear() {
		attendanceList.clear();
		allItems.clear();

		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids shift whenever filter changes the shown list.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		/* Initialization */

		if (convertView == null)
			convertView = inflater.inflate(R.layout.element_admin_view, parent, false);

		// Declared final because the click handler reads the class name and the class id tag back
		// from this view.
		final TextView classText = (TextView) convertView.findViewById(R.id.tvElementAdminViewClass);
		Button takeText = (Button) convertView.findViewById(R.id.btElementAdminViewTake);
		final TextView presentText = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLike);

		final TextView absentText = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLike1);
		TextView last_event = (TextView) convertView.findViewById(R.id.tvElementAdminViewDate);
		TextView late_event = (TextView) convertView.findViewById(R.id.tvElementDiscussionListItemLike2);
		TextView element_fac = (TextView) convertView.findViewById(R.id.tvElementFaculty);
		TextView element_subject = (TextView) convertView.findViewById(R.id.tvElementSubject);

		/* Set data */
		classText.setText(attendanceList.get(position).getClass_name());
		// The class id is stored as the view's tag and sent as "class_id" when the button is
		// tapped.
		classText.setTag(attendanceList.get(position).getClass_id());

		// When attendance_taken is 0, the button is set and faculty, subject, time and counts
		// are cleared. They are filled in only for taken rows.
		if (attendanceList.get(position).getAttendance_taken() == 0) {
			// convertView may be a recycled row that was in the taken state, so this branch must
			// hide or empty every field the other branch fills in.
			element_fac.setVisibility(View.GONE);
			element_subject.setVisibility(View.GONE);
			last_event.setText("");
			absentText.setText("");
			presentText.setText("");
			late_event.setText("");
			takeText.setText(activity.getString(R.string.attendanceHistoryTake));
			takeText.setBackgroundColor(ContextCompat.getColor(activity, R.color.light_red));
		} else {
			// The faculty line appears only when created_by is non-null and non-empty; otherwise
			// it is hidden so a recycled row keeps no old name.
			if (attendanceList.get(position).getCreated_by() != null &&
					!attendanceList.get(position).getCreated_by().equalsIgnoreCase("")) {

				element_fac.setVisibility(View.VISIBLE);
				element_fac.setText(activity.getString(R.string.attendanceHistoryFaculty) + attendanceList.get(position).getCreated_by());
			}else
			{
				element_fac.setVisibility(View.GONE);
			}


			// The subject line is shown only when the trimmed subject name is non-empty.
			if (attendanceList.get(position).getSubject_name().trim().equalsIgnoreCase("")) {

				element_subject.setVisibility(View.GONE);
			}else
			{
				element_subject.setVisibility(View.VISIBLE);
				element_subject.setText(activity.getString(R.string.attendanceHistorySubject) + attendanceList.get(position).getSubject_name());
			}
			// The all-zero timestamp is shown as empty text; any other time string is shown as
			// received.
			last_event.setText(attendanceList.get(position).getTime().equalsIgnoreCase("0000-00-00 00:00:00") ? "" : attendanceList
					.get(position).getTime());

			// Each count is concatenated with an empty string so that text, not a number, is
			// passed to setText.
			absentText.setText("" + attendanceList.get(position).getTotal_a());
			presentText.setText("" + attendanceList.get(position).getTotal_p());
			late_event.setText("" + attendanceList.get(position).getTotal_l());
			takeText.setText(activity.getString(R.string.attendanceHistoryTaken));
			takeText.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_700));
		}
		// The handler is attached for taken and untaken rows alike; both return the same set of
		// extras.
		takeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // The record's documents are serialized with Gson into one JSON string so they can
                // travel as a String extra and as a preference value.
                Gson gsonparser = new Gson();
                ArrayList<Object> document_array = new ArrayList<Object>();
                document_array.addAll(attendanceList.get(position).getDocument_array());
                String documentData = gsonparser.toJson(document_array);
				// "check" is always true here; the class name and id come from the row's views,
				// and all other values come from the model at this position.
				Intent intent = new Intent(activity,
						AttendanceActivity.class)
						.putExtra("class_name", classText.getText().toString())
						.putExtra("class_id", classText.getTag().toString())
						.putExtra("date", attendanceList.get(position).getReal_time())
						.putExtra("check", true)
						.putExtra("subject_name", attendanceList.get(position).getSubject_name())
						.putExtra("subject_id", attendanceList.get(position).getSubject_id())
						.putExtra("creator", attendanceList.get(position).getCreated_by())
						.putExtra("creator_id",attendanceList.get(position).getCreated_id())
						.putExtra("standard_id", attendanceList.get(position).getStandard_id())
						.putExtra("standard_name", attendanceList.get(position).getStandard_name())
						.putExtra("timestamp_key", attendanceList.get(position).getTimestamp_key())
						.putExtra("caption",attendanceList.get(position).getCaption())
                        .putExtra("departmentName",attendanceList.get(position).getDepartmentName())
						.putExtra("departmentId",attendanceList.get(position).getDepartment_id())
                        .putExtra("isStandardAvailable",standardAvailable)
						.putExtra("documentData",documentData);

				// The department id and document JSON are also saved in PrefsHelper, and commit
				// runs after both puts.
				PrefsHelper.put("departmentIDAttendance",String.valueOf(attendanceList.get(position).getDepartment_id()));
                PrefsHelper.put("documentData",documentData);

                PrefsHelper.commit();
				// The result must be set before finish so it is delivered to the activity that
				// started this one.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});

		ImageView imgAttachment = (ImageView) convertView.findViewById(R.id.imgAttachment);
		// The attachment icon is shown only when the document list is non-null and non-empty;
		// INVISIBLE keeps its space so the row layout does not shift.
		if(attendanceList.get(position).getDocument_array()!=null && attendanceList.get(position).getDocument_array().size()>0){

			imgAttachment.setVisibility(View.VISIBLE);

		}else{

			imgAttachment.setVisibility(View.INVISIBLE);
		}

		imgAttachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		final ImageView imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
		// The more icon is always shown, whether or not attendance was taken.
		imgMore.setVisibility(View.VISIBLE);

		imgMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the record at this row's position and anchors the popup below the icon.
				showMorePopup(attendanceList.get(position), imgMore);
			}
		});

		return convertView;
	}

	/**
	 * Lower-cases the text with the default locale and keeps records whose class name or non-null
	 * created_by contains it; for example "mat" keeps a class named "Maths". An empty string
	 * restores every record in allItems.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// The shown list is cleared and refilled from allItems each time, so filters do not stack:
		// filter("ma") followed by filter("m") still searches every record.
		attendanceList.clear();
		if (charText.length() == 0) {
			attendanceList.addAll(allItems);
		} else {
			for (AttendanceHistoryModel vo:allItems) {
				if (vo.getClass_name().toLowerCase(Locale.getDefault()).contains(charText) || (vo.getCreated_by() != null && vo.getCreated_by().toLowerCase(Locale.getDefault()).contains(charText))) {
					attendanceList.add(vo);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Inflates a fresh popup view on each call; a new popup is created and shown below imgMore
	 * only when none is showing, otherwise the current one is dismissed.
	 */
	public void showMorePopup(final AttendanceHistoryModel model, ImageView imgMore) {
		LayoutInflater inflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.element_discussion_list_edit, null, false);
		if (popupWindow == null || !popupWindow.isShowing()) {
			// Initialize a new instance of popup window
			popupWindow = new PopupWindow(
					popupView,
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT, false
			);

			// A non-null background, together with focusable and outside-touchable, lets a touch
			// outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext().getResources(), ""));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(imgMore);
		} else {
			popupWindow.dismiss();
		}
		TextView tvElementDiscussionListEdit = (TextView) popupView.findViewById(R.id.tvElementDiscussionListEdit);
		TextView tvElementDiscussionListDelete = (TextView) popupView.findViewById(R.id.tvElementDiscussionListDelete);
		TextView tvElementDiscussionWatchList = (TextView) popupView.findViewById(R.id.tvElementDiscussionWatchList);
		// Of the three menu entries, only delete is shown.
		tvElementDiscussionWatchList.setVisibility(View.GONE);
		tvElementDiscussionListEdit.setVisibility(View.GONE);
		tvElementDiscussionListDelete.setVisibility(View.VISIBLE);
		tvElementDiscussionListDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is closed before the confirmation dialog opens, so the two never
				// appear together.
				popupWindow.dismiss();
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.historyAttendanceDeleteTitle))
						.setMessage(activity.getString(R.string.historyAttenfanceDeleteDialog))
						.setPositiveButton(activity.getString(R.string.historyAttendanceDelete), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The adapter does not remove the record itself; the listener must
								// carry out the deletion and update the list.
								deleteListener.onItemDelete(model);

							}
						})

						.setNegativeButton(activity.getString(R.string.historyAttendanceCancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});
	}
	/**
	 * Implemented by the host so that a confirmed delete can be handled outside the adapter.
	 */
	public interface AttendanceDeleteListener{
		public void onItemDelete(AttendanceHistoryModel model);
	}
}
