/*
 * BillPaymentForm for mobile postpaid bills, given "Postpaid", "Mobile PostPaid" and "Mobile
 * Number".
 */
package com.service.p24.fragment;

public class MobilePostPaid extends BillPaymentForm {

    public MobilePostPaid() {
        super("Postpaid", "Mobile PostPaid", "Mobile Number");
    }
}
