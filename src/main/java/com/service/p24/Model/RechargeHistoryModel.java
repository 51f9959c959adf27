/*
 * Carries one history row of mobile number, operator and wallet values as fourteen text fields,
 * with a getter and setter for each and no other behaviour. The implicit no-argument constructor
 * leaves every field null until its setter runs. The getters return stored values unchanged.
 */
package com.service.p24.Model;

public class RechargeHistoryModel {

    /**
     * walletP, amount, comm, afterwallet and txnAmount are all Strings, and none is derived from
     * another here. afterwallet holds whatever the caller stored; it is not computed from walletP,
     * amount or comm.
     */
    private String txnNo,userType,MobileNo,walletP,amount,comm,afterwallet,operatorName,apiOprID,adminStatus,source,txnAmount,txnDateTime,userName;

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

    public String getMobileNo() {
        return MobileNo;
    }

    /**
     * MobileNo begins with a capital letter, so the lowercase parameter mobileNo is a different
     * name and the bare assignment reaches the field. The number is kept as text, so leading zeros
     * survive.
     */
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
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

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getApiOprID() {
        return apiOprID;
    }

    public void setApiOprID(String apiOprID) {
        this.apiOprID = apiOprID;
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
}
