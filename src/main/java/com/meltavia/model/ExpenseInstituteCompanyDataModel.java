/*
 * Bundles three pick lists in one reply: companies, vendors and payment modes, each a list of id
 * and name pairs with read-only getters.
 */
package com.meltavia.model;

import java.util.List;

public class ExpenseInstituteCompanyDataModel {
    private int status;
    private String msg;
    /**
     * None of the three lists has a default, so each one is null when the reply omits it.
     */
    private List<CompaniesBean> companies;
    private List<VendorsBean> vendors;
    private List<PaymentModeBean> payment_mode;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<CompaniesBean> getCompanies() {
        return companies;
    }

    public List<VendorsBean> getVendors() {
        return vendors;
    }

    public List<PaymentModeBean> getPayment_mode() {
        return payment_mode;
    }

    public static class CompaniesBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class VendorsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class PaymentModeBean {
        /**
         * Payment mode ids are ints, while company and vendor ids are Strings, matching the String
         * company_id and vendor_id on the voucher rows.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
