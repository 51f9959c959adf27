/*
 * Holds one transaction record as twenty-one text fields, each with a getter and setter and no
 * other logic. The implicit no-argument constructor leaves all of them null, so an instance is
 * filled field by field. Any value that is never set reads back as null. Two parallel sets of
 * wallet fields sit side by side (walletP and wallet, microatmwalletP and microatmwallet), and
 * nothing here links them or computes one from another.
 */
package com.service.p24.Model;

public class MicroAtmModel {

    /**
     * These fields have no access modifier, so they are package-private. Code in
     * com.service.p24.Model can change them directly without going through the setters, while code
     * outside the package can only use the accessors.
     */
    String refstan,cardno,amount,mid,tid,clientrefid,vendorid,rrn,invoicenumber,adminStatus,txnDateTime,respCode,requesttxn,bankremarks,
            microatmwallet,microatmwalletP,userName,txnTypes,walletP,txnAmount,wallet;

    public String getInvoicenumber() {
        return invoicenumber;
    }

    public void setInvoicenumber(String invoicenumber) {
        this.invoicenumber = invoicenumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The field is txnTypes, plural, so its accessors are getTxnTypes and setTxnTypes.
     */
    public String getTxnTypes() {
        return txnTypes;
    }

    public void setTxnTypes(String txnTypes) {
        this.txnTypes = txnTypes;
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

    public String getMicroatmwalletP() {
        return microatmwalletP;
    }

    public void setMicroatmwalletP(String microatmwalletP) {
        this.microatmwalletP = microatmwalletP;
    }

    public String getMicroatmwallet() {
        return microatmwallet;
    }

    public void setMicroatmwallet(String microatmwallet) {
        this.microatmwallet = microatmwallet;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * The all-lowercase field names capitalise only their first letter in the accessors, giving
     * getRequesttxn and setBankremarks.
     */
    public String getRequesttxn() {
        return requesttxn;
    }

    public void setRequesttxn(String requesttxn) {
        this.requesttxn = requesttxn;
    }

    public String getBankremarks() {
        return bankremarks;
    }

    public void setBankremarks(String bankremarks) {
        this.bankremarks = bankremarks;
    }

    public String getRefstan() {
        return refstan;
    }

    public void setRefstan(String refstan) {
        this.refstan = refstan;
    }

    /**
     * cardno is held as a String, so leading zeros and any non-digit characters are kept exactly
     * as passed.
     */
    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * amount and txnAmount are separate Strings. Setting one leaves the other unchanged, so both
     * must be set if both are read.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getClientrefid() {
        return clientrefid;
    }

    public void setClientrefid(String clientrefid) {
        this.clientrefid = clientrefid;
    }

    public String getVendorid() {
        return vendorid;
    }

    public void setVendorid(String vendorid) {
        this.vendorid = vendorid;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }
}
