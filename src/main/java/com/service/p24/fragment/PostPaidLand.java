/*
 * BillPaymentForm for landline postpaid bills, given "Landline", "Landline Postpaid" and "Landline
 * Number".
 */
package com.service.p24.fragment;

public class PostPaidLand extends BillPaymentForm {

    public PostPaidLand() {
        super("Landline", "Landline Postpaid", "Landline Number");
    }
}
