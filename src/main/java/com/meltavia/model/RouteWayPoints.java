/*
 * Models a reply with a route's waypoints, kept in list order, each with a name, coordinates and a
 * pickup flag.
 */
package com.meltavia.model;

import java.util.List;

public class RouteWayPoints {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WaypointsListBean> waypoints_list;

        public List<WaypointsListBean> getWaypoints_list() {
            return waypoints_list;
        }

        public static class WaypointsListBean {
            private String waypoint_name;
            /**
             * Latitude, longitude and is_pickup_point all arrive as strings. Map use needs them
             * parsed to numbers, and the flag needs a text comparison.
             */
            private String waypoint_lat;
            private String waypoint_long;
            private String is_pickup_point;

            public String getWaypoint_name() {
                return waypoint_name;
            }

            public String getWaypoint_lat() {
                return waypoint_lat;
            }

            public String getWaypoint_long() {
                return waypoint_long;
            }

            public String getIs_pickup_point() {
                return is_pickup_point;
            }
        }
    }
}
