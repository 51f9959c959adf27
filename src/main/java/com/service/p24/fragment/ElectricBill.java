/*
 * A BillPaymentForm built from "Electricity", "Electric Bill" and "Consumer Number".
 */
package com.service.p24.fragment;

public class ElectricBill extends BillPaymentForm {

    public ElectricBill() {
        super("Electricity", "Electric Bill", "Consumer Number");
    }
}
