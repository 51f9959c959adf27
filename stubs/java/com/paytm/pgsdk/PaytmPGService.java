// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): no payment page opens and no money
// moves. Every transaction answers unpaid (STATUS "TXN_FAILURE"); only a test's own call to
// payNextTransaction() makes the next one answer paid ("TXN_SUCCESS").
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {

    private static boolean payNext;
    private static int txnCounter;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** For tests only: the next transaction completes as paid. */
    public static synchronized void payNextTransaction() {
        payNext = true;
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Both boolean flags are ignored in this stub, unlike the Paytm SDK, which passes them on to
     * its payment page.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order.getRequestParamMap();
        final Bundle response = new Bundle();
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        synchronized (PaytmPGService.class) {
            if (payNext) {
                payNext = false;
                response.putString("STATUS", "TXN_SUCCESS");
                response.putString("TXNID", "PTM" + System.currentTimeMillis() + (++txnCounter));
                response.putString("RESPCODE", "01");
                response.putString("RESPMSG", "Txn Success");
            } else {
                response.putString("STATUS", "TXN_FAILURE");
                response.putString("RESPCODE", "141");
                response.putString("RESPMSG", "Payment not completed");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
