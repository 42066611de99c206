/*
 * Response with a success flag and a message, then per institute its id, name and per-role user
 * counts.
 */
package com.meltavia.model;

import java.util.List;

public class AnnouncementUserCountModel {
    private int success;
    private String msg;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InstituteDetailsBean> institute_details;

        public List<InstituteDetailsBean> getInstitute_details() {
            return institute_details;
        }

        public static class InstituteDetailsBean {
            private int institute_id;
            private String name;
            private List<RolesBean> roles;
            /**
             * Unlike the other fields, totalCount is camel case and has a setter, so it is the one
             * value here that can be written after the object is built.
             */
            private int totalCount;

            public int getInstitute_id() {
                return institute_id;
            }

            public String getName() {
                return name;
            }

            public List<RolesBean> getRoles() {
                return roles;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            /**
             * A role name with the number of users counted for it.
             */
            public static class RolesBean {
                private String name;
                private int count;

                public String getName() {
                    return name;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }
}
