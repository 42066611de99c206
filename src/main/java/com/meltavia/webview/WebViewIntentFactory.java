/*
 * Builds and launches intents that open SimpleWebViewActivity on a portal page picked by an
 * integer type code, passing the page address as "webUrl" and a localized title as "toolBarTitle".
 * buildIntent maps each code either to one of the build methods or to the url the caller supplies.
 * Each build method puts together a query string from PrefsHelper or AppUtils.SessionPrefs values,
 * stores it in currentUrl and returns it. Tokens come either from an MD5 hex digest of the joined
 * ids plus NetworkUtils.getTokenSuffix(), or from AppUtils.generateSessionToken().
 */
package com.meltavia.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.SimpleWebViewActivity;
import com.meltavia.common.NetworkUtils;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.InquiryListModel;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class WebViewIntentFactory {

	/**
	 * Type codes passed as flag to buildIntent. They are final fields with constant initializers,
	 * so the switch can use them as case labels.
	 */
	public final int addUserType = 0;
	public final int addComplaintType = 1;
	public final int collectFeesType = 2;
	public final int attendanceType = 3;
	public final int libraryType = 4;
	public final int resultType = 5;
	public final int payFeesType = 6;
	public final int payOnlineFeeType = 7;
	public final int addInquiryType = 8;
	public final int editInquiryType = 9;
	public final int feesSummaryType = 10;
	public final int attendanceSummaryType = 11;
	public final int feeReportType = 12;

	/**
	 * Holds the most recent URL built by any method here. It starts empty, and each build call
	 * overwrites it, including the calls made inside buildIntent.
	 */
	public String currentUrl = "";


	/**
	 * Passes an empty url. Codes 8 to 11 then put an empty "webUrl" extra, and the result code
	 * builds its templates URL from the session.
	 */
	public Intent buildIntent (Context context, int flag){
		return buildIntent(context,flag,"");
	}

	// Starts the web view screen for the given type and returns the intent that was used.
	public Intent buildIntent(Context context, int flag, String url) {
		Intent intent = new Intent(context, SimpleWebViewActivity.class);

		// A flag that matches no case leaves the intent with no extras, but the activity is still
		// started with it.
		switch (flag) {
			case addUserType:
				intent.putExtra("webUrl", buildUserUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.add_new_user));
				break;

			case addComplaintType:
				intent.putExtra("webUrl", buildComplaintUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.add_complaint));
				break;

			case collectFeesType:
				intent.putExtra("webUrl", buildFeePaymentUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.collect_fees));
				break;

			case attendanceType:
				intent.putExtra("webUrl", buildAttendanceDashboardUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.attendance_machin_history));
				break;

			case libraryType:
				intent.putExtra("webUrl", buildLibraryUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.library));
				break;

			case resultType:
				intent.putExtra("webUrl", buildResultUrl(url));
				intent.putExtra("toolBarTitle", context.getString(R.string.result_and_report_card));
				// Only the result case adds this marker extra, with the value "1".
				intent.putExtra("examResultReportCard", "1");
				break;
			case payFeesType:
				intent.putExtra("webUrl", buildPaymentUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.pay_fees));
				break;
			case payOnlineFeeType:
				intent.putExtra("webUrl", buildTakeFeeUrl());
				intent.putExtra("toolBarTitle", context.getString(R.string.pay_online_fee));
				break;

			// Codes 8 to 11 forward the caller's url unchanged, so the caller must build it first.
			case addInquiryType:
				intent.putExtra("webUrl", url);
				intent.putExtra("toolBarTitle", context.getString(R.string.addDetailedInquiry));
				break;

			case editInquiryType:
				intent.putExtra("webUrl", url);
				intent.putExtra("toolBarTitle", context.getString(R.string.editDetailedInquiry));
				break;

			case feesSummaryType:
				intent.putExtra("webUrl", url);
				intent.putExtra("toolBarTitle", context.getString(R.string.fees_summery));
				break;

			case attendanceSummaryType:
				intent.putExtra("webUrl", url);
				intent.putExtra("toolBarTitle", context.getString(R.string.attedance_summery_machine));
				break;

			case feeReportType:
				intent.putExtra("webUrl", buildFeeReportUrl());
				intent.putExtra("toolBarTitle",context.getString(R.string.fee_report));
				break;
		}

		// The activity starts before the method returns, so the intent handed back has already
		// been used.
		context.startActivity(intent);
		return intent;
	}



	public String buildUserUrl() {
		// The ids are joined with no separators in a fixed order, institute, department, year,
		// user, suffix. Reordering them or changing a default changes the MD5 token.
		String id = PrefsHelper.get("institute_id","0") + PrefsHelper.get("selected_dept_id" ,0) +
				PrefsHelper.get("selected_year_id",0) + PrefsHelper.get("institute_user_id","0") + NetworkUtils.getTokenSuffix();

		currentUrl = "https://portal.example/webView/user?"
				+ "i_id=" + PrefsHelper.get("institute_id", "0") + "&"
				+ "d_id=" + PrefsHelper.get("selected_dept_id", 0) + "&"
				+ "y_id=" + PrefsHelper.get("selected_year_id", 0) + "&"
				+ "i_user_id=" + PrefsHelper.get("institute_user_id", "0") + "&"
				+ "token=" + md5(id);

		return currentUrl;
	}

	public String buildComplaintUrl() {

		// Only user_name is URI-encoded here. The other values go into the query raw.
		currentUrl = "https://portal.example/complaint_webview/add_grievance?"
				+ "institute_id=" + PrefsHelper.get("institute_id", "0") + "&"
				+ "user_id=" + PrefsHelper.get("user112", "") + "&"
				+ "year_id=" + PrefsHelper.get("selected_year_id", 0) + "&"
				+ "department_id=" + PrefsHelper.get("selected_dept_id", 0) + "&"
				+ "token=" + AppUtils.generateSessionToken() + "&"
				+ "country_id=" + PrefsHelper.get("countryId", "") + "&"
				+ "institute_user_id=" + PrefsHelper.get("institute_user_id", "0") + "&"
				+ "user_name=" + Uri.encode(AppUtils.SessionPrefs.getInstituteUserName());


		return currentUrl;
	}

	public String buildFeePaymentUrl() {

		currentUrl = "https://portal.example/wv/feemanager/payment?"
				+ "institute_id=" + PrefsHelper.get("institute_id", "0") + "&"
				+ "user_id=" + PrefsHelper.get("user112", "") + "&"
				+ "year_id=" + PrefsHelper.get("selected_year_id", 0) + "&"
				+ "department_id=" + PrefsHelper.get("selected_dept_id", 0) + "&"
				+ "token=" + AppUtils.generateSessionToken();

		return currentUrl;
	}

	public String buildAttendanceDashboardUrl() {
		// Takes its values from the session getters instead of PrefsHelper, and hashes them with
		// AppUtils.md5 rather than this class's md5.
		String id = AppUtils.SessionPrefs.getInstituteId() + AppUtils.SessionPrefs.getStudentOrInstituteUserId() +
				AppUtils.SessionPrefs.getUserIdForRole() + AppUtils.SessionPrefs.getSelectedYearId()  +
				AppUtils.SessionPrefs.getSelectedDeptId() + NetworkUtils.getTokenSuffix();
		currentUrl = "https://portal.example/attendance/getReportDashboard?"
				+ "i_id=" + AppUtils.SessionPrefs.getInstituteId() + "&"
				+ "i_user_id=" + AppUtils.SessionPrefs.getStudentOrInstituteUserId() + "&"
				+ "user_id=" +  AppUtils.SessionPrefs.getUserIdForRole() + "&"
				+ "year_id=" + AppUtils.SessionPrefs.getSelectedYearId() + "&"
				+ "department_id=" + AppUtils.SessionPrefs.getSelectedDeptId() + "&"
				+ "token=" + AppUtils.md5(id);

		return currentUrl;
	}


	public String buildLibraryUrl() {
		// This digest input adds user112 with a default of "", while the user_id parameter below
		// falls back to "0".
		String id = PrefsHelper.get("institute_id", "0") + PrefsHelper.get("selected_dept_id", 0) +
				PrefsHelper.get("selected_year_id", 0) + PrefsHelper.get("institute_user_id", "0") +
				PrefsHelper.get("user112", "") + NetworkUtils.getTokenSuffix();

		currentUrl = "https://portal.example/librarymnt/book_request/app-request-book?"
				+ "department_id=" + PrefsHelper.get("selected_dept_id", 0) + "&"
				+ "i_id=" + PrefsHelper.get("institute_id", "0") + "&"
				+ "i_user_id=" + PrefsHelper.get("institute_user_id", "0") + "&"
				+ "token=" + md5(id) + "&"
				+ "user_id=" + PrefsHelper.get("user112", "0") + "&"
				+ "year_id=" + PrefsHelper.get("selected_year_id", 0);

		return currentUrl;
	}

	// Uses the given url as is; when it is empty, builds the templates url from the session's classes.
	public String buildResultUrl(String url) {
		// A non-empty url is used as is. A null url throws NullPointerException here.
		if(!url.equalsIgnoreCase("")){
			currentUrl = url;
		} else {
			List<Integer> standardIds = new ArrayList<>();
			List<Integer> classIds = new ArrayList<>();
			// Fills both lists in one pass, so index i in each comes from the same class record.
			// Duplicates are kept, and no records leaves both lists empty.
			for (ClassRecord classModel : AppUtils.SessionPrefs.getRealmModelList()) {
				classIds.add(classModel.getClassroomId());
				standardIds.add(classModel.getStandardId());
			}
			// For example, [12, 15] loses its brackets to become "12, 15" before whitespace
			// removal. An empty list gives an empty string.
			String classes = AppUtils.removeWhitespace(classIds.toString().trim().replace("[", "").replace("]", ""));
			String standards = AppUtils.removeWhitespace(standardIds.toString().trim().replace("[", "").replace("]", ""));
			currentUrl =  buildResultTemplatesUrl(
					AppUtils.SessionPrefs.getInstituteId(),
					AppUtils.SessionPrefs.getStudentOrInstituteUserId(),
					standards,
					classes,
					AppUtils.SessionPrefs.getSelectedYearId(),
					AppUtils.SessionPrefs.getSelectedDeptId());
		}
		return currentUrl;
	}

	/**
	 * Every argument is put into the query without encoding. A new session token is generated on
	 * each call.
	 */
	public String buildResultTemplatesUrl(String instituteId, String user_id, String standardId, String classId, String yearId, String DeptId) {
		return  "https://portal.example/result/getTemplates?"
				+ "institute_id="+ instituteId + "&"
				+ "institute_user_id="+ user_id + "&"
				+ "standard_ids="+ standardId + "&"
				+ "classroom_ids="+ classId + "&"
				+ "year_id="+ yearId + "&"
				+ "department_id="+ DeptId + "&"
				+ "token=" + AppUtils.generateSessionToken();
	}

	public String buildPaymentUrl(){
		// Builds a path-style URL. Because the defaults are empty, missing values leave empty path
		// segments, such as "payment//".
		currentUrl = "https://hub.example/webview/payment/" + PrefsHelper.get("institute_id", "") + "/" +
				PrefsHelper.get("userId1", "");

		return currentUrl;
	}

	public String buildEditInquiryUrl(InquiryListModel model, String inquiryId){
		// Adds a slash and the inquiry id to the model's edit link. A null model throws
		// NullPointerException.
		currentUrl = model.getEdit_inquiry_link() + "/" + inquiryId;
		return currentUrl;
	}

	public String buildTakeFeeUrl(){
		String studId;
		// The role check decides whether student_id carries the student id or the institute user
		// id.
		if(AppUtils.SessionPrefs.isRole4()){
			studId = AppUtils.SessionPrefs.getStudentId();
		} else {
			studId = AppUtils.SessionPrefs.getInstituteUserId();
		}
		currentUrl = "https://portal.example/wv/feemanager/takefee?"
				+ "institute_id=" + AppUtils.SessionPrefs.getInstituteId() + "&"
				+ "user_id=" + AppUtils.SessionPrefs.getUserId() + "&"
				+ "year_id=" + AppUtils.SessionPrefs.getSelectedYearId() + "&"
				+ "department_id=" + AppUtils.SessionPrefs.getSelectedDeptId() + "&"
				+ "token=" + AppUtils.generateSessionToken() + "&"
				+ "student_id=" + studId;

		return currentUrl;
	}

	public String buildFeeReportUrl(){
		currentUrl = "https://portal.example/wv/feemanager/report?"
				+ "institute_id=" + PrefsHelper.get("institute_id", "0") + "&"
				+ "user_id=" + PrefsHelper.get("user112", "") + "&"
				+ "year_id=" + PrefsHelper.get("selected_year_id", 0) + "&"
				+ "department_id=" + PrefsHelper.get("selected_dept_id", 0) + "&"
				+ "token=" + AppUtils.generateSessionToken();

		return currentUrl;
	}

	// Lowercase hex MD5 of the input, or an empty string if MD5 is unavailable.
	private String md5(String in) {
		// Supports the user and library tokens.
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// Encodes the input with the platform default charset.
			digest.update(in.getBytes());
			byte[] hash = digest.digest();
			int len = hash.length;
			// Each byte becomes two hex characters, so the 16-byte MD5 hash gives 32 characters.
			StringBuilder sb = new StringBuilder(len << 1);
			for (byte value : hash) {
				// The mask turns the signed byte into 0 to 255. For example, -1 becomes 255 and
				// then "ff".
				String s = Integer.toHexString(0xFF & value);
				// Pads single-digit values, so 10 becomes "a" and then "0a", which keeps each byte
				// exactly two characters wide.
				while (s.length() < 2)
					s = "0" + s;
				sb.append(s);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
