/*
 * Stores one institute membership of the signed-in user in Realm after Gson parses it from JSON.
 * Each @SerializedName gives the JSON key for its camelCase field. The object holds ids, names,
 * links and text flags as strings, a block of int access and display flags, and two RealmLists for
 * academic years and children. There are only getters, so values are set by Gson or Realm and read
 * by callers. A managed instance reads its values through to the Realm it belongs to.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm object for one institute of the signed-in user (an entry of the "institutes" list of
 * MultiInstituteResponse): the user's role and ids there, its links and settings, and the access
 * flags that decide which modules the dashboard and drawer offer. Looked up by "institute_id".
 */
public class UserProfile2 extends RealmObject {
    /**
     * Gson reads the key institute_id, but Realm stores the field under its Java name. Renaming
     * the field therefore changes the stored schema even though parsing still works. The same
     * holds for every field below.
     */
    @SerializedName("institute_id")
    private String instituteId;

    @SerializedName("institute_name")
    private String instituteName;

    /**
     * Ids are held as strings, not numbers, so comparisons against them must use string equality.
     */
    @SerializedName("institute_user_id")
    private String instituteUserId;

    @SerializedName("institute_user_name")
    private String instituteUserName;

    /**
     * role and role_name arrive as two separate strings, and neither is interpreted here.
     */
    @SerializedName("role")
    private String role;

    @SerializedName("role_name")
    private String roleName;

    @SerializedName("profile_picture")
    private String profilePicture;

    @SerializedName("institute_code")
    private String instituteCode;

    @SerializedName("album_id")
    private String albumId;

    /**
     * app_link, share_link, share_url, alternate_share_url and the two store URLs are kept as raw
     * strings with no validation. Any of them is null when its key is absent.
     */
    @SerializedName("app_link")
    private String appLink;

    @SerializedName("share_link")
    private String shareLink;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("alternate_share_url")
    private String alternateShareUrl;

    @SerializedName("android_app_url")
    private String androidAppUrl;

    @SerializedName("ios_app_url")
    private String iosAppUrl;

    @SerializedName("material_title")
    private String materialTitle;

    /**
     * theme_color is stored as text. Turning it into a colour is left to the caller, which must
     * cope with null and malformed values.
     */
    @SerializedName("theme_color")
    private String themeColor;

    @SerializedName("current_year_id")
    private String currentYearId;

    /**
     * Every field from is_guest through show_premium_member is a String rather than an int, so
     * callers test it by string comparison. Gson leaves it null when the key is missing.
     */
    @SerializedName("is_guest")
    private String isGuest;

    @SerializedName("is_teacher")
    private String isTeacher;

    /**
     * remaining_balance and remaining_sms are text too, so they need parsing before any
     * arithmetic.
     */
    @SerializedName("remaining_balance")
    private String remainingBalance;

    @SerializedName("remaining_sms")
    private String remainingSms;

    /**
     * ad_enabled, ad_flag, ad_free, ad_free_flag, ad_status, ads_enabled, list_ad_status and
     * full_screen_ad_status are kept side by side. Nothing here combines them, so each caller
     * chooses which one it reads.
     */
    @SerializedName("ad_enabled")
    private String adEnabled;

    @SerializedName("ad_flag")
    private String adFlag;

    @SerializedName("ad_free")
    private String adFree;

    @SerializedName("ad_free_flag")
    private String adFreeFlag;

    @SerializedName("ad_status")
    private String adStatus;

    @SerializedName("ads_enabled")
    private String adsEnabled;

    @SerializedName("list_ad_status")
    private String listAdStatus;

    @SerializedName("full_screen_ad_status")
    private String fullScreenAdStatus;

    @SerializedName("invite_enabled")
    private String inviteEnabled;

    @SerializedName("message_flag")
    private String messageFlag;

    @SerializedName("premium_option")
    private String premiumOption;

    @SerializedName("show_add_members")
    private String showAddMembers;

    @SerializedName("show_class_card")
    private String showClassCard;

    @SerializedName("show_premium_member")
    private String showPremiumMember;

    /**
     * Every field from staff_access to show_remarks is an int. A key absent from the JSON leaves
     * its field at 0, which cannot be told apart from a sent 0.
     */
    @SerializedName("staff_access")
    private int staffAccess;

    @SerializedName("classrooms_access")
    private int classroomsAccess;

    @SerializedName("daily_calendar_access")
    private int dailyCalendarAccess;

    @SerializedName("gallery_access")
    private int galleryAccess;

    @SerializedName("canteen_access")
    private int canteenAccess;

    @SerializedName("inquiry_access")
    private int inquiryAccess;

    @SerializedName("homework_access")
    private int homeworkAccess;

    @SerializedName("timetable_access")
    private int timetableAccess;

    @SerializedName("transport_access")
    private int transportAccess;

    @SerializedName("exam_scheduler_access")
    private int examSchedulerAccess;

    @SerializedName("library_access")
    private int libraryAccess;

    @SerializedName("report_card_access")
    private int reportCardAccess;

    @SerializedName("academic_planner_access")
    private int academicPlannerAccess;

    @SerializedName("achievements_access")
    private int achievementsAccess;

    @SerializedName("expense_access")
    private int expenseAccess;

    @SerializedName("send_sms_access")
    private int sendSmsAccess;

    @SerializedName("add_users_access")
    private int addUsersAccess;

    @SerializedName("attendance_access")
    private int attendanceAccess;

    @SerializedName("send_exam_marks_access")
    private int sendExamMarksAccess;

    @SerializedName("create_event_access")
    private int createEventAccess;

    @SerializedName("take_fees_access")
    private int takeFeesAccess;

    @SerializedName("student_fee_access")
    private int studentFeeAccess;

    @SerializedName("create_target_access")
    private int createTargetAccess;

    /**
     * my_leave_access, faculty_my_leave_access, student_leave_access and faculty_leave_access are
     * four distinct keys, each with its own field.
     */
    @SerializedName("my_leave_access")
    private int myLeaveAccess;

    @SerializedName("faculty_my_leave_access")
    private int facultyMyLeaveAccess;

    @SerializedName("student_leave_access")
    private int studentLeaveAccess;

    @SerializedName("faculty_leave_access")
    private int facultyLeaveAccess;

    @SerializedName("complaint_access")
    private int complaintAccess;

    @SerializedName("user_remarks_access")
    private int userRemarksAccess;

    @SerializedName("remarks_timeline_access")
    private int remarksTimelineAccess;

    @SerializedName("user_attendance_access")
    private int userAttendanceAccess;

    @SerializedName("attendance_analysis_access")
    private int attendanceAnalysisAccess;

    @SerializedName("result_analysis_access")
    private int resultAnalysisAccess;

    @SerializedName("progress_report_access")
    private int progressReportAccess;

    @SerializedName("fees_report_access")
    private int feesReportAccess;

    @SerializedName("attendance_machine_access")
    private int attendanceMachineAccess;

    @SerializedName("user_profile_detail_access")
    private int userProfileDetailAccess;

    @SerializedName("wallet_access")
    private int walletAccess;

    @SerializedName("manage_access")
    private int manageAccess;

    @SerializedName("user_profile_access")
    private int userProfileAccess;

    /**
     * The *_flag fields share the int type of the access fields but come under separate keys.
     * Nothing here links, for example, gallery_flag to gallery_access.
     */
    @SerializedName("noticeboard_flag")
    private int noticeboardFlag;

    @SerializedName("video_form_flag")
    private int videoFormFlag;

    @SerializedName("watchlist_flag")
    private int watchlistFlag;

    @SerializedName("album_flag")
    private int albumFlag;

    @SerializedName("gallery_flag")
    private int galleryFlag;

    @SerializedName("dashboard_flag")
    private int dashboardFlag;

    @SerializedName("parent_dashboard_flag")
    private int parentDashboardFlag;

    @SerializedName("share_app_flag")
    private int shareAppFlag;

    /**
     * transport_type is an int kept as sent. Its values are not mapped to named cases in this
     * class.
     */
    @SerializedName("transport_type")
    private int transportType;

    @SerializedName("can_create_exam")
    private int canCreateExam;

    @SerializedName("show_contact")
    private int showContact;

    @SerializedName("show_remarks")
    private int showRemarks;

    /**
     * Realm persists the academic years as a list of linked AcademicYear objects. On an object
     * built by Gson and not yet stored, this is null when the JSON has no years key.
     */
    @SerializedName("years")
    private RealmList<AcademicYear> years;

    /**
     * children likewise holds ContactRecord objects. It stays null on a parsed, unstored object
     * whose JSON lacks that key.
     */
    @SerializedName("children")
    private RealmList<ContactRecord> children;

    /**
     * The getters hold no logic. On a managed instance each call reads the current stored value,
     * so it must run on the thread whose Realm returned the object.
     */
    public String getInstituteId() {
        return instituteId;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public String getInstituteUserId() {
        return instituteUserId;
    }

    public String getInstituteUserName() {
        return instituteUserName;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getInstituteCode() {
        return instituteCode;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAlternateShareUrl() {
        return alternateShareUrl;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public String getIosAppUrl() {
        return iosAppUrl;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getCurrentYearId() {
        return currentYearId;
    }

    /**
     * Returns the text flag unchanged, possibly null, rather than a boolean.
     */
    public String getIsGuest() {
        return isGuest;
    }

    public String getIsTeacher() {
        return isTeacher;
    }

    /**
     * Returned exactly as received; no number parsing is done.
     */
    public String getRemainingBalance() {
        return remainingBalance;
    }

    public String getRemainingSms() {
        return remainingSms;
    }

    public String getAdEnabled() {
        return adEnabled;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getAdFree() {
        return adFree;
    }

    public String getAdFreeFlag() {
        return adFreeFlag;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public String getAdsEnabled() {
        return adsEnabled;
    }

    public String getListAdStatus() {
        return listAdStatus;
    }

    public String getFullScreenAdStatus() {
        return fullScreenAdStatus;
    }

    public String getInviteEnabled() {
        return inviteEnabled;
    }

    public String getMessageFlag() {
        return messageFlag;
    }

    public String getPremiumOption() {
        return premiumOption;
    }

    public String getShowAddMembers() {
        return showAddMembers;
    }

    public String getShowClassCard() {
        return showClassCard;
    }

    public String getShowPremiumMember() {
        return showPremiumMember;
    }

    /**
     * Returns the raw int, 0 for a missing key. No range or meaning is enforced here.
     */
    public int getStaffAccess() {
        return staffAccess;
    }

    public int getClassroomsAccess() {
        return classroomsAccess;
    }

    public int getDailyCalendarAccess() {
        return dailyCalendarAccess;
    }

    public int getGalleryAccess() {
        return galleryAccess;
    }

    public int getCanteenAccess() {
        return canteenAccess;
    }

    public int getInquiryAccess() {
        return inquiryAccess;
    }

    public int getHomeworkAccess() {
        return homeworkAccess;
    }

    public int getTimetableAccess() {
        return timetableAccess;
    }

    public int getTransportAccess() {
        return transportAccess;
    }

    public int getExamSchedulerAccess() {
        return examSchedulerAccess;
    }

    public int getLibraryAccess() {
        return libraryAccess;
    }

    public int getReportCardAccess() {
        return reportCardAccess;
    }

    public int getAcademicPlannerAccess() {
        return academicPlannerAccess;
    }

    public int getAchievementsAccess() {
        return achievementsAccess;
    }

    public int getExpenseAccess() {
        return expenseAccess;
    }

    public int getSendSmsAccess() {
        return sendSmsAccess;
    }

    public int getAddUsersAccess() {
        return addUsersAccess;
    }

    public int getAttendanceAccess() {
        return attendanceAccess;
    }

    public int getSendExamMarksAccess() {
        return sendExamMarksAccess;
    }

    public int getCreateEventAccess() {
        return createEventAccess;
    }

    public int getTakeFeesAccess() {
        return takeFeesAccess;
    }

    public int getStudentFeeAccess() {
        return studentFeeAccess;
    }

    public int getCreateTargetAccess() {
        return createTargetAccess;
    }

    public int getMyLeaveAccess() {
        return myLeaveAccess;
    }

    public int getFacultyMyLeaveAccess() {
        return facultyMyLeaveAccess;
    }

    public int getStudentLeaveAccess() {
        return studentLeaveAccess;
    }

    public int getFacultyLeaveAccess() {
        return facultyLeaveAccess;
    }

    public int getComplaintAccess() {
        return complaintAccess;
    }

    public int getUserRemarksAccess() {
        return userRemarksAccess;
    }

    public int getRemarksTimelineAccess() {
        return remarksTimelineAccess;
    }

    public int getUserAttendanceAccess() {
        return userAttendanceAccess;
    }

    public int getAttendanceAnalysisAccess() {
        return attendanceAnalysisAccess;
    }

    public int getResultAnalysisAccess() {
        return resultAnalysisAccess;
    }

    public int getProgressReportAccess() {
        return progressReportAccess;
    }

    public int getFeesReportAccess() {
        return feesReportAccess;
    }

    public int getAttendanceMachineAccess() {
        return attendanceMachineAccess;
    }

    public int getUserProfileDetailAccess() {
        return userProfileDetailAccess;
    }

    public int getWalletAccess() {
        return walletAccess;
    }

    public int getManageAccess() {
        return manageAccess;
    }

    public int getUserProfileAccess() {
        return userProfileAccess;
    }

    public int getNoticeboardFlag() {
        return noticeboardFlag;
    }

    public int getVideoFormFlag() {
        return videoFormFlag;
    }

    public int getWatchlistFlag() {
        return watchlistFlag;
    }

    public int getAlbumFlag() {
        return albumFlag;
    }

    public int getGalleryFlag() {
        return galleryFlag;
    }

    public int getDashboardFlag() {
        return dashboardFlag;
    }

    public int getParentDashboardFlag() {
        return parentDashboardFlag;
    }

    public int getShareAppFlag() {
        return shareAppFlag;
    }

    public int getTransportType() {
        return transportType;
    }

    public int getCanCreateExam() {
        return canCreateExam;
    }

    public int getShowContact() {
        return showContact;
    }

    public int getShowRemarks() {
        return showRemarks;
    }

    /**
     * The academic years of this institute; getAcademicYears() returns the same list.
     */
    public RealmList<AcademicYear> getYears() {
        return years;
    }

    /**
     * Returns the same list object as getYears, not a copy. Changes made through one, inside a
     * Realm write, show through the other.
     */
    public RealmList<AcademicYear> getAcademicYears() {
        return years;
    }

    /**
     * A parent's children, one contact record each.
     */
    public RealmList<ContactRecord> getChildren() {
        return children;
    }
}
