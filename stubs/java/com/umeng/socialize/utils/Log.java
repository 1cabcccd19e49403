/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;

    public static void d(String msg) {
        if (LOG) {
            android.util.Log.d("umengsocial", msg);
        }
    }
}
