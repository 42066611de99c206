/*
 * Parses an inquiry list reply: permission and link values, per-status counts and the inquiry
 * entries. Only InquiryBean is Parcelable; it writes itself as one Gson JSON string and reads it
 * back, so a single entry can be handed on while the counts and links stay on the outer object.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class InquiryListModel {
    private int status;
    private String msg;
    /**
     * can_create is an int flag, not a boolean. A JSON true or false here makes Gson throw, and a
     * missing key gives 0.
     */
    private int can_create;
    /**
     * Both links are kept as plain strings; nothing here checks or builds them.
     */
    private String add_inquiry_link;
    private String edit_inquiry_link;
    /**
     * counts and inquiry are null when their keys are absent, so a reply without counts gives no
     * zero-filled CountsBean.
     */
    private CountsBean counts;
    private List<InquiryBean> inquiry;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCan_create() {
        return can_create;
    }

    public String getAdd_inquiry_link() {
        return add_inquiry_link;
    }

    public String getEdit_inquiry_link() {
        return edit_inquiry_link;
    }

    public CountsBean getCounts() {
        return counts;
    }

    public List<InquiryBean> getInquiry() {
        return inquiry;
    }

    /**
     * Each count is an int that stays 0 for a missing key, so a missing count and a real zero look
     * the same.
     */
    public static class CountsBean {
        private int pending;
        private int interested;
        private int confirmation;
        private int rejected;
        private int admission;
        private int confirmadmission;
        private int inquiry_followup;

        public int getPending() {
            return pending;
        }

        public int getInterested() {
            return interested;
        }

        public int getConfirmation() {
            return confirmation;
        }

        public int getRejected() {
            return rejected;
        }

        public int getAdmission() {
            return admission;
        }

        public int getConfirmadmission() {
            return confirmadmission;
        }

        public int getInquiry_followup() {
            return inquiry_followup;
        }
    }

    public static class InquiryBean implements Parcelable {
        private int inquiry_id;
        private String random_number;
        private int inquiry_type;
        private String inquiry_type_name;
        /**
         * can_edit, can_delete and can_assign are per-entry int flags, separate from the
         * list-level can_create.
         */
        private int can_edit;
        private int can_delete;
        private int can_assign;
        private String student_name;
        private String student_mobile_no;
        private String parent_name;
        private String parent_mobile_no;
        private String created_by_name;
        private String created_at;

        public int getInquiry_id() {
            return inquiry_id;
        }

        public String getRandom_number() {
            return random_number;
        }

        public int getInquiry_type() {
            return inquiry_type;
        }

        public String getInquiry_type_name() {
            return inquiry_type_name;
        }

        public int getCan_edit() {
            return can_edit;
        }

        public int getCan_delete() {
            return can_delete;
        }

        public int getCan_assign() {
            return can_assign;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_mobile_no() {
            return student_mobile_no;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getParent_mobile_no() {
            return parent_mobile_no;
        }

        public String getCreated_by_name() {
            return created_by_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public static final Creator<InquiryBean> CREATOR = new Creator<InquiryBean>() {
            @Override
            public InquiryBean createFromParcel(Parcel in) {
                // A fresh Gson parses the string written by writeToParcel; a null string yields
                // null.
                return new Gson().fromJson(in.readString(), InquiryBean.class);
            }

            @Override
            public InquiryBean[] newArray(int size) {
                return new InquiryBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all non-null fields, the permission flags included, so they survive the
            // parcel.
            dest.writeString(new Gson().toJson(this));
        }
    }
}
