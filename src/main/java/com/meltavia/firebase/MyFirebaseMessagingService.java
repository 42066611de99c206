/*
 * Receives push messages from Firebase Cloud Messaging and turns them into local broadcasts,
 * stored state and system notifications. onMessageReceived forwards a notification body to in-app
 * listeners, then parses the data payload and passes it to routeNotification, which picks one
 * handler by the "notification_type" string. Most handlers read a title and message, build an
 * Intent for a target screen and post it through showNotification. The discussion, like and
 * comment handlers instead consult the shared AppConfig flags, so an open screen is refreshed by
 * broadcast rather than shown a notification, and they keep running topic and like lists in
 * PrefsHelper.
 */
package com.meltavia.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.meltavia.HomeWorkModule.activities.AddHomeWorkActivity;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.NotificationHelper2;
import com.meltavia.activity.WishingOccasionActivity;
import com.meltavia.announcement.AnnouncementListActivity;
import com.meltavia.authenticationModule.AuthenticationLoginActivity;
import com.meltavia.calenderModule.CalendarActivity;
import com.meltavia.calenderModule.EventDetails;
import com.meltavia.calenderModule.HistoryAttendance;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.meltavia.classroom.ClassRoomDetaiilActivity;
import com.meltavia.classroom.NotificationActivity;
import com.meltavia.classroom.model.MaterialStore;
import com.meltavia.classroom.materialstore.FragmentHelperActivity;
import com.meltavia.classroom.utill.AppConfig;
import com.meltavia.common.UserSession;
import com.meltavia.discussionModule.DiscussionDetails;
import com.meltavia.discussionModule.DiscussionFormatter;
import com.meltavia.examSchedulerRevised.activity.ExamResultAdminActivity;
import com.meltavia.examSchedulerRevised.activity.ExamResultStudentActivity;
import com.meltavia.examSchedulerRevised.activity.ExamScheduleDetailsListActivity;
import com.meltavia.holidayCalendarModule.activities.HolidayCalenderActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.activity.FacultyMyLeaveActivity;
import com.meltavia.leaveManagmentModule.activity.StudentLeaveManagementActivity;
import com.meltavia.leaveManagmentModule.activity.StudentMyLeaveActivity;
import com.meltavia.transportation.LiveTrackingActivity;
import com.meltavia.userRemarksModule.RemarkDetailsActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webview.WebViewIntentFactory;
import com.storage.prefs.PrefsHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.myclasscampus.meltavia.R;

import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

	/**
	 * Replaced with a new helper on every showNotification call, so it only ever holds the helper
	 * used for the most recent notification.
	 */
	private NotificationHelper2 notificationHelper;

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.e(TAG, "From: " + remoteMessage.getFrom());

		if (remoteMessage == null)
			return;

		// A message may carry both a notification block and a data block; each block present is
		// handled independently, so both paths can run for one message.
		if (remoteMessage.getNotification() != null) {
			Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
			broadcastPushMessage(remoteMessage.getNotification().getBody());
		}
		if (remoteMessage.getData().size() > 0) {
			Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
			try {
				// Any parse or routing failure is caught and logged here, so a malformed payload
				// produces no notification and no crash.
				JSONObject json = new JSONObject(remoteMessage.getData().toString());
				routeNotification(json);
			} catch (Exception e) {
				Log.e(TAG, "Exception: " + e.getMessage());
			}
		}
	}

	/**
	 * Sends the body under the local action "pushNotification" with extra "message", so only
	 * receivers inside this app process see it, then plays the notification sound even if no
	 * receiver is registered.
	 */
	private void broadcastPushMessage(String message) {
		Intent pushNotification = new Intent("pushNotification");
		pushNotification.putExtra("message", message);
		LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
		new NotificationHelper2(getApplicationContext()).playNotificationSound();
	}

	/**
	 * Expects a top-level "notification_type" string and a nested "data" object; if either is
	 * missing, getString or getJSONObject throws and nothing is shown. Types are compared
	 * case-insensitively, "toc" and "ld" share one handler, and any type not listed falls through
	 * to handleGeneralNotification. A JSONException thrown inside a handler, such as a missing
	 * key, also lands in the catch blocks below and is only logged.
	 */
	private void routeNotification(JSONObject json) {
		Log.e(TAG, "push json: " + json.toString());
		try {
			String notificationType = json.getString("notification_type");
			Log.i(TAG,"handleDataMessage: notificationType >> "+notificationType);
			JSONObject data = json.getJSONObject("data");

			if (notificationType.equalsIgnoreCase("wish")) {

				handleWish(data);

			} else if (notificationType.equalsIgnoreCase("gps")) {

				handleGps(data);

			} else if (notificationType.equalsIgnoreCase("nenc")) {

				handleCalendarEvent(data);
				
			} else if (notificationType.equalsIgnoreCase("nnp")) {

				handleEventDetails(data);
				
			} else if (notificationType.equalsIgnoreCase("at")) {

				handleAttendance(data);

			} else if (notificationType.equalsIgnoreCase("toc") || notificationType.equalsIgnoreCase("ld")) {

				handleDiscussionLike(data);

			} else if (notificationType.equalsIgnoreCase("cd")) {

				handleClassDiscussion(data);

			} else if (notificationType.equalsIgnoreCase("codc")) {

				handleComment(data);

			} else if (notificationType.equalsIgnoreCase("nmp")) {

				handleMaterialStore(data);

			} else if (notificationType.equalsIgnoreCase("lv")) {

				handleLeave(data);

			}
			else if (notificationType.equalsIgnoreCase("hm")) {

				handleHomework(data);

			}
			else if (notificationType.equalsIgnoreCase("announcement")) {

				handleAnnouncement(data);

			}
			else if (notificationType.equalsIgnoreCase("exam_schedule")) {

				handleExamSchedule(data);

			} else if (notificationType.equalsIgnoreCase("declare_result")) {

				handleExamResult(data);

			}else if (notificationType.equalsIgnoreCase("hldevt_create")) {

				handleHolidayCreate(data);

			}else if (notificationType.equalsIgnoreCase("hldevt_update")) {

				handleHolidayUpdate(data);

			}else if (notificationType.equalsIgnoreCase("hldevt_delete")) {

				handleHolidayDelete(data);

			}

			else if (notificationType.equalsIgnoreCase("attendance_machine")) {

				handleAttendanceMachine(data);

			}

			else if (notificationType.equalsIgnoreCase("result_publish")) {

				handleResultPublish(data);

			}

			else if (notificationType.equalsIgnoreCase("user_remark")) {

				handleUserRemark(data);

			}

			else if (notificationType.equalsIgnoreCase("user_wallet")) {

				handleUserWallet(data);

			}

			else {

				handleGeneralNotification(data);

			}

		} catch (JSONException e) {
			Log.e(TAG, "Json Exception: " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.getMessage());
		}
	}

	/**
	 * Every simple handler funnels through here with an empty timestamp; the helper decides how
	 * the notification is built and which id it uses.
	 */
	private void showNotification(Context context, String title, String message, String timeStamp, Intent intent) {
		notificationHelper = new NotificationHelper2(context);
		notificationHelper.showNotificationMessage(title, message, timeStamp, intent);
	}

	/**
	 * The whole payload is passed to the wish screen as a JSON string under "message", so that
	 * screen parses the same keys read here.
	 */
	private void handleWish(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("wish_title");
		String message = data.getString("wish_description");
		String instituteName = data.getString("institute_name");
		Log.e(TAG, "title: " + title);
		Log.e(TAG, "message: " + message);
		Log.e(TAG, "instituteName: " + instituteName.toString());
		Intent intent = new Intent(getApplicationContext(), WishingOccasionActivity.class);
		intent.putExtra("message", data.toString());
		showNotification(getApplicationContext(), title, message, "", intent);
	}

	/**
	 * All four vehicle and route keys are required; a missing one throws before any notification
	 * is posted.
	 */
	private void handleGps(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");
		Intent intent = new Intent(getApplicationContext(), LiveTrackingActivity.class);
		intent.putExtra("routeId", data.getString("route_id"));
		intent.putExtra("vehicleId", "" + data.getString("vehicle_id"));
		intent.putExtra("vehicleNumber", data.getString("vehicle_number"));
		intent.putExtra("driverNumber", data.getString("driver_number"));
		showNotification(getApplicationContext(), title, message, "", intent);
	}

	/**
	 * Unlike handleEventDetails, this variant stores the optional "flags" object through
	 * CalendarActivity before notifying and marks the screen with check=true. optJSONObject
	 * returns null when "flags" is absent, and that null is passed on as is.
	 */
	private void handleCalendarEvent(JSONObject data) throws JSONException {
		if (data == null)
			return;
		String title = data.getString("title");
		String message = data.getString("message");
		// The event id travels in the payload under the key "data", read here as a string.
		String eventId = data.getString("data");
		String i_id = data.getString("i_id");
		JSONObject jsonObject = data.optJSONObject("flags");
		CalendarActivity.saveEventFlags(getApplicationContext(), jsonObject);
		Intent i = new Intent(getApplicationContext(), EventDetails.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("eventId", eventId);
		i.putExtra("check", true);
		i.putExtra("I_id", i_id);
		showNotification(getApplicationContext(), title, message, "", i);
	}
	/**
	 * Opens the same event screen as handleCalendarEvent but with compare=2 and check=false, and
	 * stores no flags.
	 */
	private void handleEventDetails(JSONObject data) throws JSONException {
		if (data == null)
			return;
		String title = data.getString("title");
		String message = data.getString("message");
		String eventId = data.getString("data");
		String i_id = data.getString("i_id");
		Intent i = new Intent(getApplicationContext(), EventDetails.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("eventId", eventId);
		i.putExtra("compare", 2);
		i.putExtra("check", false);
		i.putExtra("I_id", i_id);
		showNotification(getApplicationContext(), title, message, "", i);
	}

	private void handleAttendance(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");
		String i_id = data.getString("i_id");
		// The screen depends only on the locally stored role: "3" or "4" opens the analysis
		// screen, any other value, including the default "0", opens the history screen. The "i_id"
		// value is required but not passed on.
		if (PrefsHelper.get("role", "0").equalsIgnoreCase("3") || PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {
			Intent intent = new Intent(getApplicationContext(), AttendanceAnalysisActivity.class);
			showNotification(getApplicationContext(), title, message, "", intent);
		}else {
			Intent intent = new Intent(getApplicationContext(), HistoryAttendance.class);
			showNotification(getApplicationContext(), title, message, "", intent);
		}


	}

	/**
	 * Collapses all new topics of one class into a single inbox-style notification whose id is the
	 * numeric class id. The topic texts are accumulated in PrefsHelper under "Topic" plus the
	 * class id. With one stored topic the notification opens that discussion directly; with more
	 * it opens the class room screen and first writes that class's flags into PrefsHelper. The
	 * five is_* fields are read with getInt, so each must be present and numeric.
	 */
	private void handleClassDiscussion(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String subtitle = data.getString("message");
		String cd_ID = data.getString("ID");
		String class_id = data.getString("class_id");
		String className = data.getString("class_name");


		String i_id = data.getString("i_id");
		String classDesc = data.getString("class_desc");
		String classType = data.getString("class_type");


		int isDiscussion = data.getInt("is_discussion");
		int isStore = data.getInt("is_store");
		int isTest = data.getInt("is_test");
		int isAdmin = data.getInt("is_admin");


		if (AppConfig.classId.equalsIgnoreCase(class_id)) {
			// User is on the class room detail page and we need to update the view
			Intent i = new Intent("cd_" + class_id);
			MyApplication.getInstance().sendBroadcast(i);
		}
		else {
			String subText = "";
			NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
			JSONArray jsonArray = null;
			// Example: stored list ["A"] and new topic "B" gives lines A and B, the array becomes
			// ["A","B"], the summary reads "2 topics" and the two-item list is saved back. If the
			// stored list fails to parse, a toast shows the error and jsonArray stays null.
			if (PrefsHelper.contains("Topic" + class_id)) {
				/**
				 * Previous topics are found, now it is time to add new topic to
				 * the prefs list
				 */


				try {


					jsonArray = new JSONArray(
							PrefsHelper.get("Topic" + class_id, ""));

					for (int i = 0; i < jsonArray.length(); ++i) {
						String topicString = jsonArray.getString(i);

						style.addLine(DiscussionFormatter
								.format(topicString));
					}
					jsonArray.put(subtitle);
					if (jsonArray.length() == 1) {
						subText = 1 + " topic";
					} else {
						subText = jsonArray.length() + " topics";
					}

					style.addLine(DiscussionFormatter
							.format(subtitle));
					PrefsHelper.put("Topic" + class_id,
							jsonArray.toString());
					PrefsHelper.commit();

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// First topic for this class: starts a one-item list, so the branch below opens
				// the discussion itself.
				jsonArray = new JSONArray();
				jsonArray.put(subtitle);
				subText = 1 + " topic";
				style.addLine(DiscussionFormatter
						.format(subtitle));
				PrefsHelper.put("Topic" + class_id,
						jsonArray.toString());
				PrefsHelper.commit();
			}

			style.setSummaryText(subText);
			int length = jsonArray.length();
			Intent intent;
			if (length == 1) {
				// A single topic opens the discussion directly
				intent = new Intent(getApplicationContext(), DiscussionDetails.class);
				intent.putExtra("discussionId", cd_ID);
				intent.putExtra("position", 0);
				intent.putExtra("back", true);
				intent.putExtra("I_id", i_id);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				intent = new Intent(getApplicationContext(), ClassRoomDetaiilActivity.class);
				intent.putExtra("class_id", class_id);
				intent.putExtra("class_name", className);
				intent.putExtra("class_desc", classDesc);
				intent.putExtra("class_type", classType);
				intent.putExtra("canDisplayDiscussion", true);
				intent.putExtra("I_id", i_id);
				PrefsHelper.put("class_id", class_id);
				PrefsHelper.put("is_member", true);
				if (String.valueOf(isAdmin).equalsIgnoreCase("1")) {
					PrefsHelper.put("is_admin", true);
				} else {
					PrefsHelper.put("is_admin", false);
				}

				PrefsHelper.put("is_premium", false);


				PrefsHelper.put("discussion111", isDiscussion + "");
				PrefsHelper.put("material111", isStore + "");
				PrefsHelper.put("test111", isTest + "");
				PrefsHelper.put("is_default", isTest + "");

				PrefsHelper.commit();
			}

			// A random request code in [0, 543254) makes each PendingIntent distinct, so
			// FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier pending intent for
			// another class.
			int seed = new Random().nextInt(543254);

			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
					seed, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// This Notification is only a holder for the default bits; sound and vibration are
			// each added unless the user turned them off through "sound1" or "vibrate1", both
			// defaulting to on.
			Notification notification = new Notification();

			// Sets the default notification options for a notification
			if (PrefsHelper.get("sound1",
					true)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}

			if (PrefsHelper.get(
					"vibrate1",
					true)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}

			NotificationCompat.Builder bigStyleBuilder = new NotificationCompat.Builder(
					this).setContentTitle((CharSequence) className).setContentText((CharSequence) subText)
					.setSmallIcon(R.mipmap.ic_splash_logo)
					.setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(pendingIntent)
					.setCategory("msg")
					.setAutoCancel(true)

					.setStyle(style)
					.setDefaults(notification.defaults);

			Notification notification1 = bigStyleBuilder.build();
			// Integer.valueOf throws NumberFormatException for a non-numeric or out-of-range class
			// id; routeNotification catches and logs it, and no notification is posted.
			NotificationManagerCompat.from(this).notify(
					Integer.valueOf(class_id),
					notification1);

		}

	}


	/**
	 * Handles like notifications ("ld") and topic-related ones ("toc"). A like by the current
	 * user, matched against "user112", is ignored. If that discussion is open, it receives a
	 * broadcast and no notification is shown. Otherwise an open class room page is refreshed, and
	 * a stacked notification is posted only when "is_like" is 1. This handler reads "I_id" with a
	 * capital I, unlike most others, and JSON keys are case-sensitive, so the payload must use
	 * that spelling.
	 */
	private void handleDiscussionLike(JSONObject data) throws Exception {
		if (data == null)
			return;

		String title = data.getString("title");
		String subTitle = data.getString("message");
		String cd_ID = data.getString("ID");

		String liker_id = data.getString("user_id");
		String dcLiked = data.getString("discussion_id");
		String lid = data.getString("notification_type");
		// is_like is converted to a string so the checks below can compare it with "0" and "1".
		String likeCount = String.valueOf(data.getInt("is_like"));
		String class_id = data.getString("class_id");
		String i_id = data.getString("I_id");

		// make sure that the notification is not from the same user
		if (!liker_id.equalsIgnoreCase(PrefsHelper.get("user112", ""))) {

			/**
			 * We need to check here if the notification is currently displaying
			 * or needs to update from notification list
			 */


			if (AppConfig.isDiscussionDetailVisible && dcLiked.equalsIgnoreCase(AppConfig.currentDiscussionId)) {

				// The open discussion screen listens on an action named after its own discussion
				// id; "check" is true for any is_like other than 0.
				Intent i = new Intent(
						dcLiked);

				i.putExtra("type", lid);
				i.putExtra("cid", cd_ID);
				i.putExtra("check",
						!likeCount.equalsIgnoreCase("0"));
				MyApplication.getInstance().sendBroadcast(i);

			} else {

				// update the class room detail page if it is open
				if (AppConfig.classId.equalsIgnoreCase(class_id)) {

					Intent i = new Intent("cd_" + class_id);
					i.putExtra("type", lid);
					MyApplication.getInstance().sendBroadcast(i);
				}

				if (likeCount.equalsIgnoreCase("1")) {

					int nId1;
					// For "ld" the id is the discussion id and class id concatenated as digits,
					// for example "12" and "7" give 127; other types use the payload "ID". A
					// concatenation too long for an int makes Integer.valueOf throw, which
					// routeNotification logs.
					if (lid.equals("ld")) {

						// it is like notification
						nId1 = Integer.valueOf(dcLiked + class_id);
					} else {
						nId1 = Integer.valueOf(cd_ID);
					}

					JSONArray jsonArray;

					String subText = "";
					NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();

					// Same accumulation as topics but keyed by "Like" plus the notification id.
					// Example: ["x liked"] plus a new line gives 2 entries and the summary "2
					// likes"; the "[]" default only applies if the key vanishes between the two
					// reads.
					if (PrefsHelper.contains("Like" + nId1)) {
						/**
						 * Previous likes are found, now it is time to add new like to
						 * the prefs list
						 */
						try {
							jsonArray = new JSONArray(PrefsHelper.get("Like" + nId1, "[]"));

							for (int i = 0; i < jsonArray.length(); ++i) {
								style.addLine(DiscussionFormatter.format(jsonArray.getString(i)));
							}

							jsonArray.put(subTitle);
							if (jsonArray.length() == 1) {
								subText = 1 + " like";
							} else {
								subText = jsonArray.length() + " likes";
							}
							style.addLine(DiscussionFormatter.format(subTitle));
							PrefsHelper.put("Like" + nId1, jsonArray.toString());
							PrefsHelper.commit();

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}

					} else {


						jsonArray = new JSONArray();
						jsonArray.put(subTitle);
						style.addLine(DiscussionFormatter.format(subTitle));
						PrefsHelper.put("Like" + nId1, jsonArray.toString());
						PrefsHelper.commit();
						subText = 1 + " like";

					}
					style.setSummaryText(subText);

					Intent intent = new Intent(getApplicationContext(), DiscussionDetails.class);
					intent.putExtra("discussionId", dcLiked);
					intent.putExtra("class_id", class_id);
					intent.putExtra("back", true);
					intent.putExtra("I_id", i_id);
					intent.putExtra("position", 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The random request code keeps this PendingIntent apart from others; the
					// notification id nId1 keeps one notification per discussion, or per topic id
					// for "toc".
					int seed = new Random().nextInt(543254);
					PendingIntent pendingIntent = PendingIntent.getActivity(
							getApplicationContext(), seed, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					Notification notification = new Notification();

					// Sets the default notification options for a notification
					if (PrefsHelper.get(
							"sound1",
							true)) {
						notification.defaults |= Notification.DEFAULT_SOUND;
					}

					if (PrefsHelper.get(
							"vibrate1",
							true)) {
						notification.defaults |= Notification.DEFAULT_VIBRATE;
					}

					NotificationCompat.Builder bigStyleBuilder = new NotificationCompat.Builder(this).setContentTitle((CharSequence) subTitle).setContentText(
							(CharSequence) subText).setSmallIcon(R.mipmap.ic_splash_logo).setPriority(NotificationCompat.PRIORITY_HIGH)
							.setContentIntent(pendingIntent).setCategory("msg").setAutoCancel(true).setDefaults(notification.defaults).setStyle(style);

					Notification notification1 = bigStyleBuilder.build();

					NotificationManagerCompat.from(this)
							.notify(nId1, notification1);

				}
			}


		}


	}


	/**
	 * Comments only update an already open discussion screen by broadcasting on an action equal to
	 * the discussion id; when it is not open, or the commenter is the current user, nothing
	 * happens and no notification is posted. The current user is taken from "institute_user_id",
	 * falling back to the session's user id.
	 */
	private void handleComment(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String comUserId = data.getString("com_user_id");
		String discussionId = data.getString("ID");
		String comment = data.getString("comment_data");
		String lid = data.getString("notification_type");
		// check here if comment is not from the same user
		if (!comUserId.equalsIgnoreCase(PrefsHelper.get("institute_user_id", new UserSession(this).getUserId()))) {

			// forward the comment to the discussion detail if it is open

			if (AppConfig.isDiscussionDetailVisible &&
					discussionId.equalsIgnoreCase(AppConfig.currentDiscussionId)) {

				Intent i = new Intent(
						discussionId);
				i.putExtra("msg", comment);
				i.putExtra("type", lid);
				MyApplication.getInstance().sendBroadcast(i);

			}

		}


	}

	/**
	 * Handle material store
	 *
	 * @param data Json payload sent by firebase server
	 */
	private void handleMaterialStore(JSONObject data) throws Exception {

		if (data == null)
			return;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		final Intent intent = new Intent(getApplicationContext(), FragmentHelperActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		JSONObject object11 = data.getJSONObject("data");
		MaterialStore materialStore = new MaterialStore();

		materialStore.setId("");
		materialStore.setStoreId(object11.getString("store_id"));
		materialStore.setClassId(object11.getString("class_id"));
		materialStore.setUserId(object11.getString("user_id"));
		materialStore.setStoreName(object11.getString("store_name"));
		materialStore.setStoreDescription("");
		materialStore.setCreatedDate("");
		materialStore.setIsActive(object11.getString("is_active"));
		materialStore.setMaterialCount("0");
		materialStore.setUserName("");
		materialStore.setUserImage("");
		materialStore.setCreatedBy("");
		materialStore.setUpdatedDate("");
		materialStore.setPosition(0);
		materialStore.setUploadMaterial(object11.optInt("upload_material"));

		intent.putExtra("MaterialStoreList", materialStore);
		intent.putExtra("from", 2);
		// getInt requires "i_id" to be numeric; it is then turned back into a string for the
		// extra.
		String I_id = data.getInt("i_id") + "";
		intent.putExtra("I_id", I_id);
		// Request code 0 together with notification id 0 means every material-store push reuses
		// one PendingIntent and one notification slot, so a newer push replaces the older one and
		// its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Resources res = getApplicationContext().getResources();
		Notification.Builder builder = new Notification.Builder(getApplicationContext());
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(R.mipmap.ic_splash_logo)
				.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(data.getString("subject"))
				.setContentText(data.getString("message"));
		Notification n;

		// build() exists from API 16, one level above ICE_CREAM_SANDWICH_MR1; older platforms fall
		// back to the deprecated getNotification().
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			n = builder.build();
		} else {
			n = builder.getNotification();
		}

		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.defaults |= Notification.DEFAULT_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, n);
	}

	/**
	 * Handle general notification
	 *
	 * @param data General purpose notification with key fields
	 */

	private void handleGeneralNotification(JSONObject data) throws Exception {
		if (data == null)
			return;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		UserSession session = new UserSession(
				this);

		String subject = data.getString("subject");
		String message = data.getString("message");
		String I_id = data.getString("I_id");
		String i_data = data.getString("data");
		String notificationType = data.getString("notification_type");


		Intent intent;
		boolean canGoToNotification = !session.getUserId().equals(
				"");
		if (canGoToNotification) {

			intent = new Intent(getApplicationContext(), NotificationActivity.class);
			intent.putExtra("data", i_data);
			intent.putExtra("type", notificationType);
			intent.putExtra("true", false);
			intent.putExtra("I_id", I_id);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		} else {
			intent = new Intent(getApplicationContext(),
					AuthenticationLoginActivity.class);
			intent.putExtra("data", i_data);
			intent.putExtra("type", notificationType);
			intent.putExtra("true", false);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means all general notifications share one
		// PendingIntent, whose extras are those of the latest push.
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Resources res = getApplicationContext().getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

		builder.setContentIntent(pendingIntent)
				.setSmallIcon(R.mipmap.ic_splash_logo)
				.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle((CharSequence) subject)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setGroup(notificationType)
				.setContentText((CharSequence) message);

		Notification n = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? builder.build() : builder.getNotification();
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		n.defaults |= Notification.DEFAULT_LIGHTS;
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		// The id is the last five digits of the current millisecond clock; for a clock ending in
		// 98765 the id is 98765. Ids therefore lie in 0 to 99999 and repeat every 100000 ms.
		String s = String.valueOf(new Date().getTime());
		int notificationId = Integer.valueOf(s.substring(s.length() - 5));
		notificationManager.notify(notificationId, n);
	}


	/**
	 * The screen is chosen by the local role from AppUtils.SessionPrefs and the payload's
	 * "role_id". Local role "2" goes to its own leave list when "institute_user_id" matches the
	 * stored id, or to a management screen otherwise; role_id 3 goes to the student management
	 * screen. Local roles "3" and "4" always go to their own leave list, and local role "1" picks
	 * by role_id. Any other combination posts nothing.
	 */
	private void handleLeave(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(2))) {

			if (data.getInt("role_id") == 2) {


				// Integer.parseInt throws NumberFormatException if the stored institute user id is
				// not numeric; routeNotification catches and logs it.
				if (data.has("institute_user_id") && data.getInt("institute_user_id") == Integer.parseInt(AppUtils.SessionPrefs.getInstituteUserId())) {

					if (FacultyMyLeaveActivity.isInForeground()) {
						// When the leave list is already in the foreground, a package-scoped
						// broadcast tells it to refresh; the notification is posted in both cases.
						Intent callBroadCast = new Intent("firebaseNotificationResponce");
						callBroadCast.setPackage(getApplicationContext().getPackageName());
						sendBroadcast(callBroadCast);
						Intent intent = new Intent(getApplicationContext(), FacultyMyLeaveActivity.class);
						showNotification(getApplicationContext(), title, message, "", intent);

					} else {
						Intent intent = new Intent(getApplicationContext(), FacultyMyLeaveActivity.class);
						showNotification(getApplicationContext(), title, message, "", intent);

					}
				} else {
					Intent intent = new Intent(getApplicationContext(), FacultyLeaveManagementActivity.class);
					showNotification(getApplicationContext(), title, message, "", intent);

				}
			} else if (data.getInt("role_id") == 3) {

				Intent intent = new Intent(getApplicationContext(), StudentLeaveManagementActivity.class);
				showNotification(getApplicationContext(), title, message, "", intent);

			}
		} else if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(3)) || AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(4))) {

			if (StudentMyLeaveActivity.isInForeground()) {
				Intent callBroadCast = new Intent("firebaseNotificationResponce");
				callBroadCast.setPackage(getApplicationContext().getPackageName());
				sendBroadcast(callBroadCast);
				Intent intent = new Intent(getApplicationContext(), StudentMyLeaveActivity.class);
				showNotification(getApplicationContext(), title, message, "", intent);

			} else {
				Intent intent = new Intent(getApplicationContext(), StudentMyLeaveActivity.class);
				showNotification(getApplicationContext(), title, message, "", intent);

			}
		} else if (AppUtils.SessionPrefs.getRole().equalsIgnoreCase(String.valueOf(1))) {

			if (data.getInt("role_id") == 2) {

				Intent intent = new Intent(getApplicationContext(), FacultyLeaveManagementActivity.class);
				showNotification(getApplicationContext(), title, message, "", intent);

			} else if (data.getInt("role_id") == 3) {
				Intent intent = new Intent(getApplicationContext(), StudentLeaveManagementActivity.class);
				showNotification(getApplicationContext(), title, message, "", intent);
			}

		}

	}


	/**
	 * Homework pushes always open the add-homework screen, without any payload values passed on.
	 */
	private void handleHomework(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		Intent intent = new Intent(getApplicationContext(), AddHomeWorkActivity.class);
		showNotification(getApplicationContext(), title, message, "", intent);

	}


	private void handleAnnouncement(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		Intent intent = new Intent(getApplicationContext(), AnnouncementListActivity.class);
		showNotification(getApplicationContext(), title, message, "", intent);

	}

	/**
	 * The exam id is read as an int and passed on as a string extra.
	 */
	private void handleExamSchedule(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");
		int examId = data.getInt("exam_id");

		Intent intent = new Intent(getApplicationContext(), ExamScheduleDetailsListActivity.class);
		intent.putExtra("examId", "" + examId);
		showNotification(getApplicationContext(), title, message, "", intent);

	}

	private void handleExamResult(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");
		int examId = data.getInt("exam_id");


		// As in handleAttendance, stored roles "3" or "4" get the student result screen and every
		// other role the admin one.
		if (PrefsHelper.get("role", "0").equalsIgnoreCase("3") || PrefsHelper.get("role", "0").equalsIgnoreCase("4")) {

			Intent intent = new Intent(getApplicationContext(), ExamResultStudentActivity.class);
			intent.putExtra("examId", "" + examId);
			showNotification(getApplicationContext(), title, message, "", intent);

		} else {
			Intent intent = new Intent(getApplicationContext(), ExamResultAdminActivity.class);
			intent.putExtra("examId", "" + examId);
			showNotification(getApplicationContext(), title, message, "", intent);
		}

	}

	/**
	 * Create, update and delete all hand the full payload to the same
	 * HolidayCalenderActivity.scheduleHolidayAlarm call, so any difference between the three lies
	 * in that method and the payload.
	 */
	private void handleHolidayCreate(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		HolidayCalenderActivity.scheduleHolidayAlarm(getApplicationContext(), data);

		Intent intent = new Intent(getApplicationContext(), HolidayCalenderActivity.class);
		showNotification(getApplicationContext(), title, message, "", intent);


	}

	private void handleHolidayUpdate(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		HolidayCalenderActivity.scheduleHolidayAlarm(getApplicationContext(), data);

		Intent intent = new Intent(getApplicationContext(), HolidayCalenderActivity.class);
		showNotification(getApplicationContext(), title, message, "", intent);

	}

	private void handleHolidayDelete(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		HolidayCalenderActivity.scheduleHolidayAlarm(getApplicationContext(), data);

		Intent intent = new Intent(getApplicationContext(), HolidayCalenderActivity.class);
		showNotification(getApplicationContext(), title, message, "", intent);
	}

	private void handleAttendanceMachine(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		// The target screen comes from WebViewIntentFactory, selected by the numeric code passed
		// in.
		Intent intent = new WebViewIntentFactory().buildIntent(getApplicationContext(), 3);
		showNotification(getApplicationContext(), title, message, "", intent);

	}

	private void handleResultPublish(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		Intent intent = new WebViewIntentFactory().buildIntent(getApplicationContext(), 5,"");
		showNotification(getApplicationContext(), title, message, "", intent);

	}

	private void handleUserRemark(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");
		// The remark id is required and is passed as an int extra under "userRemarkID".
		int remarkId = data.getInt("remark_id");


		Intent intent = new Intent(getApplicationContext(), RemarkDetailsActivity.class);
		intent.putExtra("userRemarkID",remarkId);
		showNotification(getApplicationContext(), title, message, "", intent);

	}

	/**
	 * Wallet pushes open the general notification list without extras.
	 */
	private void handleUserWallet(JSONObject data) throws JSONException {
		if (data == null)
			return;

		String title = data.getString("title");
		String message = data.getString("message");

		Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
		showNotification(getApplicationContext(), title, message, "", intent);
	}

}
