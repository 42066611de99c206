/*
 * A Gson target for a class summary reply: status and msg, then data holding the class info, its
 * members, the class teachers and the subject teachers. The field names are the JSON keys, so
 * renaming one drops that value on parse. Every type is read-only after parsing.
 */
package com.meltavia.model;

import java.util.List;

public class UserSummeryDetailsScreen {
    /**
     * status is copied as sent; what each value means is left to callers.
     */
    private int status;
    private String msg;
    /**
     * data is null when its key is missing, so callers must check it before reading the lists.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ClassInfoBean class_info;
        /**
         * Each list is null rather than empty when its key is absent.
         */
        private List<MemberBean> member;
        private List<ClassteacherBean> classteacher;
        private List<SubjectTeachersBean> subject_teachers;

        public ClassInfoBean getClass_info() {
            return class_info;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public List<ClassteacherBean> getClassteacher() {
            return classteacher;
        }

        public List<SubjectTeachersBean> getSubject_teachers() {
            return subject_teachers;
        }

        public static class ClassInfoBean {
            private String class_name;
            /**
             * subjects is a single string, not a list, so any splitting is left to the caller.
             */
            private String subjects;

            public String getClass_name() {
                return class_name;
            }

            public String getSubjects() {
                return subjects;
            }
        }

        /**
         * A member row, in which user is the display text and gr_no and roll_no stay as strings.
         */
        public static class MemberBean {
            private int user_id;
            private String user;
            private String gr_no;
            private String roll_no;
            private String role_name;
            private String unique_id;
            private String mobile;
            private String profile_pic;

            public int getUser_id() {
                return user_id;
            }

            public String getUser() {
                return user;
            }

            public String getGr_no() {
                return gr_no;
            }

            public String getRoll_no() {
                return roll_no;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }

        /**
         * Has the same fields as SubjectTeachersBean minus subjects. The two are kept as distinct
         * types, so a change to one does not reach the other.
         */
        public static class ClassteacherBean {
            private int user_id;
            private String user;
            private String unique_id;
            private String mobile;
            private String profile_pic;

            public int getUser_id() {
                return user_id;
            }

            public String getUser() {
                return user;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }

        public static class SubjectTeachersBean {
            private int user_id;
            private String user;
            private String unique_id;
            private String mobile;
            private String profile_pic;
            /**
             * subjects is one string per teacher, unsplit.
             */
            private String subjects;

            public int getUser_id() {
                return user_id;
            }

            public String getUser() {
                return user;
            }

            public String getUnique_id() {
                return unique_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProfile_pic() {
                return profile_pic;
            }

            public String getSubjects() {
                return subjects;
            }
        }
    }
}
