/*
 * Carries one fund-transfer row as seven text fields with getters and setters and no other logic.
 * Each field is null until its setter runs.
 */
package com.service.p24.Model;

public class DownlineFundTransferModel {

    /**
     * These fields have no access modifier, so they are package-private. Other classes in
     * com.service.p24.Model can read and write them directly and skip the setters, while code in
     * other packages must use the accessors.
     */
    String txnNo,userName,txnTypeSub,trnsStatus,txnAmount,txnDateTime,relTxnNo;

    public String getTxnNo() {
        return txnNo;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTxnTypeSub() {
        return txnTypeSub;
    }

    public void setTxnTypeSub(String txnTypeSub) {
        this.txnTypeSub = txnTypeSub;
    }

    public String getTrnsStatus() {
        return trnsStatus;
    }

    public void setTrnsStatus(String trnsStatus) {
        this.trnsStatus = trnsStatus;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getRelTxnNo() {
        return relTxnNo;
    }

    public void setRelTxnNo(String relTxnNo) {
        this.relTxnNo = relTxnNo;
    }
}
