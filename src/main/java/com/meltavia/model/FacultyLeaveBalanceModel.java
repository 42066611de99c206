/*
 * Wraps one DataBean with a list of per-group counts; each entry names a leave group and a type
 * and gives available and total leave as doubles.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Leave balance per leave group, as faculty_leave/leave_balance returns it.
 */
public class FacultyLeaveBalanceModel {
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
        private List<LeaveCountBean> leave_count;

        public List<LeaveCountBean> getLeave_count() {
            return leave_count;
        }

        public static class LeaveCountBean {
            private String leave_group;
            private String type;
            /**
             * Both counts are doubles, so fractional values are kept. Nothing here checks that
             * available_leaves stays at or below total_leave.
             */
            private double available_leaves;
            private double total_leave;

            public String getLeave_group() {
                return leave_group;
            }

            public String getType() {
                return type;
            }

            public double getAvailable_leaves() {
                return available_leaves;
            }

            public double getTotal_leave() {
                return total_leave;
            }

        }
    }
}
