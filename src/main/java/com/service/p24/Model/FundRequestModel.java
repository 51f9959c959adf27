/*
 * Read-only holder for one fund request. There are no setters or constructors, so values come in
 * only through reflection such as Gson's. Any key missing from the JSON leaves its field null.
 */
package com.service.p24.Model;

/**
 * Balance request row for FundRequestAdapter; fields are named like the JSON keys so Gson can fill it.
 */
public class FundRequestModel {

    /**
     * The amount and the date are kept as strings exactly as received, so any arithmetic or date
     * handling must parse them first.
     */
    private String txnNo, userName, userType, requestTo, amount, paymentMode, referenceNo, remarks, status, txnDate;

    public String getTxnNo() {
        return txnNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnDate() {
        return txnDate;
    }
}
