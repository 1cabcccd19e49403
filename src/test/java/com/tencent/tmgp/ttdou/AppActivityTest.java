/*
 * Drives the game activity under Robolectric and checks its effects through shadows and captured
 * log lines: wake lock and orientation across the lifecycle, the debug network warning, the exit
 * dialog, device queries made for Lua, channel login and pay requests, and manifest meta-data. The
 * log helpers here are also imported by other test classes, so changing what they return changes
 * those tests too. System properties set by a test are cleared in finally blocks so later tests
 * start from the defaults.
 */
package com.tencent.tmgp.ttdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import java.net.InetAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * True when any message logged under the tag equals msg exactly; neither the order nor the
     * count of matches matters.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    /**
     * Gives the newest message logged under the tag, or null when nothing was logged under it.
     */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** What the last Lua function call was handed, as the bridge logs it. */
    static String lastLuaCall() {
        // Keeps only messages starting with "call ", and the reduce with a null seed returns the
        // last of them, or null when none match; logs "call 12 fail" then "call 12 success" give
        // the second.
        return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("call ")).reduce(null, (first, second) -> second);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Builds an available network info of the given type and state, with subtype 0 and no detailed
     * state.
     */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
    }

    @Test
    public void lifecycleHoldsWakeLockWhileResumedAndReleasesOnDestroy() {
        // setup() takes the activity through create, start and resume, so the orientation and wake
        // lock are already in place when checked.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());
        // Pausing releases the lock, and resuming acquires a new one instead of reusing the first,
        // so the latest lock differs from it.
        controller.pause();
        assertFalse(first.isHeld());
        controller.resume();
        assertNotSame(first, ShadowPowerManager.getLatestWakeLock());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        assertTrue(YaYaHelper.YvInitSdk(5, 1001, "im.db", false));
        // After destroy the IM SDK no longer takes commands, so sending on a fresh parser fails,
        // and ReYun's exit report is the last tracking log.
        controller.pause().stop().destroy();
        assertFalse(YaYaHelper.YvSendCmd(1, 4097, YaYaHelper.getParser(false, 0)));
        assertEquals("exitSdk", lastLog("ReYunTracking"));

        // game.portrait switches the requested orientation to sensor portrait; clearing it in
        // finally keeps landscape for later tests.
        System.setProperty("game.portrait", "true");
        try {
            activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        } finally {
            System.clearProperty("game.portrait");
        }
    }

    @Test
    public void debugBuildWarnsWithoutWifiOrEthernet() {
        System.setProperty("game.debug", "true");
        try {
            // With game.debug set and an active WiFi connection, no dialog is shown.
            shadowOf(connectivity()).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
            Robolectric.buildActivity(AppActivity.class).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // No active network at all brings up a Warning dialog that cannot be cancelled.
            shadowOf(connectivity()).setActiveNetworkInfo(null);
            Robolectric.buildActivity(AppActivity.class).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Warning", shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            System.clearProperty("game.debug");
        }
    }

    @Test
    public void backKeyShowsExitDialog() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The back key shows the exit dialog with the app icon and the exit title and content
        // strings.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.drawable.icon, dialog.getIconId());
        assertEquals(activity.getString(R.string.exit_tile), dialog.getTitle().toString());
        assertEquals(activity.getString(R.string.exit_content), dialog.getMessage().toString());
        // A further back key, both down and up, goes through dispatchKeyEvent while the dialog is
        // open, and the activity must still not start finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void packageNameReachesEngine() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The expected line is the bridge's log of what the engine received, package name
        // included.
        AppActivity.packageName();
        assertEquals("packageName com.tencent.tmgp.ttdou test", lastLog("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void deviceQueriesForLua() throws Exception {
        // With the WiFi service unavailable, the local address falls back to 0.0.0.0.
        ShadowServiceManager.setServiceAvailability(Context.WIFI_SERVICE, false);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("0.0.0.0", AppActivity.getLocalIpAddress());
        // The service is restored with a set connection address and the activity is built again
        // before the address is read back as dotted text.
        ShadowServiceManager.setServiceAvailability(Context.WIFI_SERVICE, true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setConnectionInfo(info);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("127.0.0.9", AppActivity.getLocalIpAddress());

        // Network type codes, traced: mobile connected with WiFi disconnected gives 2; WiFi
        // connecting while mobile is still connected gives 1, so WiFi wins even before it is up;
        // both disconnected give 0, and so does a missing mobile info.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(2, AppActivity.GetNetworkType());
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING));
        assertEquals(1, AppActivity.GetNetworkType());
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, AppActivity.GetNetworkType());
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(0, AppActivity.GetNetworkType());

        // The SD card path is the external storage root only while storage is mounted; unmounted
        // gives null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getPath(), AppActivity.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(AppActivity.getSDCardPath());
    }

    @Test
    public void channelRequestsReachTheirHandlers() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.feiyu_doLogin();
        AppActivity.tencent_doLogin("qq");
        AppActivity.feiyu_CreateRole("user", "token", "1", "zone");
        // The amount 6.0 in the expected report comes from the argument "6", with order id
        // "order-1", reported as WeChat pay in CNY.
        AppActivity.feiyu_doPay("u", "user", "r", "role", "1", "zone", "10", "0", "p", "gems", "6", "order-1", "", "");
        // Idling the main looper lets any posted work run before the logs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("feiyu", "feiyu_doLogin"));
        assertTrue(logged("feiyu", "doCreateRole"));
        assertEquals("paymentStart order-1 weixinpay CNY 6.0", lastLog("ReYunTracking"));
    }

    @Test
    public void metaDataReadsManifest() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A key the manifest lacks gives null rather than throwing.
        assertEquals("cocos2dlua", activity.getMeta_Data("android.app.lib_name"));
        assertNull(activity.getMeta_Data("absent"));
    }
}
