/*
 * Checks that a share's outcome reaches the Lua function named by the caller only after WeChat
 * answers, and that activity results reach the Umeng API.
 */
package com.tencent.tmgp.ttdou;

import static com.tencent.tmgp.ttdou.AppActivityTest.lastLog;
import static com.tencent.tmgp.ttdou.AppActivityTest.lastLuaCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tmgp.ttdou.wxapi.WXEntryActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Packs a share response with the given code into a bundle and starts WXEntryActivity with it
     * as WeChat would; the entry activity must finish at once, and idling lets the result reach
     * Lua.
     */
    private static void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).create().get();
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareReachesLuaThroughWeChatAnswer() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String picture = File.createTempFile("share", ".png").getPath();
        // Before registerWeChat no WeChat app id is set, so the share fails at once and Lua
        // function 12 gets fail.
        AppActivity.openShare(picture, "", 0, 12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("call 12 fail", lastLuaCall());

        AppActivity.registerWeChat("wx0001", "secret");
        // Once registered, the share waits, and success reaches Lua only after the ERR_OK answer
        // comes through the entry activity.
        AppActivity.openShare(picture, "", 0, 12);
        shadowOf(Looper.getMainLooper()).idle();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("call 12 success", lastLuaCall());

        // Scene 1 with a url shares a link to Moments; a user-cancel answer reaches Lua function
        // 13 as cancel.
        AppActivity.openShare(picture, "https://example.invalid/", 1, 13);
        shadowOf(Looper.getMainLooper()).idle();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("call 13 cancel", lastLuaCall());

        // The Umeng API logs request and result codes, and RESULT_OK is -1.
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        assertEquals("onActivityResult 5 -1", lastLog("umengsocial"));
    }
}
