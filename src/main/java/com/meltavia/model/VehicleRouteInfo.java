/*
 * Holds a route reply: a numeric status, a message and one data object naming the route, its
 * vehicle, its two end points, its driver and a list of waypoints. Every field has a getter, and
 * only the waypoint notify flag also has a setter, so that flag can be changed on an
 * already-parsed reply.
 */
package com.meltavia.model;

import java.util.List;

/** Response of parent_track: the route a student rides, with its stops. */
public class VehicleRouteInfo {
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
        private String route_no;
        /**
         * The ids are ints, while route_no and vehicle_number sit beside them as strings.
         */
        private int route_id;
        private String route_name;
        private int vehicle_id;
        private String vehicle_number;
        private String origin_name;
        private String destination_name;
        private String driver_name;
        private String driver_mobile;
        /**
         * Stays null, the field default, when the reply sets no waypoints_list, so check it before
         * iterating.
         */
        private List<WaypointsListBean> waypoints_list;

        public String getRoute_no() {
            return route_no;
        }

        public int getRoute_id() {
            return route_id;
        }

        public String getRoute_name() {
            return route_name;
        }

        public int getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_number() {
            return vehicle_number;
        }

        public String getOrigin_name() {
            return origin_name;
        }

        public String getDestination_name() {
            return destination_name;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_mobile() {
            return driver_mobile;
        }

        public List<WaypointsListBean> getWaypoints_list() {
            return waypoints_list;
        }

        public static class WaypointsListBean {
            private int waypoint_id;
            private String waypoint_name;
            /**
             * The pickup and notify flags are strings rather than booleans, so callers compare
             * text values.
             */
            private String is_pickup_point;
            private String is_notify_waypoint_id;
            /**
             * Waypoint coordinates are text and need parsing before any numeric use.
             */
            private String waypoint_lat;
            private String waypoint_long;

            public int getWaypoint_id() {
                return waypoint_id;
            }

            public String getWaypoint_name() {
                return waypoint_name;
            }

            public String getIs_pickup_point() {
                return is_pickup_point;
            }

            public String getIs_notify_waypoint_id() {
                return is_notify_waypoint_id;
            }

            /**
             * The only setter in this reply: it overwrites the notify flag of one waypoint in
             * place after parsing.
             */
            public void setIs_notify_waypoint_id(String is_notify_waypoint_id) {
                this.is_notify_waypoint_id = is_notify_waypoint_id;
            }

            public String getWaypoint_lat() {
                return waypoint_lat;
            }

            public String getWaypoint_long() {
                return waypoint_long;
            }
        }
    }
}
