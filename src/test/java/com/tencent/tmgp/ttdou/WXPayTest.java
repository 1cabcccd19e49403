/*
 * Checks that each pay call creates a WeChat API object for its own app id and that WeChat refuses
 * the request, so the order stays unpaid.
 */
package com.tencent.tmgp.ttdou;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXPayTest {
    @Test
    public void eachOrderReachesWeChatForItsOwnAppAndStaysUnpaid() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.doWXPay("wxA", "1900000109", "prepay-1", "nonce1", "1700000000", "Sign=WXPay", "sign1");
        AppActivity.doWXPay("wxB", "1900000109", "prepay-2", "nonce2", "1700000001", "Sign=WXPay", "sign2");
        // Only the SDK's init and sendReq lines are kept, in logged order, so the list shows one
        // init per call, each followed by its send.
        List<String> sdk = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("<init>") || msg.startsWith("sendReq")).collect(Collectors.toList());
        // Both sends fail on WeChat's app signature check, which is why neither order is paid.
        assertEquals(Arrays.asList("<init>, appId = wxA, checkSignature = true, launchMode = 2",
                "sendReq failed for wechat app signature check failed",
                "<init>, appId = wxB, checkSignature = true, launchMode = 2",
                "sendReq failed for wechat app signature check failed"), sdk);
    }
}
