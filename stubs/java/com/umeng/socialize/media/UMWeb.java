/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    /**
     * Drops the thumbnail, unlike Umeng's UMWeb, which keeps it for the share.
     */
    public void setThumb(UMImage thumb) {
    }
}
