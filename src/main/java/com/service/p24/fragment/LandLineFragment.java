package com.service.p24.fragment;

public class LandLineFragment extends BillPaymentForm {

    public LandLineFragment() {
        super("Landline", "Landline Prepaid", "Landline Number");
    }
}
