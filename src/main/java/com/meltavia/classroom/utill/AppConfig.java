package com.meltavia.classroom.utill;

/**
 * Server bases of the classroom and calendar scripts, and what the classroom screens have open
 * (push handlers compare incoming ids with these).
 */
public class AppConfig {
    /** Classroom scripts, e.g. baseUrl + "join_class.php". */
    public static String baseUrl = "https://campus.example/api/";
    /** Calendar scripts, e.g. calendarUrl + "get_class_list.php". */
    public static String calendarUrl = "https://school.example/api/";

    /** Class whose discussions are on screen, "0" for none. */
    public static String classId = "0";
    public static String instituteId = "0";
    public static boolean offlineMode = false;
    public static String currentDiscussionId = "0";
    public static boolean isDiscussionDetailVisible = false;
}
