package com.meltavia.webserviceConstant;

import com.meltavia.common.MaterialUrls;

/**
 * Addresses of the web api calls that the code reaches through a constant (ApiUrls builds its URIs
 * from these).
 */
public class ApiConstants {

    /** Script base; callers append the script name, e.g. "add_class_image.php". */
    public static final String BASE_URL = "https://portal.example/api/";
    /** Web base; callers append a page path, e.g. "report/generate?user_id=...". */
    public static final String baseUrl = "https://portal.example/";

    // Member and classroom calls, on the classroom host (view_class, class_room_join).
    public static final String AU_URL = "https://portal.example/api/logout";
    public static final String R_URL = "https://edu-portal.example/api/redeem_coupon";
    public static final String AW_URL = "https://edu-portal.example/api/create_class";
    public static final String AZ_URL = "https://edu-portal.example/api/change_owner";
    public static final String I_URL = "https://edu-portal.example/api/leave_class";
    public static final String Y_URL = "https://edu-portal.example/api/premium_request";
    public static final String C_URL = "https://edu-portal.example/api/city_list";
    public static final String Q_URL = "https://edu-portal.example/api/search_class";
    public static final String AA_URL = "https://portal.example/api/notification_redirect";
    public static final String K_URL = "https://edu-portal.example/api/remove_member";
    public static final String H_URL = "https://edu-portal.example/api/update_member_status";
    public static final String II_URL = "https://edu-portal.example/api/member_request";
    public static final String J_URL = "https://edu-portal.example/api/member_status";
    public static final String AB_URL = "https://portal.example/api/notification_default";

    /** One script; ApiUrls adds the "rquest" parameter that names the call. */
    public static final String DISCUSSION_URL = "https://school.example/api/discussion";
    /** Keyword suggestions; ApiUrls adds the "keyword" parameter. */
    public static final String SEARCH_URL = "https://edu-portal.example/api/search";

    public static final String ADD_USER_URL = "https://portal.example/api/add_user";
    public static final String REDEEM_INSTITUTE_CODE_URL = "https://portal.example/api/redeem_institute_code";
    public static final String subjectsUrl = "https://portal.example/api/get_subjects";
    /** Test portal page shown to the user as a link. */
    public static final String CREATE_TEST_URL = "https://portal.example/wv/create_test";

    // Material calls: the same scripts that the other material screens call.
    public static final String DELETE_MATERIAL_URL = "https://portal.example/api/delete_material";
    public static final String RATE_MATERIAL_URL = MaterialUrls.addRatingUrl;
    public static final String GIVE_RATING = MaterialUrls.addRatingUrl;
}
