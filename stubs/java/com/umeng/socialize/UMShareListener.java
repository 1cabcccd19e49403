/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
