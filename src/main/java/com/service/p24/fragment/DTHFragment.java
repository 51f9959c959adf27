/*
 * A BillPaymentForm built from "DTH", "DTH Recharge" and "Customer ID".
 */
package com.service.p24.fragment;

public class DTHFragment extends BillPaymentForm {

    public DTHFragment() {
        super("DTH", "DTH Recharge", "Customer ID");
    }
}
