/*
 * Holds one user's profile as Gson parses it from JSON, and carries it between Android components
 * as a single JSON string. There is no @SerializedName here, so the field names are the JSON keys.
 * writeToParcel serialises the whole object, nested lists included, with a new Gson. CREATOR reads
 * that one string back and parses it into a new instance, so sender and receiver only have to
 * agree on the JSON shape. UserBean repeats the scheme so it can be parcelled alone; the other
 * nested beans are plain Gson targets that travel inside the parent's JSON. There are no setters,
 * so every value comes from Gson.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A user's profile as the user_profile_2 endpoint answers it: the user, the access flags of the
 * viewer, and the attendance, exam, class, fee and teacher summaries. Parcelled as its JSON form,
 * so the screens it is handed to get the same fields.
 */
public class UserProfile implements Parcelable {
    /**
     * Each field name is also its JSON key, so renaming a field silently drops that value, both on
     * parse and in the parcel round trip.
     */
    private UserBean user;
    private String department_id;
    private String attendance_url;
    private String fee_url;
    private String responsecard_url;
    /**
     * The can_check_* and flag_* values are ints as sent. When a key is absent Gson leaves the
     * field at 0, so a missing flag reads the same as a sent 0.
     */
    private int can_check_transportation;
    private int flag_attendance_machine_report;
    private int can_check_remark_timeline;
    private int can_check_user_wallet;
    private int can_check_leave_details;
    private int can_check_fee_details;
    private int can_check_other_detail;
    private int can_check_attendance_details;
    private int can_see_fee_detail;
    private int can_check_student_exam_progress;
    private int can_check_result_card;
    private int can_check_user_detail;
    private int can_check_class_details;
    /**
     * Gson fills these lists with the nested bean types below. A list stays null when the JSON
     * lacks its key, so callers must null-check before iterating.
     */
    private List<CustomFieldBean> customField;
    private List<AttendanceDetailsBean> attendance_details;
    private List<ExamDetailsBean> exam_details;
    private List<ClassDetailsBean> class_details;
    private List<FeeManagerBean> fee_manager;
    /**
     * class_teacher and subject_teacher share FacultyDetailsBean, so both are read as pairs of
     * class name and subject name.
     */
    private List<FacultyDetailsBean> class_teacher;
    private List<FacultyDetailsBean> subject_teacher;
    private List<UserDetailBean> user_detail;

    public UserBean getUser() {
        return user;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getAttendance_url() {
        return attendance_url;
    }

    public String getFee_url() {
        return fee_url;
    }

    public String getResponsecard_url() {
        return responsecard_url;
    }

    public int getCan_check_transportation() {
        return can_check_transportation;
    }

    public int getFlag_attendance_machine_report() {
        return flag_attendance_machine_report;
    }

    public int getCan_check_remark_timeline() {
        return can_check_remark_timeline;
    }

    public int getCan_check_user_wallet() {
        return can_check_user_wallet;
    }

    public int getCan_check_leave_details() {
        return can_check_leave_details;
    }

    public int getCan_check_fee_details() {
        return can_check_fee_details;
    }

    public int getCan_check_other_detail() {
        return can_check_other_detail;
    }

    public int getCan_check_attendance_details() {
        return can_check_attendance_details;
    }

    public int getCan_see_fee_detail() {
        return can_see_fee_detail;
    }

    public int getCan_check_student_exam_progress() {
        return can_check_student_exam_progress;
    }

    public int getCan_check_result_card() {
        return can_check_result_card;
    }

    public int getCan_check_user_detail() {
        return can_check_user_detail;
    }

    public int getCan_check_class_details() {
        return can_check_class_details;
    }

    public List<CustomFieldBean> getCustomField() {
        return customField;
    }

    public List<AttendanceDetailsBean> getAttendance_details() {
        return attendance_details;
    }

    public List<ExamDetailsBean> getExam_details() {
        return exam_details;
    }

    public List<ClassDetailsBean> getClass_details() {
        return class_details;
    }

    public List<FeeManagerBean> getFee_manager() {
        return fee_manager;
    }

    public List<FacultyDetailsBean> getClass_teacher() {
        return class_teacher;
    }

    public List<FacultyDetailsBean> getSubject_teacher() {
        return subject_teacher;
    }

    public List<UserDetailBean> getUser_detail() {
        return user_detail;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, so createFromParcel must read exactly one string at the same
        // position. The nested UserBean goes out as plain JSON here, not through its own
        // writeToParcel. Gson's default settings leave null fields out of the output, so those
        // fields come back as null or 0.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            // Parses the string written by writeToParcel. A new Gson per call keeps no shared
            // state, and the result is a fresh object rather than the sender's instance.
            return new Gson().fromJson(source.readString(), UserProfile.class);
        }

        @Override
        public UserProfile[] newArray(int size) {
            // Creator requires this for typed arrays. The slots start null and are not filled
            // here.
            return new UserProfile[size];
        }
    };

    /**
     * Parcelable on its own through the same single-JSON-string scheme, so it can be passed
     * without its enclosing profile. Inside UserProfile it is written as part of the parent's JSON
     * instead.
     */
    public static class UserBean implements Parcelable {
        private int user_id;
        private int institute_user_id;
        private int role_id;
        /**
         * subrole_id is held as text while role_id is an int, matching how each is parsed from the
         * JSON.
         */
        private String subrole_id;
        private String roleName;
        private String student_name;
        private String gr_no;
        private String unique_code;
        private String student_mobile;
        private String student_email;
        /**
         * An int flag that reads 0 when the key is missing.
         */
        private int can_change_profile_picture;
        private String parent1;
        private String parent1_mobile;
        private String parent2;
        private String parent2_mobile;
        private String profile_pic_path;
        private int remarks_count;

        public int getUser_id() {
            return user_id;
        }

        public int getInstitute_user_id() {
            return institute_user_id;
        }

        public int getRole_id() {
            return role_id;
        }

        public String getSubrole_id() {
            return subrole_id;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getGr_no() {
            return gr_no;
        }

        public String getUnique_code() {
            return unique_code;
        }

        public String getStudent_mobile() {
            return student_mobile;
        }

        public String getStudent_email() {
            return student_email;
        }

        public int getCan_change_profile_picture() {
            return can_change_profile_picture;
        }

        public String getParent1() {
            return parent1;
        }

        public String getParent1_mobile() {
            return parent1_mobile;
        }

        public String getParent2() {
            return parent2;
        }

        public String getParent2_mobile() {
            return parent2_mobile;
        }

        public String getProfile_pic_path() {
            return profile_pic_path;
        }

        public int getRemarks_count() {
            return remarks_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Follows the same single-string contract as UserProfile.writeToParcel: the reader
            // must call readString exactly once.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), UserBean.class);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }

    /**
     * A plain Gson target with no Parcelable support, so it travels only inside UserProfile's
     * JSON. avg is kept as the string received; no arithmetic over taken, present and absent is
     * done here.
     */
    public static class AttendanceDetailsBean {
        private int taken;
        private int present;
        private int absent;
        private String avg;

        public int getTaken() {
            return taken;
        }

        public int getPresent() {
            return present;
        }

        public int getAbsent() {
            return absent;
        }

        public String getAvg() {
            return avg;
        }
    }

    /**
     * Exam counts arrive as ints and avg as text, each copied exactly as parsed.
     */
    public static class ExamDetailsBean {
        private int total_exam;
        private int total_appeared_exam;
        private String avg;

        public int getTotal_exam() {
            return total_exam;
        }

        public int getTotal_appeared_exam() {
            return total_appeared_exam;
        }

        public String getAvg() {
            return avg;
        }
    }

    public static class ClassDetailsBean {
        private int class_id;
        private String class_name;
        private String roll_no;
        private String department_name;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getRoll_no() {
            return roll_no;
        }

        public String getDepartment_name() {
            return department_name;
        }
    }

    /**
     * Every amount and date here is a String, so any sum or date comparison needs parsing by the
     * caller.
     */
    public static class FeeManagerBean {
        private String due;
        private String paid;
        private String due_date;
        private String due_amount;

        public String getDue() {
            return due;
        }

        public String getPaid() {
            return paid;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getDue_amount() {
            return due_amount;
        }
    }

    /**
     * Used for both teacher lists of UserProfile.
     */
    public static class FacultyDetailsBean {
        private String class_name;
        private String subject_name;

        public String getClass_name() {
            return class_name;
        }

        public String getSubject_name() {
            return subject_name;
        }
    }

    /**
     * A name, type and value triple, all text passed through unchanged; type is not interpreted
     * here.
     */
    public static class CustomFieldBean {
        private String name;
        private String type;
        private String value;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A name and value pair; user_detail is a list of these rather than a set of fixed fields.
     */
    public static class UserDetailBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
