/*
 * Immutable pair of a payment mode id and its display name: both fields are final and set only by
 * the constructor.
 */
package com.meltavia.model;

/**
 * A wallet payment mode offered on the add-money screen.
 */
public class PaymentMode {
    private final int paymentModeId;
    private final String paymentModeName;

    public PaymentMode(int paymentModeId, String paymentModeName) {
        this.paymentModeId = paymentModeId;
        this.paymentModeName = paymentModeName;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }
}
