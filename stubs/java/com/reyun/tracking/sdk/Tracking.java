/*
 * Stand-in for ReYun's analytics SDK, which is not served: it logs each report it is given.
 */
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
    private static final String TAG = "ReYunTracking";

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i(TAG, "paymentStart " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
