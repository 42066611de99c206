/*
 * Builds android.net.Uri values for web API endpoints from base URL constants in ApiConstants.
 * Most getters parse a constant and rebuild it unchanged. The discussion getters share one base
 * URL and differ only in an "rquest" query parameter, and the search getter adds a "keyword"
 * parameter. The descriptively named getters near the end delegate to the short-named ones, so
 * several names can resolve to the same endpoint.
 */
package com.meltavia.webserviceConstant;

import android.net.Uri;

/**
 * Helper class to build the URIs for the web api calls
 */

public class ApiUrls {

    private static String secretSalt = "SECRET_SALT_PLACEHOLDER";
    private static String uidKey = "uid";
    private static String hkeyKey = "hkey";
    private static String tidKey = "tid";
    private static String topicTypeKey = "topic_type";

    /**
     * Parsing and then passing the result through buildUpon().build() yields a Uri with the same
     * components as the parsed constant; each plain getter below follows this pattern.
     */
    public static Uri getAuUri() {
        return Uri.parse(ApiConstants.AU_URL).buildUpon().build();
    }

    public static Uri getRUri() {
        return Uri.parse(ApiConstants.R_URL).buildUpon().build();
    }

    public static Uri getAwUri() {
        return Uri.parse(ApiConstants.AW_URL).buildUpon().build();
    }

    public static Uri getAzUri() {
        return Uri.parse(ApiConstants.AZ_URL).buildUpon().build();
    }

    public static Uri getIUri() {
        return Uri.parse(ApiConstants.I_URL).buildUpon().build();
    }

    public static Uri getYUri() {
        return Uri.parse(ApiConstants.Y_URL).buildUpon().build();
    }

    public static Uri getCUri() {
        return Uri.parse(ApiConstants.C_URL).buildUpon().build();
    }

    public static Uri getQUri() {
        return Uri.parse(ApiConstants.Q_URL).buildUpon().build();
    }

    /**
     * Each discussion operation targets DISCUSSION_URL and is told apart only by the value of the
     * rquest query parameter, e.g. ...?rquest=addDiscussion; the key spelling goes to the server
     * as written.
     */
    public static Uri addDiscussionUri() {
        return Uri.parse(ApiConstants.DISCUSSION_URL).buildUpon().appendQueryParameter("rquest", "addDiscussion").build();
    }

    public static Uri getDiscussionDetailsUri() {
        return Uri.parse(ApiConstants.DISCUSSION_URL).buildUpon().appendQueryParameter("rquest", "getDiscussionDetails").build();
    }

    public static Uri addCommentUri() {
        return Uri.parse(ApiConstants.DISCUSSION_URL).buildUpon().appendQueryParameter("rquest", "addComment").build();
    }

    public static Uri addRatingUri() {
        return Uri.parse(ApiConstants.DISCUSSION_URL).buildUpon().appendQueryParameter("rquest", "addRating").build();
    }

    public static Uri addToWatchlistUri() {
        return Uri.parse(ApiConstants.DISCUSSION_URL).buildUpon().appendQueryParameter("rquest", "addToWatchlist").build();
    }

    /**
     * appendQueryParameter percent-encodes the value, so a keyword of "a b" is sent as
     * keyword=a%20b.
     */
    public static Uri getSearchUri(String str) {
        return Uri.parse(ApiConstants.SEARCH_URL).buildUpon().appendQueryParameter("keyword", str).build();
    }

    public static Uri getAaUri() {
        return Uri.parse(ApiConstants.AA_URL).buildUpon().build();
    }

    public static Uri getKUri() {
        return Uri.parse(ApiConstants.K_URL).buildUpon().build();
    }

    public static Uri getHUri() {
        return Uri.parse(ApiConstants.H_URL).buildUpon().build();
    }

    public static Uri getIiUri() {
        return Uri.parse(ApiConstants.II_URL).buildUpon().build();
    }

    public static Uri getJUri() {
        return Uri.parse(ApiConstants.J_URL).buildUpon().build();
    }

    public static Uri getAbUri() {
        return Uri.parse(ApiConstants.AB_URL).buildUpon().build();
    }

    /**
     * From here down each getter returns exactly the Uri of the short-named getter it calls;
     * getCityListUri and getCityUri both resolve to getCUri, so changing C_URL affects both.
     */
    public static Uri getLogoutUri() {
        return getAuUri();
    }

    public static Uri getRedeemCouponUri() {
        return getRUri();
    }

    public static Uri getChangeOwnerUri() {
        return getAzUri();
    }

    public static Uri getLeaveClassUri() {
        return getIUri();
    }

    public static Uri getPremiumRequestUri() {
        return getYUri();
    }

    public static Uri getCityListUri() {
        return getCUri();
    }

    public static Uri getCityUri() {
        return getCUri();
    }

    public static Uri getClassSearchUri() {
        return getQUri();
    }

    public static Uri getRemoveMemberUri() {
        return getKUri();
    }

    public static Uri getUpdateMemberStatusUri() {
        return getHUri();
    }

    public static Uri getMemberRequestUri() {
        return getIiUri();
    }

    public static Uri getMemberStatusUri() {
        return getJUri();
    }

    public static Uri getDefaultUri() {
        return getAbUri();
    }
}
