/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize;

public class Config {
    public static String shareType;
}
