/*
 * Read-only holder for a reply with a status, a message and a list of entries, each an id and a
 * name.
 */
package com.meltavia.model;

import java.util.List;

public class CanteenListModel {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is a String here, so compare it with equals, not ==.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
