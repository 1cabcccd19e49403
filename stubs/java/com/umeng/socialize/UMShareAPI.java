/*
 * Stand-in for Umeng's share SDK, which is not served: only what this project calls. A share
 * waits for WeChat's answer, which WXCallbackActivity hands back.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.utils.Log;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private ShareAction waiting;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Only logs here, unlike Umeng, which passes the result to its platform handlers.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult " + requestCode + " " + resultCode);
    }

    void share(ShareAction action) {
        if (PlatformConfig.weixinAppId == null) {
            action.listener.onError(action.platform, new IllegalStateException("no WeChat app id"));
            return;
        }
        waiting = action;
        action.listener.onStart(action.platform);
    }

    /** WeChat's answer to the waiting share. */
    public void onResp(BaseResp resp) {
        ShareAction action = waiting;
        waiting = null;
        if (action == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            action.listener.onResult(action.platform);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            action.listener.onCancel(action.platform);
        } else {
            action.listener.onError(action.platform, new Exception(resp.errStr));
        }
    }
}
