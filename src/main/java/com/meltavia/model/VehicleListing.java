/*
 * Holds a reply with a status code and entries that pair a numeric id with a vehicle number; only
 * the entries have a getter.
 */
package com.meltavia.model;

import java.util.List;

/** A list of the institute's vehicles. */
public class VehicleListing {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String vehicle_no;

        public int getId() {
            return id;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }
    }
}
