package com.service.p24.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Own bank account row for OwnerBankDetailsAdapter; fields are named like the JSON keys so Gson can
 * fill it.
 */
public class OwnBankDetailsModel {

    private String account_holder,account_no,ifsc,branch_name,bank_name,txnDateTime,id;
    // API_AEPS_DTAILS_BANK spells these two with a capital letter.
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Email")
    private String email;

    public OwnBankDetailsModel() {
    }

    public String getAccount_holder() {
        return account_holder;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }
}
