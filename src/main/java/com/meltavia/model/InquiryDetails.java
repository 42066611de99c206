/*
 * Parses an inquiry reply whose data holds header values and two lists of name, value and type
 * rows. The whole object, data included, crosses a parcel as one Gson JSON string, so DataBean and
 * AllFieldsBean need no Parcelable code of their own.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * One inquiry with its field rows. Parcelable (handed to the SMS screen), travelling as its JSON
 * form.
 */
public class InquiryDetails implements Parcelable {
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

    public static final Creator<InquiryDetails> CREATOR = new Creator<InquiryDetails>() {
        @Override
        public InquiryDetails createFromParcel(Parcel in) {
            // Parses the string written by writeToParcel; a null string gives a null object rather
            // than an exception.
            return new Gson().fromJson(in.readString(), InquiryDetails.class);
        }

        @Override
        public InquiryDetails[] newArray(int size) {
            return new InquiryDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the current fields with a fresh Gson. Null values are omitted and come back
        // null, so the round trip keeps every value that Gson writes.
        dest.writeString(new Gson().toJson(this));
    }

    public static class DataBean {
        private String random_number;
        private String created_at;
        private String created_by_name;
        private String student_name;
        private String student_number;
        private String parent_number;
        private String assigned_to;
        /**
         * inquiry_type is a numeric code. inquiry_detail and all_fields share one row type, and
         * either list is null when its key is absent.
         */
        private int inquiry_type;
        private List<AllFieldsBean> inquiry_detail;
        private List<AllFieldsBean> all_fields;

        public String getRandom_number() {
            return random_number;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCreated_by_name() {
            return created_by_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_number() {
            return student_number;
        }

        public String getParent_number() {
            return parent_number;
        }

        public String getAssigned_to() {
            return assigned_to;
        }

        public int getInquiry_type() {
            return inquiry_type;
        }

        public List<AllFieldsBean> getInquiry_detail() {
            return inquiry_detail;
        }

        public List<AllFieldsBean> getAll_fields() {
            return all_fields;
        }

        public static class AllFieldsBean {
            private String field_name;
            private String field_value;
            /**
             * field_type is an int code carried with each row; nothing here interprets it.
             */
            private int field_type;

            public String getField_name() {
                return field_name;
            }

            public String getField_value() {
                return field_value;
            }

            public int getField_type() {
                return field_type;
            }
        }
    }
}
