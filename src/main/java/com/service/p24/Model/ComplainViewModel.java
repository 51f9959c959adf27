/*
 * Holds one complaint record as eleven text fields, with a getter and setter for each. The
 * implicit no-argument constructor leaves all of them null, so the object is built by calling
 * setters. Any field that is not set stays null when read back.
 */
package com.service.p24.Model;

public class ComplainViewModel {

    /**
     * txnDate is a String, so no date parsing or ordering happens here. The three note fields
     * (complainNotes, uplinenote, complainAdminNotes) are independent, and setting one never
     * touches the others.
     */
    private String txnNo,userType,txnDate,complainType,complainSubject,complainNotes,uplinenote,complain_to,adminStatus,complainAdminNotes,userName;

    /**
     * complain_to uses underscore naming, unlike the camelCase fields around it, so its accessors
     * are getComplain_to and setComplain_to.
     */
    public String getComplain_to() {
        return complain_to;
    }

    public void setComplain_to(String complain_to) {
        this.complain_to = complain_to;
    }

    public String getUplinenote() {
        return uplinenote;
    }

    public void setUplinenote(String uplinenote) {
        this.uplinenote = uplinenote;
    }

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

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplainSubject() {
        return complainSubject;
    }

    public void setComplainSubject(String complainSubject) {
        this.complainSubject = complainSubject;
    }

    public String getComplainNotes() {
        return complainNotes;
    }

    public void setComplainNotes(String complainNotes) {
        this.complainNotes = complainNotes;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getComplainAdminNotes() {
        return complainAdminNotes;
    }

    public void setComplainAdminNotes(String complainAdminNotes) {
        this.complainAdminNotes = complainAdminNotes;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }
}
