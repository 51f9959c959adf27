package com.service.p24.Model;

/**
 * Add/revert balance report row for AddRevertAdapter; fields are named like the JSON keys so Gson
 * can fill it.
 */
public class AddRevertModel {

    /**
     * All values stay strings as sent, including the amount. A key absent from the JSON leaves its
     * field null.
     */
    private String txnNo,userName,userType,txnAmount,remarks,txnDate;

    public AddRevertModel() {
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTxnDate() {
        return txnDate;
    }
}
