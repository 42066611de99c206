/*
 * Parses a reply holding a status and a list of title and message templates; the list is null when
 * its key is missing.
 */
package com.meltavia.model;

import java.util.List;

public class InquiryTemplateListModel {
    private int status;
    private List<InquiryTemplateBean> inquiry_template;

    public int getStatus() {
        return status;
    }

    public List<InquiryTemplateBean> getInquiry_template() {
        return inquiry_template;
    }

    public static class InquiryTemplateBean {
        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
