package com.service.p24.Model;

/**
 * Google Play recharge report row for GooglePlayRechargeAdapter; fields are named like the JSON keys
 * so Gson can fill it.
 */
public class GooglePlayRechargeModel {

    /**
     * Every value is kept as the server sent it, amount included; a key absent from the reply
     * leaves its getter returning null.
     */
    private String txnNo,mobile,amount,redeemCode,txnDateTime;

    public String getTxnNo() {
        return txnNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }
}
