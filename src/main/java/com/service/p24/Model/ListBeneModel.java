/*
 * Read-only beneficiary record with getters only. Every field is a String that stays null when its
 * key is absent from the reply.
 */
package com.service.p24.Model;

/**
 * Beneficiary from the "Data" array of DMT_GET_BENEFICIARY_DETAILS, filled by Gson.
 */
public class ListBeneModel {

    private String benename,beneaccno,benemobile,bankname,url,ifsc,status,id,bankid;

    /**
     * Gson calls this no-argument constructor, so each field starts null until its matching key is
     * read.
     */
    public ListBeneModel() {
    }

    public String getBenename() {
        return benename;
    }

    public String getBeneaccno() {
        return beneaccno;
    }

    public String getBenemobile() {
        return benemobile;
    }

    public String getBankname() {
        return bankname;
    }

    public String getUrl() {
        return url;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getBankid() {
        return bankid;
    }
}
