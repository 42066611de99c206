/*
 * Models an inquiry-search reply, nested as data, then inquiry_detail. Each entry is one inquiry
 * with its id, inquiry number, student name, student and parent mobile numbers, and picture.
 */
package com.meltavia.model;

import java.util.List;

public class SearchInquiryListModel {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InquiryDetailBean> inquiry_detail;

        public List<InquiryDetailBean> getInquiry_detail() {
            return inquiry_detail;
        }

        public static class InquiryDetailBean {
            private int id;
            /**
             * id and inquiry_no are two separate ints; nothing here ties one to the other.
             */
            private int inquiry_no;
            private String student_name;
            /**
             * Mobile numbers are strings, so leading zeros and a plus sign are kept exactly as
             * sent.
             */
            private String student_mobile_no;
            private String parent_mobile_no;
            private String profile_pic;

            public int getId() {
                return id;
            }

            public int getInquiry_no() {
                return inquiry_no;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getStudent_mobile_no() {
                return student_mobile_no;
            }

            public String getParent_mobile_no() {
                return parent_mobile_no;
            }

            public String getProfile_pic() {
                return profile_pic;
            }
        }
    }
}
