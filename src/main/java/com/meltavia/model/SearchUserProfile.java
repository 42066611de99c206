/*
 * Models a user-search reply: a list of DataBean users with ids, name, picture, classroom, gr_no,
 * mobile, role and unique_id. DataBean is Parcelable, but it writes its whole Gson JSON as one
 * string and CREATOR reads that string back with Gson. Every instance field therefore crosses the
 * parcel with no per-field order to keep in step.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class SearchUserProfile {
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

    public static class DataBean implements Parcelable {
        private int user_id;
        private int institute_user_id;
        private String name;
        private String profile_pic;
        private String classroom;
        private String gr_no;
        private String mobile;
        private int role_id;
        private String role_name;
        private String unique_id;

        public int getUser_id() {
            return user_id;
        }

        public int getInstitute_user_id() {
            return institute_user_id;
        }

        public String getName() {
            return name;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public String getClassroom() {
            return classroom;
        }

        public String getGr_no() {
            return gr_no;
        }

        public String getMobile() {
            return mobile;
        }

        public int getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getUnique_id() {
            return unique_id;
        }

        /**
         * Builds a user from five values. gr_no, mobile, role_name and unique_id stay null and
         * role_id stays 0, and they cross a parcel that way.
         */
        public DataBean(int user_id, int institute_user_id, String name, String profile_pic, String classroom) {
            this.user_id = user_id;
            this.institute_user_id = institute_user_id;
            this.name = name;
            this.profile_pic = profile_pic;
            this.classroom = classroom;
        }

        /**
         * DataBean has no no-argument constructor, so Gson creates the instance without running
         * any constructor and then sets the fields from the JSON.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gson serialises every non-static, non-transient field by reflection, so a new field
            // is carried with no change here. The static CREATOR is skipped because Gson excludes
            // static fields by default.
            dest.writeString(new Gson().toJson(this));
        }
    }
}
