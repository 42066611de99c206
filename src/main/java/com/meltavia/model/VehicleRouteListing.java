/*
 * Holds a route list reply: a numeric status and a list of routes, each tying a route id and name
 * to a vehicle's id, name and number.
 */
package com.meltavia.model;

import java.util.List;

/** Response of gps_routes: the institute's routes that can be replayed. */
public class VehicleRouteListing {
    private int status;
    /**
     * Stays null when the reply fills in no data list, so check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int route_id;
        private String route_name;
        private int vehicle_id;
        private String vehicle_name;
        private String vehicle_number;

        public int getRoute_id() {
            return route_id;
        }

        public String getRoute_name() {
            return route_name;
        }

        public int getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_name() {
            return vehicle_name;
        }

        public String getVehicle_number() {
            return vehicle_number;
        }
    }
}
