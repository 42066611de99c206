/*
 * Immutable pair of an int type and its display name; both fields are final and are set only in
 * the constructor.
 */
package com.meltavia.model;

/**
 * A cheque status offered on the add-money screen.
 */
public class ChequeStatus {
    private final int chequeStatusType;
    private final String chequeStatusName;

    public ChequeStatus(int chequeStatusType, String chequeStatusName) {
        this.chequeStatusType = chequeStatusType;
        this.chequeStatusName = chequeStatusName;
    }

    public int getChequeStatusType() {
        return chequeStatusType;
    }

    public String getChequeStatusName() {
        return chequeStatusName;
    }
}
