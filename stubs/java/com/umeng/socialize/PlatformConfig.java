/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;

    /**
     * appSecret is ignored here, unlike Umeng, which keeps it.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
