/*
 * Reply listing leave reasons, each an id paired with its name, beside an integer status and an
 * hrms_id value kept as read.
 */
package com.meltavia.model;

import java.util.List;

public class LeaveReason {
    private int status;
    private int hrms_id;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getHrms_id() {
        return hrms_id;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String reason_name;

        public int getId() {
            return id;
        }

        public String getReason_name() {
            return reason_name;
        }
    }
}
