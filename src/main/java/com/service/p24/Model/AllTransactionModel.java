/*
 * Carries one transaction row as thirteen text fields, with a getter and a setter for each and no
 * other logic. There is no explicit constructor, so objects come from the implicit no-argument
 * one. Every field starts as null until its setter is called.
 */
package com.service.p24.Model;

public class AllTransactionModel {

    /**
     * Amounts, wallet values and the date-time are plain Strings, so no arithmetic, value ordering
     * or date parsing happens here. Callers that need numbers or dates must convert these
     * themselves.
     */
    private String txnNo,userType,txnType,TransferDetails,userName,walletP,txnAmount,wallet,adminStatus,source,txnDateTime,relTxnNo,relTxnDtl;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getTransferDetails() {
        return TransferDetails;
    }

    /**
     * The field is named TransferDetails with a capital T, so it differs from the parameter and
     * needs no this. qualifier. If the two names were made identical, this. would be needed to
     * keep the assignment pointing at the field.
     */
    public void setTransferDetails(String transferDetails) {
        TransferDetails = transferDetails;
    }

    public String getWalletP() {
        return walletP;
    }

    public void setWalletP(String walletP) {
        this.walletP = walletP;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getRelTxnDtl() {
        return relTxnDtl;
    }

    public void setRelTxnDtl(String relTxnDtl) {
        this.relTxnDtl = relTxnDtl;
    }
}
