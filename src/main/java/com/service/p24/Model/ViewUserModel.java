/*
 * Read-only snapshot of one user row. With no setters, the fields are filled only through
 * reflection, and any key absent from the reply stays null.
 */
package com.service.p24.Model;

/**
 * Downline user row for ViewUserAdapter; fields are named like the JSON keys so Gson can fill it.
 */
public class ViewUserModel {

    /**
     * Both wallet balances arrive as strings, so they are shown as received and must be parsed
     * before any sum or comparison.
     */
    private String status,name,mobile,email,userType,mainWallet,shoppingWallet,address,uplineId,dateAndTime;

    public ViewUserModel() {
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getUserType() {
        return userType;
    }

    public String getMainWallet() {
        return mainWallet;
    }

    public String getShoppingWallet() {
        return shoppingWallet;
    }

    public String getAddress() {
        return address;
    }

    public String getUplineId() {
        return uplineId;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }
}
