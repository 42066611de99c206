/*
 * Carries the full voucher list reply: totals, a flags object with three ints for adding, editing
 * and deleting expenses, and rows that describe each voucher. Each row gives a receipt number,
 * paired name and id fields, an amount, a date, a center and payment details. The model mirrors
 * ExpenseAllDueVoucherListModel but adds receipt_no, center, payment_type and the edit and delete
 * flags, and drops due_amount. Every class has getters only, so a row cannot be changed after it
 * is filled.
 */
package com.meltavia.model;

import java.util.List;

public class ExpenseAllVoucherListModel {
    private int status;
    private String msg;
    /**
     * total_amount is text and total_results is an int count; neither is derived from rows here.
     */
    private String total_amount;
    private int total_results;
    private FlagsBean flags;
    private List<RowsBean> rows;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public int getTotal_results() {
        return total_results;
    }

    public FlagsBean getFlags() {
        return flags;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class FlagsBean {
        /**
         * These are three separate int flags, each 0 unless set, so one can be on while another is
         * off.
         */
        private int can_add_expense;
        private int can_edit_expense;
        private int can_delete_expense;

        public int getCan_add_expense() {
            return can_add_expense;
        }

        public int getCan_edit_expense() {
            return can_edit_expense;
        }

        public int getCan_delete_expense() {
            return can_delete_expense;
        }
    }

    public static class RowsBean {
        private String id;
        private String title;
        private String description;
        /**
         * receipt_no exists only in this row type, not in the due-voucher rows.
         */
        private String receipt_no;
        private String vendor;
        private String vendor_id;
        private String company;
        private String company_id;
        private String category;
        private String category_id;
        private String subcategory;
        private String subcategory_id;
        private String institute;
        /**
         * institute_id is an int here, while the due-voucher rows keep it as a String, so code
         * that compares ids across the two must convert one side.
         */
        private int institute_id;
        /**
         * amount is text, so sums need parsing, and this type has no due_amount.
         */
        private String amount;
        private String date;
        /**
         * center gives the name beside the int center_id, whereas the due-voucher rows carry only
         * the id.
         */
        private String center;
        private int center_id;
        /**
         * payment_type appears only here; payment_mode is shared with the due-voucher rows.
         */
        private String payment_mode;
        private String payment_type;
        private String cheque_no;
        private String cheque_date;
        private String account;
        private String account_id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getReceipt_no() {
            return receipt_no;
        }

        public String getVendor() {
            return vendor;
        }

        public String getVendor_id() {
            return vendor_id;
        }

        public String getCompany() {
            return company;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCategory() {
            return category;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getSubcategory() {
            return subcategory;
        }

        public String getSubcategory_id() {
            return subcategory_id;
        }

        public String getInstitute() {
            return institute;
        }

        public int getInstitute_id() {
            return institute_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getCenter() {
            return center;
        }

        public int getCenter_id() {
            return center_id;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getCheque_no() {
            return cheque_no;
        }

        public String getCheque_date() {
            return cheque_date;
        }

        public String getAccount() {
            return account;
        }

        public String getAccount_id() {
            return account_id;
        }
    }
}
