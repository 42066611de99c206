/*
 * Holds one live position reply: status and message as text, plus a single point whose coordinates
 * and time are strings while heading and speed are floats.
 */
package com.meltavia.model;

public class VehicleLiveTracking {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Coordinates are kept as text, so callers must parse them before using them as numbers.
         */
        private String latitude;
        private String longitude;
        private float heading;
        private float speed;
        private String track_date_time;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public float getHeading() {
            return heading;
        }

        public float getSpeed() {
            return speed;
        }

        public String getTrack_date_time() {
            return track_date_time;
        }
    }
}
