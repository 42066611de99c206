package com.meltavia.Utils;

import com.meltavia.model.ChequeStatus;
import com.meltavia.model.PaymentMode;

import java.util.ArrayList;

/**
 * App-wide constants: the offline database folder and the wallet payment options.
 */
public class AppConstants {

    /** Folder of the offline database file, ending with a separator. */
    public static String databasePath = "/data/data/com.myclasscampus.meltavia/databases/";

    public static class PaymentOptions {

        public static class PaymentType {
            public static final int ADD = 1;
            public static final int DEDUCT = 2;
        }

        /** Mode 1 is the cheque, which needs the cheque details. */
        public static ArrayList<PaymentMode> getPaymentModes() {
            ArrayList<PaymentMode> modes = new ArrayList<>();
            modes.add(new PaymentMode(0, "Cash"));
            modes.add(new PaymentMode(1, "Cheque"));
            modes.add(new PaymentMode(2, "Online"));
            return modes;
        }

        public static ArrayList<ChequeStatus> getChequeStatuses() {
            ArrayList<ChequeStatus> statuses = new ArrayList<>();
            statuses.add(new ChequeStatus(0, "Pending"));
            statuses.add(new ChequeStatus(1, "Cleared"));
            statuses.add(new ChequeStatus(2, "Bounced"));
            return statuses;
        }
    }
}
