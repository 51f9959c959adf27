// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): the order's parameters.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getRequestParamMap() {
        return params;
    }
}
