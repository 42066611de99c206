/*
 * Holds an inquiry form definition and also collects the user's answers in the same objects.
 * Fields, templates and standards arrive read-only. Each InputFieldsBean also carries four
 * settable slots (user_value, user_value_array, data, fileName). These start empty rather than
 * null, so a form screen can write answers into them and read them back without null checks.
 */
package com.meltavia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of create_inquiry / edit_inquiry: the institute's inquiry form fields, SMS templates
 * and standards.
 */
public class CreateInquiryFields {
    private int status;
    private String msg;
    private List<InputFieldsBean> input_fields;
    private List<SmsTemplateBean> sms_template;
    private List<StandardBean> standards;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<InputFieldsBean> getInput_fields() {
        return input_fields;
    }

    public List<SmsTemplateBean> getSms_template() {
        return sms_template;
    }

    public List<StandardBean> getStandards() {
        return standards;
    }

    public static class InputFieldsBean {
        private int id;
        private String input_name;
        private String field_label;
        private int field_type;
        private String field_type_name;
        /**
         * field_required is an int flag, not a boolean; required-field checks compare it with a
         * number.
         */
        private int field_required;
        /**
         * Choice values are typed Object, so callers must check or cast each entry before use.
         */
        private List<Object> field_values_array = new ArrayList<>();
        /**
         * These empty defaults hold only until a setter or a reader writes over them; for example,
         * setUser_value(null) makes getUser_value() return null again.
         */
        private String user_value = "";
        private List<String> user_value_array = new ArrayList<>();
        private String data = "";
        private String fileName = "";

        public int getId() {
            return id;
        }

        public String getInput_name() {
            return input_name;
        }

        public String getField_label() {
            return field_label;
        }

        public int getField_type() {
            return field_type;
        }

        public String getField_type_name() {
            return field_type_name;
        }

        public int getField_required() {
            return field_required;
        }

        public List<Object> getField_values_array() {
            return field_values_array;
        }

        public String getUser_value() {
            return user_value;
        }

        /**
         * These four setters are the only way this class lets a caller change any field; all the
         * other fields have getters alone.
         */
        public void setUser_value(String user_value) {
            this.user_value = user_value;
        }

        public List<String> getUser_value_array() {
            return user_value_array;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to that list show here
         * too.
         */
        public void setUser_value_array(List<String> user_value_array) {
            this.user_value_array = user_value_array;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    public static class SmsTemplateBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class StandardBean {
        private int standard_id;
        private String standard_name;

        public int getStandard_id() {
            return standard_id;
        }

        public String getStandard_name() {
            return standard_name;
        }
    }
}
