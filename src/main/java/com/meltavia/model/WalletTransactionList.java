/*
 * Holds a wallet reply: a numeric status and message, a list of transactions and one summary of
 * the wallet. Every amount, date and currency is kept as text, so totals must be parsed before any
 * arithmetic.
 */
package com.meltavia.model;

import java.util.List;

public class WalletTransactionList {
    private int status;
    private String msg;
    private List<DataBean> data;
    /**
     * The summary is parsed alongside the transaction list and is null if the reply omits
     * wallet_info.
     */
    private WalletInfoBean wallet_info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public WalletInfoBean getWallet_info() {
        return wallet_info;
    }

    public static class DataBean {
        private String description;
        private String date_time;
        private String payment_type;
        private String creator;
        private String type_name;
        private String currency;
        /**
         * The amount is a string, and its currency sits in a separate field, so any display has to
         * join the two.
         */
        private String amount;

        public String getDescription() {
            return description;
        }

        public String getDate_time() {
            return date_time;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getCreator() {
            return creator;
        }

        public String getType_name() {
            return type_name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class WalletInfoBean {
        private String currency;
        /**
         * The balance and the credited and debited totals are all strings, so callers parse them
         * when they need numbers.
         */
        private String current_wallet_amount;
        private String total_credited_amount;
        private String total_debited_amount;

        public String getCurrency() {
            return currency;
        }

        public String getCurrent_wallet_amount() {
            return current_wallet_amount;
        }

        public String getTotal_credited_amount() {
            return total_credited_amount;
        }

        public String getTotal_debited_amount() {
            return total_debited_amount;
        }
    }
}
