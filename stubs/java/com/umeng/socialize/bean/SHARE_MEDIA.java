/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
