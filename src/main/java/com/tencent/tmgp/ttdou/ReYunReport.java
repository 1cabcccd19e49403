package com.tencent.tmgp.ttdou;

import com.reyun.tracking.sdk.Tracking;

/**
 * Reports to ReYun's analytics; every game payment goes through WeChat pay in yuan.
 */
public class ReYunReport {
    public static void setPaymentStart(String orderId, float amount) {
        // Payment type and currency are fixed. The amount is passed on as given.
        Tracking.setPaymentStart(orderId, "weixinpay", "CNY", amount);
    }

    public static void exitSdk() {
        Tracking.exitSdk();
    }
}
