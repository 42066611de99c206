/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method maps to one POST
 * request and returns a Call, which sends nothing until it is executed or enqueued and then yields
 * the body as the declared model type. Most methods are form-encoded, so each @Field argument
 * becomes one key=value pair in the body; the multipart methods carry file uploads alongside named
 * text parts. All but one request use an absolute URL, which replaces the Retrofit base URL; the
 * attendance setting check uses a relative path resolved against it. The same scoping values recur
 * across endpoints, chiefly institute_id, institute_user_id, year_id and role_id, so callers pass
 * the current user's identifiers into almost every call.
 */
package com.meltavia.retrofit.retrofitClasses;

import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.model.AnnouncementDashboardModel;
import com.meltavia.model.AnnouncementDeleteModel;
import com.meltavia.model.AnnouncementInstituteDataModel;
import com.meltavia.model.AnnouncementLikeStatusModel;
import com.meltavia.model.AnnouncementLikeViewModel;
import com.meltavia.model.AnnouncementListModel;
import com.meltavia.model.AnnouncementUserCountModel;
import com.meltavia.model.AuthenticationCountryListModel;
import com.meltavia.model.AuthenticationLoginDataModel;
import com.meltavia.model.AuthenticationRegisterFirstPhaseModel;
import com.meltavia.model.AuthenticationSendOtpModel;
import com.meltavia.model.AuthenticationUserRegisterModel;
import com.meltavia.model.BulkSmsListModel;
import com.meltavia.model.BulkSmsPublishModel;
import com.meltavia.model.CanteenListModel;
import com.meltavia.model.CanteenMenuListModel;
import com.meltavia.model.ClassDepartmentModel;
import com.meltavia.model.ClassroomListing;
import com.meltavia.model.ExamResultReportCardModel;
import com.meltavia.model.ExamResultSubjectwiseSummeryModel;
import com.meltavia.model.ExamScheduleListCalendarDataModel;
import com.meltavia.model.ExpenseAllDueVoucherListModel;
import com.meltavia.model.ExpenseAllVoucherListModel;
import com.meltavia.model.ExpenseCategoryListModel;
import com.meltavia.model.ExpenseCollectionCenterModel;
import com.meltavia.model.ExpenseInstituteCompanyDataModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.HolidayClassJobListModel;
import com.meltavia.model.HolidayDataModel;
import com.meltavia.model.HolidayEventCreateModel;
import com.meltavia.model.InquiryDetails;
import com.meltavia.model.InquiryFollowList;
import com.meltavia.model.InquiryListModel;
import com.meltavia.model.InquiryNotesListing;
import com.meltavia.model.InquiryTemplateListModel;
import com.meltavia.model.InquiryYearsList;
import com.meltavia.model.InstituteProfileModel;
import com.meltavia.model.LeaveReason;
import com.meltavia.model.LeaveStatus;
import com.meltavia.model.RemarkListFacultyAdminModel;
import com.meltavia.model.RemarkTimeLineModel;
import com.meltavia.model.RoleList;
import com.meltavia.model.RouteWayPoints;
import com.meltavia.model.SandwichRuleAPI;
import com.meltavia.model.SearchInquiryListModel;
import com.meltavia.model.SearchUserProfile;
import com.meltavia.model.TimeTableData;
import com.meltavia.model.UserRemarkDetailsModel;
import com.meltavia.model.UserRemarkTypeCategoryModel;
import com.meltavia.model.UserSummeryDetailsScreen;
import com.meltavia.model.VehicleLiveTracking;
import com.meltavia.model.WalletCollectionCenter;
import com.meltavia.model.WalletTransactionList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * No hand-written implementation exists; Retrofit.create builds one that turns each method's
 * annotations into a request. A String argument passed as null is left out of the form body rather
 * than sent empty, while int arguments are always sent as decimal text, so the server can tell a
 * missing key from an empty value. A returned Call can be run only once, so clone it to repeat the
 * same request.
 */
public interface ApiInterface {

    /**
     * Asks for a one-time code for the mobile number in the given country. The reply is the
     * generic response, so success has to be read from its contents.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/register_otp")
    Call<GenericAPIResponse> getRegisterSendOtpCall(
            @Field("mobile") String mobile,
            @Field("country_id") String countryId
    );

    /**
     * Posts the received code back with the same mobile and country_id keys as the send request.
     * The Java parameter verificationCodefromSMS is sent under the wire key otp.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/verify_otp")
    Call<GenericAPIResponse> getOtpVerificationForRegistrationCall(
            @Field("mobile") String mobile,
            @Field("country_id") String countryId,
            @Field("otp") String verificationCodefromSMS
    );

    @POST("https://portal.example/api/countrylist_v2")
    Call<AuthenticationCountryListModel> getAuthenticationCountryListing();

    /**
     * Sends the same two keys as the OTP request, but to the phase-one registration endpoint, and
     * parses the reply as AuthenticationRegisterFirstPhaseModel.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/register_phase1")
    Call<AuthenticationRegisterFirstPhaseModel> getRegisterFirstPhaseCall(
            @Field("mobile") String mobile,
            @Field("country_id") String countryId
    );

    /**
     * Multipart upload. The unnamed profilePic part is added as is, so it must already carry its
     * own form name and filename, while institute_id and mobile are RequestBody values named by
     * their annotations. A null RequestBody part is skipped instead of being sent empty.
     */
    @Multipart
    @POST("https://portal.example/api/upload_user_profile_pic")
    Call<GenericAPIResponse> getRegisterUploadProfilePicCall(
            @Part MultipartBody.Part profilePic,
            @Part("institute_id") RequestBody instituteId,
            @Part("mobile") RequestBody mobile
    );

    /**
     * Submits the full registration. mobile and country_id identify the number, pwd holds the
     * password, and deviceId and device_type describe the handset. The Java parameters pMobile and
     * pName are sent under p_mobile and p_name.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_registration")
    Call<AuthenticationUserRegisterModel> getUserRegistrationCall(
            @Field("mobile") String mobile,
            @Field("country_id") String countryId,
            @Field("name") String name,
            @Field("pwd") String pwd,
            @Field("deviceId") String deviceId,
            @Field("device_type") String deviceType,
            @Field("p_mobile") String pMobile,
            @Field("p_name") String pName
    );

    /**
     * Records a like by one institute user on one announcement. The like value travels as a
     * String, so callers send its text form and the server decides what each value means.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/like_announcement")
    Call<AnnouncementLikeStatusModel> getAnnouncementLikeStatus(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("announcement_id") String announcementId,
            @Field("like") String like
    );

    /**
     * Pages through the users listed for an announcement under the given type. offset and limit
     * are Strings rather than ints, so callers convert their counters to text before calling; a
     * null value drops that key entirely.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/get_like_users")
    Call<AnnouncementLikeViewModel> getAnnouncementLikeViewListing(
            @Field("announcement_id") String announcementId,
            @Field("type") String type,
            @Field("offset") String offset,
            @Field("limit") String limit
    );

    /**
     * Loads a page of announcements scoped by institute, user, role, subrole, department and year.
     * The Java parameter subRole maps to subrole_id. Leaving any argument null removes its key
     * from the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/announcement_list")
    Call<AnnouncementListModel> getAnnouncementListing(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String institute_user_id,
            @Field("user_id") String user_id,
            @Field("role_id") String role_id,
            @Field("year_id") String year_id,
            @Field("subrole_id") String subRole,
            @Field("department_id") String department_id,
            @Field("offset") String offset,
            @Field("limit") String limit
    );

    /**
     * Fetches institute, department and role lists under the announcement path. It sends the
     * listing call's identity keys but no subrole, department or paging keys.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/get_institutes_lists")
    Call<AnnouncementInstituteDataModel> getInstituteDepartmentRoleListing(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("user_id") String user_id,
            @Field("role_id") String role_id,
            @Field("year_id") String year_id
    );

    /**
     * Both arguments are single Strings, so any selection of several institutes or roles must be
     * joined into one text value per key by the caller before the count is requested.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/get_users_count")
    Call<AnnouncementUserCountModel> getAnnouncementUserCountListing(
            @Field("institute_details") String instituteDetails,
            @Field("roles") String roles);

    /**
     * Removes one announcement attachment by attachment_id alone. Unlike the announcement delete
     * that follows, no user key is sent.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/delete_announcement_attachment")
    Call<GenericAPIResponse>  getAnnouncementAttachmentDeleteModel(
            @Field("attachment_id") String attachment_id
    );

    /**
     * Deletes a whole announcement and sends the acting institute user with it. The reply is read
     * into AnnouncementDeleteModel, not the generic response used by the attachment delete.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/delete_announcement")
    Call<AnnouncementDeleteModel> getAnnouncementDeleteStatus(
            @Field("institute_user_id") String instituteUserId,
            @Field("announcement_id") String announcementId
    );

    /**
     * Fetches dashboard announcement data using only the institute and institute user ids.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/announcement/dashboard_announcement")
    Call<AnnouncementDashboardModel> getAnnouncementDashboardModelCall(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId
    );

    /**
     * Multipart publish. Every text value is a RequestBody the caller builds, and each element of
     * attachments is added as its own part, so an empty list sends the text parts alone.
     * publish_later travels beside separate date and time parts, and send_sms is another text
     * flag.
     */
    @Multipart
    @POST("https://portal.example/api/announcement/store_announcement")
    Call<GenericAPIResponse> getAnnouncementPublishModel(
            @Part("announcement_id") RequestBody announcement_id,
            @Part("institute_id") RequestBody instituteId,
            @Part("institute_user_id") RequestBody instituteUserId,
            @Part("year_id") RequestBody yearId,
            @Part("department_id") RequestBody departmentId,
            @Part("institute_details") RequestBody institute_details,
            @Part("roles") RequestBody roles,
            @Part("description") RequestBody description,
            @Part("audio_name") RequestBody audio_name,
            @Part("publish_later") RequestBody publish_later,
            @Part("publish_later_date") RequestBody publish_later_date,
            @Part("publish_later_time") RequestBody publish_later_time,
            @Part("send_sms") RequestBody send_sms,
            @Part List<MultipartBody.Part> attachments
    );

    /**
     * Takes the same two keys as register_otp but posts them to send_otp. The reply is typed as
     * AuthenticationSendOtpModel instead of the generic response.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/send_otp")
    Call<AuthenticationSendOtpModel> getAuthenticationSendOtpModelCall(
            @Field("mobile") String mobile,
            @Field("country_id") String countryId
    );

    /**
     * Sets new_pass for a user_id. The form contains no current password, only these two keys.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/change_password")
    Call<GenericAPIResponse> getChangePasswordCall(
            @Field("user_id") String userId,
            @Field("new_pass") String newPass
    );

    /**
     * Verifies a code against a user_id, unlike the registration check, which keys the code by
     * mobile and country_id.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/check_otp")
    Call<GenericAPIResponse> getOtpVerificationCall(
            @Field("user_id") String user_id,
            @Field("otp") String otp
    );

    /**
     * Logs in with country, mobile and password. The same form also reports deviceId, device_type,
     * fcm_token, device_name, app version name and code, and institute_id, and the reply is parsed
     * as AuthenticationLoginDataModel.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/login")
    Call<AuthenticationLoginDataModel> getLoginDataCall(
            @Field("country_id") String countryId,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("deviceId") String deviceId,
            @Field("device_type") String deviceType,
            @Field("fcm_token") String fcmToken,
            @Field("device_name") String deviceName,
            @Field("app_version") String appVersion,
            @Field("app_version_code") String appVersionCode,
            @Field("institute_id") String instituteId
    );

    /**
     * Searches users by any mix of name, mobile, gr_no and unique_id within one institute. Passing
     * null for an unused criterion leaves that key out of the form.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/search_users_2")
    Call<SearchUserProfile> getSearchUserList(
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("gr_no") String grNo,
            @Field("unique_id") String unique_id,
            @Field("institute_id") String instituteId
    );

    /**
     * The user key here is userId in camel case, while most other calls use user_id. The server
     * receives exactly the key written in the annotation.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/institute_details_2")
    Call<InstituteProfileModel> getInstituteProfile(
            @Field("userId") String userId,
            @Field("institute_id") String instituteId);

    /**
     * Lists classes for a user summary. It shares the list_type key with the single-class call
     * below, so both requests can be built from one value.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/get_class_details_profile")
    Call<ClassroomListing> getClassListOfUserSummery(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("institute_user_id") String institute_user_id,
            @Field("department_id") String department_id,
            @Field("list_type") String list_type
    );

    /**
     * Fetches one class's details. It adds class_id and user_id to the class-list call's scoping
     * keys and keeps the same list_type.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/single_class_details")
    Call<UserSummeryDetailsScreen> getUserSummerDetails(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("institute_user_id") String institute_user_id,
            @Field("class_id") String class_id,
            @Field("user_id") String user_id,
            @Field("list_type") String list_type
    );

    /**
     * Pages remark lists with filters. limit and offset are ints, so they can never be omitted;
     * for example, 20 and 40 are sent as the texts "20" and "40". The Java names form_date and
     * privacy map to from_date and privacys.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/list_remarks")
    Call<RemarkListFacultyAdminModel> getRemarkListFacultyAdminModelList(
            @Field("role_id") String role_id,
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String year_id,
            @Field("search") String search,
            @Field("category_ids") String category_ids,
            @Field("type_ids") String type_ids,
            @Field("from_date") String form_date,
            @Field("to_date") String to_date,
            @Field("privacys") String privacy,
            @Field("limit") int limit,
            @Field("offset") int offset
    );

    /**
     * remark_id is an int, so a remark is always identified by a number here, while the role,
     * institute, user and year keys stay Strings.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/remark_detail")
    Call<UserRemarkDetailsModel> getRemarkDetailsFacultyAdminModelList(
            @Field("role_id") String role_id,
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String year_id,
            @Field("remark_id") int remark_id
    );

    /**
     * Fetches remark types and categories for a role, institute and institute user. No year or
     * paging keys are sent.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/remarks_category")
    Call<UserRemarkTypeCategoryModel> getUserRemarkTypeCategoryList(
            @Field("role_id") String role_id,
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId
    );

    /**
     * Institute-wide timeline with the same filters and int paging as the remark list. No
     * institute_user_id is sent in this request.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/institute_remarks_timeline")
    Call<RemarkTimeLineModel> getRemarkInstituteTimeLineList(
            @Field("role_id") String role_id,
            @Field("institute_id") String instituteId,
            @Field("year_id") String year_id,
            @Field("search") String search,
            @Field("category_ids") String category_ids,
            @Field("type_ids") String type_ids,
            @Field("from_date") String form_date,
            @Field("to_date") String to_date,
            @Field("privacys") String privacy,
            @Field("limit") int limit,
            @Field("offset") int offset
    );

    /**
     * Per-user timeline. It sends the same twelve keys as the remark list call and is read as
     * RemarkTimeLineModel, like the institute timeline.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/user_remarks_timeline")
    Call<RemarkTimeLineModel> getRemarkTimeLineList(
            @Field("role_id") String role_id,
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String year_id,
            @Field("search") String search,
            @Field("category_ids") String category_ids,
            @Field("type_ids") String type_ids,
            @Field("from_date") String form_date,
            @Field("to_date") String to_date,
            @Field("privacys") String privacy,
            @Field("limit") int limit,
            @Field("offset") int offset
    );

    /**
     * Deletes a remark. The Java parameter is named user_id but is sent under institute_user_id,
     * so callers must pass the institute user id.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/delete_remark")
    Call<GenericAPIResponse> getDeleteRemarkResponse(
            @Field("institute_user_id") String user_id,
            @Field("remark_id") int remark_id
    );

    /**
     * Both ids are ints, so attachment_id and remark_id are always present in the form together.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_remark/remark_attachment_delete")
    Call<GenericAPIResponse> getRemarkAttachmentDeleteModel(
            @Field("attachment_id") int attachment_id,
            @Field("remark_id") int remark_id
    );

    /**
     * Removes a due voucher by its id string, sending the acting institute user and institute. The
     * form has the same three keys as remove_expense; only the path differs.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/remove_due")
    Call<GenericAPIResponse> getRemoveExpenseDueVouchersList(
            @Field("id") String id,
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id
    );

    /**
     * Uses the same three-key form as remove_due, posted to the remove_expense path instead.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/remove_expense")
    Call<GenericAPIResponse> getRemoveExpenseVouchersList(
            @Field("id") String id,
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id
    );

    /**
     * Stores a due entry from vendor, name, amount, description, date, category and subcategory.
     * Amount and date are free text in whatever format the caller writes, and no account, payment
     * mode or cheque keys are sent.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/store_due")
    Call<GenericAPIResponse> getStoreDueVouchersList(
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id,
            @Field("vendor_id") String vendor_id,
            @Field("name") String name,
            @Field("amount") String amount,
            @Field("description") String description,
            @Field("date") String date,
            @Field("category_id") String category_id,
            @Field("subcategory_id") String subcategory_id
    );

    /**
     * Edits an expense. It sends the store_due keys plus account_id, payment_mode, center_id,
     * cheque_no, cheque_date and the id of the record. The Java parameter chequeDate maps to
     * cheque_date.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/update_expense ")
    Call<GenericAPIResponse> getUpdateEditExpenseVouchersList(
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id,
            @Field("vendor_id") String vendor_id,
            @Field("name") String name,
            @Field("amount") String amount,
            @Field("description") String description,
            @Field("date") String date,
            @Field("category_id") String category_id,
            @Field("subcategory_id") String subcategory_id,
            @Field("account_id") String account_id,
            @Field("payment_mode") String payment_mode,
            @Field("center_id") String center_id,
            @Field("cheque_no") String cheque_no,
            @Field("cheque_date") String chequeDate,
            @Field("id") String id
    );

    /**
     * Reads wallet history scoped by institute, year, role, subrole and institute user. No paging
     * keys are part of this form.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_wallet/wallet_history")
    Call<WalletTransactionList> getWalletTransactionList(
            @Field("institute_id") String institute_id,
            @Field("year_id") String year_id,
            @Field("role_id") String role_id,
            @Field("institute_user_id") String institute_user_id,
            @Field("subrole_id") String subrole_id
    );

    /**
     * Lists wallet collection centers for an institute. The expense-path collection-center call
     * takes the same key but returns ExpenseCollectionCenterModel.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_wallet/collectioncenter")
    Call<WalletCollectionCenter> getCollectionCenter(
            @Field("institute_id") String institute_id
    );

    /**
     * Posts one wallet amount change with payment_type, type, creator, date and description. The
     * optional cheque, bank, branch and collection center details go in the same form, and passing
     * null for any of them drops that key. send_sms is a text flag.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/user_wallet/change_amount")
    Call<GenericAPIResponse> doWalletTransaction(
            @Field("institute_id") String institute_id,
            @Field("year_id") String year_id,
            @Field("institute_user_id") String institute_user_id,
            @Field("amount") String amount,
            @Field("payment_type") String payment_type,
            @Field("type") String type,
            @Field("creator_id") String creator_id,
            @Field("date") String date,
            @Field("description") String description,
            @Field("cheque_status") String cheque_status,
            @Field("cheque_no") String cheque_no,
            @Field("cheque_date") String cheque_date,
            @Field("bank_name") String bank_name,
            @Field("branch_name") String branch_name,
            @Field("collection_center") String collection_center,
            @Field("send_sms") String send_sms
    );

    /**
     * Posts to the same store_expense path as getStoreExpenseVouchersList, with the same fourteen
     * keys plus a trailing id. Calling this method with a null id therefore yields the same body
     * as calling that method.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/store_expense ")
    Call<GenericAPIResponse> getStoreExpenseFromDueVouchersList(
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id,
            @Field("vendor_id") String vendor_id,
            @Field("name") String name,
            @Field("amount") String amount,
            @Field("description") String description,
            @Field("date") String date,
            @Field("category_id") String category_id,
            @Field("subcategory_id") String subcategory_id,
            @Field("account_id") String account_id,
            @Field("payment_mode") String payment_mode,
            @Field("center_id") String center_id,
            @Field("cheque_no") String cheque_no,
            @Field("cheque_date") String cheque_date,
            @Field("id") String id
    );

    /**
     * Stores an expense from fourteen keys: user and institute, vendor_id, name, amount,
     * description, date, category and subcategory, account_id, payment_mode, center_id, cheque_no
     * and cheque_date.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/store_expense ")
    Call<GenericAPIResponse> getStoreExpenseVouchersList(
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id,
            @Field("vendor_id") String vendor_id,
            @Field("name") String name,
            @Field("amount") String amount,
            @Field("description") String description,
            @Field("date") String date,
            @Field("category_id") String category_id,
            @Field("subcategory_id") String subcategory_id,
            @Field("account_id") String account_id,
            @Field("payment_mode") String payment_mode,
            @Field("center_id") String center_id,
            @Field("cheque_no") String cheque_no,
            @Field("cheque_date") String cheque_date
    );

    /**
     * Lists due vouchers. paginate and title are Strings, sent beside user_id, institute_user_id,
     * role_id and subrole_id.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/due_vouchers")
    Call<ExpenseAllDueVoucherListModel> getExpenseAllDueVouchersList(
            @Field("institute_id") String institute_id,
            @Field("user_id") String user_id,
            @Field("paginate") String paginate,
            @Field("title") String title,
            @Field("institute_user_id") String institute_user_id,
            @Field("role_id") String role_id,
            @Field("subrole_id") String subrole_id
    );

    /**
     * Sends the due-voucher list's seven keys plus mode and vendor, posted to the expense_vouchers
     * path.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/expense_vouchers")
    Call<ExpenseAllVoucherListModel> getExpenseAllVouchersList(
            @Field("institute_id") String institute_id,
            @Field("user_id") String user_id,
            @Field("paginate") String paginate,
            @Field("title") String title,
            @Field("institute_user_id") String institute_user_id,
            @Field("role_id") String role_id,
            @Field("subrole_id") String subrole_id,
            @Field("mode") String mode,
            @Field("vendor") String vendor
    );

    /**
     * Fetches expense categories; company_id is the only key sent.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/institute_companies_categories")
    Call<ExpenseCategoryListModel> getExpenseCategoryList(
            @Field("company_id") String company_id
    );

    /**
     * Takes the same single institute_id key as the wallet collection-center call but posts to the
     * expense path, and the reply is parsed as ExpenseCollectionCenterModel.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/collectioncenter")
    Call<ExpenseCollectionCenterModel> getExpenseCollectionCenter(
            @Field("institute_id") String institute_id
    );

    /**
     * Lists expense companies for an institute and user.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/expense/institute_companies")
    Call<ExpenseInstituteCompanyDataModel> getExpenseInstituteCompanyList(
            @Field("institute_id") String institute_id,
            @Field("user_id") String user_id
    );

    /**
     * Loads exam entries for a month. This endpoint uses the short keys i_id and inst_user_id in
     * place of institute_id and institute_user_id. subject_ids and classroom_ids are one String
     * each, so several ids must be joined into one value by the caller.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/examscheduler_new/calendar/exam_list")
    Call<ExamScheduleListCalendarDataModel> getExamListDateWise(
            @Field("user_id") String user_id,
            @Field("inst_user_id") String inst_user_id,
            @Field("i_id") String i_id,
            @Field("year_id") String year_id,
            @Field("month") String month,
            @Field("subject_ids") String subject_ids,
            @Field("standard_id") String standard_id,
            @Field("classroom_ids") String classsroom_ids,
            @Field("status") String status
    );

    /**
     * Fetches report card data for an institute user under a role and year.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/get_resultcard")
    Call<ExamResultReportCardModel> getExamResultReportCardResponse(
            @Field("institute_id") String institute_id,
            @Field("institute_user_id") String institute_user_id,
            @Field("role_id") String role_id,
            @Field("year_id") String year_id
    );

    /**
     * Returns subject-wise exam results for one institute user and year under the profile path.
     * Unlike the report card call, no role_id is sent.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/profile_v2/exam_result")
    Call<ExamResultSubjectwiseSummeryModel> getExamResultSubjectwiseSummery(
            @Field("institute_user_id") String institute_user_id,
            @Field("institute_id") String institute_id,
            @Field("year_id") String year_id
    );

    /**
     * Fetches live data for one vehicle. Each Call sends once, so repeated tracking needs a new or
     * cloned Call for every poll.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/live_track")
    Call<VehicleLiveTracking> getLiveTrackingData(
            @Field("vehicle_id") String vehicleId
    );

    /**
     * Fetches the waypoints of one route by route_id.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/gps_route_waypoints")
    Call<RouteWayPoints> getWayPointsOfRoute(
            @Field("route_id") String routeId
    );

    /**
     * Class-wise timetable scoped by institute, year, role, subrole, user, departments, classroom,
     * faculty and date. The faculty-wise call takes identical keys, so only the path selects the
     * view.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/timetable/get_classwise_data")
    Call<TimeTableData> getTimeTableDataClassWise(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("role_id") String roleId,
            @Field("institute_user_id") String instituteUserId,
            @Field("subrole_id") String subroleId,
            @Field("departments") String departments,
            @Field("classroom_id") String classroomId,
            @Field("faculty_id") String facultyId,
            @Field("date") String date
    );

    /**
     * Faculty-wise variant with exactly the same nine keys and the same TimeTableData response as
     * the class-wise call.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/timetable/get_facultywise_data")
    Call<TimeTableData> getTimeTableDataFacultyWise(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("role_id") String roleId,
            @Field("institute_user_id") String instituteUserId,
            @Field("subrole_id") String subroleId,
            @Field("departments") String departments,
            @Field("classroom_id") String classroomId,
            @Field("faculty_id") String facultyId,
            @Field("date") String date
    );

    /**
     * Lists faculties for the user's scope and a departments string. It sends the same six keys as
     * get_classrooms and parses into the same model.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/timetable/get_faculties")
    Call<ClassDepartmentModel> getFacultyData(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("role_id") String roleId,
            @Field("subrole_id") String subroleId,
            @Field("institute_user_id") String instituteUserId,
            @Field("departments") String departments
    );

    /**
     * Lists classrooms using the same six keys as get_faculties, also parsed into
     * ClassDepartmentModel.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/timetable/get_classrooms")
    Call<ClassDepartmentModel> getClassRooms(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("role_id") String roleId,
            @Field("subrole_id") String subroleId,
            @Field("institute_user_id") String instituteUserId,
            @Field("departments") String departments
    );

    /**
     * Lists departments. It sends a single department_id where the faculty and classroom calls
     * send a departments string.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/timetable/get_departments")
    Call<ClassDepartmentModel> getDepartments(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("role_id") String roleId,
            @Field("subrole_id") String subroleId,
            @Field("department_id") String departmentId,
            @Field("institute_user_id") String instituteUserId
    );

    /**
     * Loads holidays for a month and year. The role key is roleId in camel case, and filter_role,
     * classroom_ids, jobtitle_ids and type are each sent as one text value.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/holiday/list1")
    Call<HolidayDataModel> getHolidayListing(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String yearId,
            @Field("roleId") String roleId,
            @Field("filter_role") String filterRole,
            @Field("month") String month,
            @Field("year") String year,
            @Field("classroom_ids") String classroomIds,
            @Field("jobtitle_ids") String jobTitleIds,
            @Field("type") String type
    );

    /**
     * Posts a holiday event with its role, department, classrooms, job titles, date range, title
     * and description. hdn_holiday_id, make_holiday and make_halfday are text values, and any of
     * them passed as null is left out of the form.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/holiday/create-update-holiday")
    Call<HolidayEventCreateModel> getCreateUpdateHolidayResponce(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String yearId,
            @Field("role") String role,
            @Field("department_id") String departmentId,
            @Field("student_classrooms") String studentClassrooms,
            @Field("jobtitles") String jobTitle,
            @Field("type") String type,
            @Field("start_date") String startDate,
            @Field("end_date") String endDate,
            @Field("title") String title,
            @Field("description") String description,
            @Field("hdn_holiday_id") String hdnHolidayId,
            @Field("make_holiday") String makeHoliday,
            @Field("make_halfday") String makeHalfDay
    );

    /**
     * Posts a week-off rule by day_type, day_name and day_frequency. The Java name dayOfFrequency
     * maps to day_frequency, and weekoff_id is included unless it is null.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/holiday/add_update_weekoff")
    Call<GenericAPIResponse> getCreateUpdateWeekOffResponse(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String yearId,
            @Field("department_id") String departmentId,
            @Field("role") String role,
            @Field("student_class") String studentClass,
            @Field("day_type") String dayType,
            @Field("day_name") String dayName,
            @Field("day_frequency") String dayOfFrequency,
            @Field("weekoff_id") String weekoffId
    );

    /**
     * Removes a holiday by holiday_id, with is_week_off sent beside it as text.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/holiday/remove-holiday")
    Call<GenericAPIResponse> getDeleteHolidayResponse(
            @Field("institute_id") String instituteId,
            @Field("holiday_id") String holidayId,
            @Field("is_week_off") String isWeekOff
    );

    /**
     * Pages inquiries with limit and page_no instead of the offset key used by the announcement
     * lists. The Java parameter departments is sent under department_id.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/inquiry_list_new")
    Call<InquiryListModel> getInquiryListing(
            @Field("user_id") String userId,
            @Field("institute_id") String instituteId,
            @Field("department_id") String departments,
            @Field("year_id") String yearId,
            @Field("inquiry_type") String inquiryType,
            @Field("created_by") String createdBy,
            @Field("limit") String limit,
            @Field("page_no") String pageNo
    );

    /**
     * Pages follow-ups. The Java parameter type maps to followup_list_type, and current_date is
     * supplied by the caller as text.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/show_followup_list")
    Call<InquiryFollowList> getFollowUpList(
            @Field("user_id") String userId,
            @Field("institute_user_id") String instituteUserId,
            @Field("institute_id") String instituteId,
            @Field("department_id") String departmentId,
            @Field("year_id") String yearId,
            @Field("followup_list_type") String type,
            @Field("current_date") String currentDate,
            @Field("limit") String limit,
            @Field("page_no") String pageNo
    );

    /**
     * Loads one inquiry's profile by inquiry_id within the user's institute, department and year.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/view_inquiry_profile")
    Call<InquiryDetails> getInquiryDetails(
            @Field("user_id") String userId,
            @Field("institute_id") String instituteId,
            @Field("department_id") String departmentId,
            @Field("year_id") String yearId,
            @Field("inquiry_id") String inquiryId
    );

    /**
     * Deletes an inquiry media item identified by media_name and custom_field_name together with
     * inquiry_id.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/delete_media ")
    Call<GenericAPIResponse> deleteMediaFileInInquiry(
            @Field("media_name") String mediaName,
            @Field("custom_field_name") String customFieldName,
            @Field("inquiry_id") String inquiryId
    );

    /**
     * Sends the same five keys as the inquiry profile call to the notes_detail path.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/notes_detail")
    Call<InquiryNotesListing> getInquiryNoteDetails(
            @Field("user_id") String userId,
            @Field("institute_id") String instituteId,
            @Field("department_id") String departmentId,
            @Field("year_id") String yearId,
            @Field("inquiry_id") String inquiryId
    );

    /**
     * Sends a single SMS. This method and getInquirySendSingleSMS target the same URL with the
     * same five keys, so either produces an identical request.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/send_single_sms")
    Call<GenericAPIResponse> getInquiryDetailSendSingleSMS(
            @Field("institute_id") String instituteId,
            @Field("user_id") String userId,
            @Field("audience") String audience,
            @Field("message") String message,
            @Field("id") String id
    );

    /**
     * Fetches offline audience data. Like the exam calendar, it uses i_id for the institute, and
     * standard_id is one more text key.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/offlineuserdata_audience_temp")
    Call<OfflineAudienceResponse> getAudienceOfflineData(
            @Field("i_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("user_id") String userId,
            @Field("department_id") String departmentId,
            @Field("standard_id") String standardId
    );

    /**
     * Posts a bulk inquiry SMS with its audience and message. publish_status, publish_date,
     * publish_time, start_date and end_date are all text values the caller formats.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/send_bulk_inquiry_sms")
    Call<BulkSmsPublishModel> getInquirySendBulkSMS(
            @Field("institute_id") String instituteId,
            @Field("user_id") String userId,
            @Field("year_id") String yearId,
            @Field("start_date") String startDate,
            @Field("end_date") String endDate,
            @Field("audience") String audience,
            @Field("publish_status") String publishStatus,
            @Field("message") String message,
            @Field("inquiry_type") String inquiryType,
            @Field("publish_date") String publishDate,
            @Field("publish_time") String publishTime
    );

    /**
     * Lists SMS templates for an institute and year.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/sms_template_list")
    Call<InquiryTemplateListModel> getInquiryTemplateList(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId
    );

    /**
     * Has the same URL, keys and return type as getInquiryDetailSendSingleSMS.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/send_single_sms")
    Call<GenericAPIResponse> getInquirySendSingleSMS(
            @Field("institute_id") String instituteId,
            @Field("user_id") String userId,
            @Field("audience") String audience,
            @Field("message") String message,
            @Field("id") String id
    );

    /**
     * Lists sent bulk SMS for one institute and reads the reply as BulkSmsListModel.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/sent_sms_list")
    Call<BulkSmsListModel> getInquirySendBulkSmsList(
            @Field("institute_id") String instituteId
    );

    /**
     * Searches inquiries by free text within an institute and year, with type sent beside search.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/inquiry_master_search")
    Call<SearchInquiryListModel> getSearchInquiryList(
            @Field("institute_id") String instituteId,
            @Field("year_id") String yearId,
            @Field("user_id") String userId,
            @Field("search") String search,
            @Field("type") String type
    );

    /**
     * Fetches the inquiry year list for one institute.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/inquiry/get_inquiry_year_list")
    Call<InquiryYearsList> getInquiryYears(
            @Field("institute_id") String instituteId
    );

    /**
     * Loads a canteen menu by canteen, menu date, search text and month number, all sent as text.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/canteen_manage/menu_detail")
    Call<CanteenMenuListModel> getCanteenMenuListing(
            @Field("institute_id") String instituteId,
            @Field("canteen_id") String canteenId,
            @Field("menu_date") String menuDate,
            @Field("search_text") String searchText,
            @Field("month_number") String monthNumber
    );

    /**
     * Lists the canteens of one institute.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/canteen_manage/canteen_list")
    Call<CanteenListModel> getCanteenListing(
            @Field("institute_id") String instituteId
    );

    /**
     * Posts a holiday notification request. The key holidayId is camel case, and
     * create_update_delete is a single text value.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/holiday/send_create_holiday_notification")
    Call<GenericAPIResponse> getNotificationForHolidayEventResponse(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("role_id") String roleId,
            @Field("subrole_id") String subroleId,
            @Field("year_id") String yearId,
            @Field("holidayId") String holidayId,
            @Field("create_update_delete") String createUpdateDelete
    );

    /**
     * list_type is an int here, so it is always sent, unlike the String list_type of the class
     * detail calls.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/holiday/get_classrooms_and_jobtitles")
    Call<HolidayClassJobListModel> getHolidayClassJobListing(
            @Field("institute_id") String instituteId,
            @Field("institute_user_id") String instituteUserId,
            @Field("year_id") String yearId,
            @Field("list_type") int listType
    );

    /**
     * Multipart profile-picture upload for an institute user. As in the registration upload, the
     * photo part is unnamed and carries its own name, and the four ids are caller-built
     * RequestBody parts.
     */
    @Multipart
    @POST("https://portal.example/api/upload_institute_user_profile_pic")
    Call<GenericAPIResponse> uploadInstituteUserProfilePicture(
            @Part MultipartBody.Part profilePic,
            @Part("institute_id") RequestBody instituteId,
            @Part("institute_user_id") RequestBody instituteUserId,
            @Part("role_id") RequestBody roleId,
            @Part("subrole_id") RequestBody subroleId
    );

    /*---------------------------------------------
    leave start
    ---------------------------------------------*/
    @FormUrlEncoded
    @POST("https://portal.example/api/faculty_leave/leave_reason")
    Call<LeaveReason> fetchLeaveReason(
            @Field("institute_user_id") String instituteUserId
    );

    /**
     * The only relative path in the interface. Retrofit resolves attendance/setting against the
     * base URL of the instance that created this service, so its final address depends on that
     * base URL; every other method ignores it.
     */
    @FormUrlEncoded
    @POST("attendance/setting")
    Call<LeaveStatus> checkLeaveStatusForAttendance(
            @Field("institute_id") String instituteId,
            @Field("classroom_id") String classroomId,
            @Field("date") String date
    );

    /**
     * Posts hrms_id with a date range whose keys, startdate and enddate, have no underscore.
     * is_partial_option_selected is a text flag.
     */
    @FormUrlEncoded
    @POST("https://portal.example/api/faculty_leave/check_sandwitch_rules")
    Call<SandwichRuleAPI> fetchSandwichRule(
            @Field("institute_user_id") String instituteUserId,
            @Field("institute_id") String instituteId,
            @Field("hrms_id") String hrmsId,
            @Field("startdate") String startDate,
            @Field("enddate") String endDate,
            @Field("is_partial_option_selected") String partialOptionSelected
    );
    /*---------------------------------------------
    leave end
    ---------------------------------------------*/
    @FormUrlEncoded
    @POST("https://portal.example/api/get_roles")
    Call<RoleList> getRoleList(
            @Field("institute_id") String instituteId,
            @Field("role") String role,
            @Field("institute_user_id") String instituteUserId
    );
}
