/*
 * Wraps one DataBean that pairs a job id with a list of leave groups, each giving its name, a job
 * category id and two double counts.
 */
package com.meltavia.model;

import java.util.List;

/**
 * The leave groups a faculty member may apply under, as faculty_leave/check_setting returns them.
 */
public class FacultyCheckSettingModel {
    private int status;
    private String msg;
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
        /**
         * job_id is a single int for the whole reply, while each group carries its own
         * job_category_id.
         */
        private int job_id;
        private List<AllLeaveBean> all_leave;

        public int getJob_id() {
            return job_id;
        }

        public List<AllLeaveBean> getAll_leave() {
            return all_leave;
        }

        public static class AllLeaveBean {
            private String name;
            private int job_category_id;
            /**
             * The counts are doubles, so fractional values parse without loss. These two field
             * names are camelCase, unlike the snake_case names around them, and must match their
             * keys exactly.
             */
            private double availbleLeave;
            private double remainingLeave;

            public String getName() {
                return name;
            }

            public int getJob_category_id() {
                return job_category_id;
            }

            public double getAvailbleLeave() {
                return availbleLeave;
            }

            public double getRemainingLeave() {
                return remainingLeave;
            }

        }
    }
}
