/*
 * Read-only response with a success flag and a message around three lists: institutes with their
 * SMS counts, departments tied to an institute by institute_id, and roles. Only the institute
 * entry can be built in code and compared, so institute lists and sets match entries by id.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Institutes, departments and roles an announcement can be sent to.
 */
public class AnnouncementInstituteDataModel {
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
        private List<DepartmentBean> department;
        private List<RolesBean> roles;

        public List<InstituteDetailsBean> getInstitute_details() {
            return institute_details;
        }

        public List<DepartmentBean> getDepartment() {
            return department;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        public static class InstituteDetailsBean {
            private int institute_id;
            private String name;
            private int sms_count;

            public int getInstitute_id() {
                return institute_id;
            }

            public String getName() {
                return name;
            }

            public int getSms_count() {
                return sms_count;
            }

            /**
             * Lets institute entries be created in code, not only read from a response.
             */
            public InstituteDetailsBean(int institute_id, String name, int sms_count) {
                this.institute_id = institute_id;
                this.name = name;
                this.sms_count = sms_count;
            }

            /** Two entries are the same institute when their ids match. */
            @Override
            public boolean equals(Object o) {
                // instanceof makes null and other types unequal; name and sms_count are ignored,
                // so two entries with id 7 and different names are equal.
                return o instanceof InstituteDetailsBean && ((InstituteDetailsBean) o).institute_id == institute_id;
            }

            /**
             * Returns the id so that equal entries hash alike; a HashSet given entries with ids 7,
             * 7 and 9 keeps two.
             */
            @Override
            public int hashCode() {
                return institute_id;
            }
        }

        public static class DepartmentBean {
            private int department_id;
            /**
             * Links this department to the institute entry with the same institute_id.
             */
            private int institute_id;
            private String name;

            public int getDepartment_id() {
                return department_id;
            }

            public int getInstitute_id() {
                return institute_id;
            }

            public String getName() {
                return name;
            }
        }

        public static class RolesBean {
            /**
             * Each role carries both a role_id and a subrole_id alongside its name.
             */
            private int role_id;
            private int subrole_id;
            private String name;

            public int getRole_id() {
                return role_id;
            }

            public int getSubrole_id() {
                return subrole_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
