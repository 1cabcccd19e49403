/*
 * Builds a Umeng share of a local picture, either alone or as the thumbnail of a web link, sends
 * it to the WeChat target chosen by scene, and reports the outcome to a Lua function on the GL
 * thread.
 */
package com.tencent.tmgp.ttdou;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Shares a picture to WeChat friends (scene 0) or Moments (scene 1). Lua function funcId gets
 * "success", "cancel" or "fail".
 */
public class DirectShareImage {
    public static void openShare(final AppActivity activity, String imgPath, String url, int scene, final int funcId) {
        UMImage image = new UMImage(activity, new File(imgPath));
        // Any scene other than 1 falls back to WEIXIN, so both 0 and unexpected values go to
        // friends.
        ShareAction action = new ShareAction(activity)
                .setPlatform(scene == 1 ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
        // A null or empty url shares the bare image; otherwise the image serves only as the link's
        // thumbnail.
        if (url != null && url.length() > 0) {
            UMWeb web = new UMWeb(url);
            web.setThumb(image);
            action.withMedia(web);
        } else {
            action.withMedia(image);
        }
        action.setCallback(new UMShareListener() {
            // A share starting reports nothing, so Lua hears only the final outcome.
            public void onStart(SHARE_MEDIA platform) {
            }

            public void onResult(SHARE_MEDIA platform) {
                toLua("success");
            }

            public void onError(SHARE_MEDIA platform, Throwable t) {
                toLua("fail");
            }

            public void onCancel(SHARE_MEDIA platform) {
                toLua("cancel");
            }

            // Moves the result onto the GL thread before calling Lua, then releases funcId right
            // after the call, so each function id answers a single share.
            private void toLua(final String value) {
                activity.runOnGLThread(new Runnable() {
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, value);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(funcId);
                    }
                });
            }
        }).share();
    }
}
