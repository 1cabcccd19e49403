/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    /**
     * Ignores both arguments, unlike Umeng's UMImage, which holds the given image.
     */
    public UMImage(Context context, File file) {
    }
}
