/*
 * Carries one money-transfer record as eighteen text fields, with a matching getter and setter for
 * each and no other logic. The implicit no-argument constructor leaves every field null, so
 * callers build an instance by calling setters. The getters return exactly what was stored. Wallet
 * values (walletP, amount, comm, afterwallet, txnAmount) sit beside the sender and receiver
 * details, and no field is computed from another, so afterwallet is not derived from walletP and
 * amount.
 */
package com.service.p24.Model;

public class DMRExpressModel {

    /**
     * All amounts, the account number and the IFSC are Strings. Leading zeros are kept, and no
     * validation or arithmetic is applied.
     */
    private String txnNo,userName,walletP,amount,comm,afterwallet,adminStatus,source,txnAmount,txnDateTime,TransferId,TransferName,TransferAcccountNo,TransferToBankName,
            TransferFromName,TransferFromMobile,TransferRemarks,TransferToIfsc;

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

    public String getWalletP() {
        return walletP;
    }

    public void setWalletP(String walletP) {
        this.walletP = walletP;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getAfterwallet() {
        return afterwallet;
    }

    public void setAfterwallet(String afterwallet) {
        this.afterwallet = afterwallet;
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

    /**
     * The Transfer fields start with a capital letter, so each setter's lowercase parameter
     * differs from its field and the bare assignment reaches the field. Renaming a parameter to
     * match its field would require adding this. to the assignment.
     */
    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getTransferName() {
        return TransferName;
    }

    public void setTransferName(String transferName) {
        TransferName = transferName;
    }

    /**
     * The field and its accessors are spelled TransferAcccountNo, with three c's. Callers must use
     * exactly that spelling.
     */
    public String getTransferAcccountNo() {
        return TransferAcccountNo;
    }

    public void setTransferAcccountNo(String transferAcccountNo) {
        TransferAcccountNo = transferAcccountNo;
    }

    public String getTransferToBankName() {
        return TransferToBankName;
    }

    public void setTransferToBankName(String transferToBankName) {
        TransferToBankName = transferToBankName;
    }

    public String getTransferFromName() {
        return TransferFromName;
    }

    public void setTransferFromName(String transferFromName) {
        TransferFromName = transferFromName;
    }

    public String getTransferFromMobile() {
        return TransferFromMobile;
    }

    public void setTransferFromMobile(String transferFromMobile) {
        TransferFromMobile = transferFromMobile;
    }

    public String getTransferRemarks() {
        return TransferRemarks;
    }

    public void setTransferRemarks(String transferRemarks) {
        TransferRemarks = transferRemarks;
    }

    public String getTransferToIfsc() {
        return TransferToIfsc;
    }

    public void setTransferToIfsc(String transferToIfsc) {
        TransferToIfsc = transferToIfsc;
    }
}
