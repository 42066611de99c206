/*
 * Holds a replay reply: a numeric status and one data object with the travelled distance as text
 * and a list of logged points, each with text coordinates and time plus float speed and heading.
 */
package com.meltavia.model;

import java.util.List;

/** Response of routes_replay: the logged positions of a vehicle on one day. */
public class VehicleRoutePlaybackDetails {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The distance is text, not a number, so any arithmetic on it needs parsing first.
         */
        private String distance;
        /**
         * Null when the reply sets no tracking_log field.
         */
        private List<TrackingLogBean> tracking_log;

        public String getDistance() {
            return distance;
        }

        public List<TrackingLogBean> getTracking_log() {
            return tracking_log;
        }

        public static class TrackingLogBean {
            private String latitude;
            private String longitude;
            private float speed;
            private float heading;
            private String tracking_time;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public float getSpeed() {
                return speed;
            }

            public float getHeading() {
                return heading;
            }

            public String getTracking_time() {
                return tracking_time;
            }
        }
    }
}
