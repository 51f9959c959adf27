// Stand-in for the Paytm payment gateway SDK (com.paytm.pgsdk): the transaction result callback
// (only the member the stand-in calls).
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);
}
