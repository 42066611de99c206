/*
 * Models a reply listing sub-roles: each DataBean holds a subrole_id and a name, alongside the
 * reply's integer status.
 */
package com.meltavia.model;

import java.util.List;

public class RoleList {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int subrole_id;
        private String name;

        public int getSubrole_id() {
            return subrole_id;
        }

        public String getName() {
            return name;
        }
    }
}
