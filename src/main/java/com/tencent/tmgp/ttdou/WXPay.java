/*
 * Creates a WeChat API object for the given app id, registers it, and sends a pay request whose
 * fields are copied unchanged from the order values passed in.
 */
package com.tencent.tmgp.ttdou;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {
    public static void doPay(Activity activity, String appid, String partnerid, String prepayid, String noncestr,
                             String timestamp, String packagestr, String sign) {
        // A new API object is built on every call, so each payment goes out under the app id
        // passed with it.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packagestr;
        req.sign = sign;
        api.sendReq(req);
    }
}
