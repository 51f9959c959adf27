/*
 * Holds one DTH package booking for a report: the customer, operator, package, amounts, booking
 * date, note and status, all as strings. It has only getters, so its values come from reflective
 * filling and cannot be set afterwards.
 */
package com.service.p24.Model;

/**
 * DTH booking report row for DTHBookReportAdapter; fields are named like the JSON keys so Gson can
 * fill it.
 */
public class DTHBookReportModel {

    /**
     * Amounts and dates stay as received strings, so any sum or sort needs parsing first. A key
     * absent from the reply leaves its field null.
     */
    private String txn_no,user,customer_name,customer_mobile,customer_address,package_id,operator_name,package_name,package_details,package_amount,pay_amount,book_date,note,status;

    /**
     * The no-argument constructor lets the JSON library create an instance before setting fields
     * by name.
     */
    public DTHBookReportModel() {
    }

    public String getTxn_no() {
        return txn_no;
    }

    public String getUser() {
        return user;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_details() {
        return package_details;
    }

    public String getPackage_amount() {
        return package_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getBook_date() {
        return book_date;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }
}
