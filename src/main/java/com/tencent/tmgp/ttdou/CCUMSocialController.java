/*
 * Remembers the activity given at init and forwards activity results to the Umeng share API
 * obtained for it.
 */
package com.tencent.tmgp.ttdou;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

public class CCUMSocialController {
    private static Activity mActivity;

    public static void initSocialSDK(Activity activity, String descriptor) {
        mActivity = activity;
    }

    /**
     * initSocialSDK must run first, since mActivity stays null until then.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}
