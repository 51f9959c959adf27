/*
 * Carries one commission entry as nine text fields, each with a getter and setter and no other
 * behaviour. There is no explicit constructor, so instances start with every field null and are
 * filled one setter at a time. Readers must allow for fields that were never set.
 */
package com.service.p24.Model;

public class ComissionListModel {

    /**
     * The amount and the combined optnumber_rechagamount value are both Strings. Nothing here
     * splits the combined value or parses either one as a number.
     */
    private String txnNo,userType,amount_com,optnumber_rechagamount,txnDateTime,relTxn,relationDetails,userName,service_user;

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

    public String getService_user() {
        return service_user;
    }

    public void setService_user(String service_user) {
        this.service_user = service_user;
    }

    public String getAmount_com() {
        return amount_com;
    }

    public void setAmount_com(String amount_com) {
        this.amount_com = amount_com;
    }

    public String getOptnumber_rechagamount() {
        return optnumber_rechagamount;
    }

    public void setOptnumber_rechagamount(String optnumber_rechagamount) {
        this.optnumber_rechagamount = optnumber_rechagamount;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getRelTxn() {
        return relTxn;
    }

    public void setRelTxn(String relTxn) {
        this.relTxn = relTxn;
    }

    public String getRelationDetails() {
        return relationDetails;
    }

    public void setRelationDetails(String relationDetails) {
        this.relationDetails = relationDetails;
    }
}
