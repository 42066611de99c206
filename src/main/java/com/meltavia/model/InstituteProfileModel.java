/*
 * Parses an institute profile reply: status, message and an info object with contact details, a
 * location pair, a remarks count and three string lists.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class InstituteProfileModel {
    private int status;
    private String msg;
    /**
     * Null when the reply has no info key.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String institute_name;
        private String institute_logo;
        private String about;
        private String address;
        private String phone;
        private String email;
        private String web_url;
        private String lat;
        /**
         * The JSON key long is a Java keyword, so this annotation maps it to longX. Like lat, it
         * stays a string and is not parsed or range-checked.
         */
        @SerializedName("long")
        private String longX;
        private int remarks_count;
        /**
         * Each list holds plain strings and is null when its key is absent. achivement must keep
         * that spelling because Gson matches it to the JSON key.
         */
        private List<String> infrastructure;
        private List<String> achivement;
        private List<String> downloads;

        public String getInstitute_name() {
            return institute_name;
        }

        public String getInstitute_logo() {
            return institute_logo;
        }

        public String getAbout() {
            return about;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getLat() {
            return lat;
        }

        public String getLongX() {
            return longX;
        }

        public int getRemarks_count() {
            return remarks_count;
        }

        public List<String> getInfrastructure() {
            return infrastructure;
        }

        public List<String> getAchivement() {
            return achivement;
        }

        public List<String> getDownloads() {
            return downloads;
        }
    }
}
