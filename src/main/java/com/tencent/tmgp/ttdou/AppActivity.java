/*
 * Hosts the Cocos2d-x game as its Android activity and passes game-side calls on to platform work.
 * Static entry points pack their arguments into a Bundle and post a Message to mHandler, whose
 * handleMessage runs on the main thread and dispatches by Message.what to the instance do*
 * methods. Login and account switching take one more step through the shared myRunnable, which
 * also delivers result strings to the Lua function bound with bindFeiYuLuaCall; onResume replays
 * queued login and logout results onto the GL thread after a delay. onCreate must run before the
 * static entry points that read mActivity, ctx, mHandler, uiRunnable or notifyIDList. Around this
 * the activity holds a screen wake lock while resumed, schedules and cancels local notifications,
 * reports network type and Wi-Fi address, and sets up the Umeng share SDK.
 */
package com.tencent.tmgp.ttdou;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxAlarmManager;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /*Msg Type*/
	private static final int Msg_SDK_onInit        	= 1;
    /**
     * Values for Message.what that mHandler switches on. LoginCall, LogoutCall and PayCall have no
     * case in the handler; they serve only as myRunnable types and as customQueue keys.
     */
    private static final int Msg_SDK_Login          = 2;
    private static final int Msg_SDK_Logout         = 3;
    private static final int Msg_SDK_Pay            = 4;
    private static final int Msg_SDK_SwitchAccount  = 5;
    private static final int Msg_SDK_ExitGame       = 6;
    private static final int Msg_SDK_EnterGame      = 7;
    private static final int Msg_SDK_UpdateRole     = 8;
    private static final int Msg_SDK_LoginCall      = 9;
    private static final int Msg_SDK_LogoutCall     = 10;
    private static final int Msg_SDK_PayCall        = 11;
    private static final int Msg_SDK_DoReportEvent  = 12;
    private static final int Msg_WeiXin_Share       = 13;
    private static final int Msg_SDK_DoUpLoadGameInfo = 14;
    private static final int Msg_SDK_Tencent_Login = 15;
    private static final int Msg_SDK_CreateRole = 16;
    /**
     * Checked by onKeyDown before it builds the exit dialog; while it is false every back press
     * shows a new dialog.
     */
    private boolean hasExitDialog = false;

    /*Variable*/
	private static Context ctx;
    /**
     * mKey and mCode are the values bindFeiYuLuaCall formats into its one-time init reply to Lua.
     */
    private String mKey;
    private int mCode;
    static String hostIPAddress = "0.0.0.0";
	/**
	 * Sent to native code together with the package name by packageName().
	 */
	static String platform_name = "test";

    /**
     * Acquired in onCreate, released and set to null in onPause, and re-acquired in onResume only
     * when null, so the lock is held at most once at a time.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * SDK_INIT_OK gates the init reply in bindFeiYuLuaCall and the body of feiyu_doSetting;
     * SDK_INIT_NEED_CALLBACK makes that reply go out at most once.
     */
    private static boolean SDK_INIT_OK = false;
	private static boolean SDK_INIT_NEED_CALLBACK = true;
    /**
     * Static handles to the live activity and its main-thread handler; the static methods
     * dereference them, so calling those methods before onCreate throws NullPointerException.
     */
    private static AppActivity mActivity = null;
    private static Handler mHandler = null;
	/**
	 * Lua function handle set by bindFeiYuLuaCall; myRunnable passes it to
	 * callLuaFunctionWithString, and -1 means nothing is bound yet.
	 */
	private static int mLuaFunc = -1;
	/**
	 * Stores the share callback handle from openShare; the same id also travels in the share
	 * Bundle.
	 */
	private static int mShareCallFunc = -1;
	/**
	 * Overwritten with the string passed to feiyu_onInit.
	 */
	private static String Game_Version = "v1.1";
	/**
	 * Set from game code by feiyu_setLogoutDelay.
	 */
	private static int sdk_logout_delay = 500;
    /**
     * True between onPause and onResume.
     */
    private static boolean isGamePause = false;

    /**
     * Type of the message being handled: the handler sets it and myRunnable.run resets it to 0
     * once it finishes.
     */
    private static int Msg_Type = 0;//当前的 Msg type

    /**
     * Ids of scheduled notifications, stored as strings so cancelAllNotify can pass the whole list
     * and cancelNotify can remove one id.
     */
    private static ArrayList<String> notifyIDList = null;

    /**
     * Maps a result type (LoginCall or LogoutCall) to its result string; onResume delivers the
     * entries to Lua and then clears the map.
     */
    private  Map<Integer,String> customQueue = null;
    private UMShareListener umShareListener = null;

    /**
     * Lets doLogin run its body once; the first call sets it to false.
     */
    private boolean isShowLogin = true;

    /**
     * Implemented in native code: the first chooses the orientation in onCreate, the second turns
     * on the debug-only screen and network checks.
     */
    private native static boolean nativeIsLandScape();

    private native static boolean nativeIsDebug();

    /**
     * Hands the package name and platform_name to native code.
     */
    private static native void getPackageNameToLua(String pkgName,String platform);
    /**
     * Order id and amount of the latest doPay request.
     */
    private String mOrderId = null;
    private String mAmount = null;

    static {
        // Runs when the class is first loaded, before onCreate; if either library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to load.
        System.loadLibrary("c++_shared");
        System.loadLibrary("YvImSdk");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate comes first so the Cocos2d-x base activity is set up before the static
        // handles below are published.
        super.onCreate(savedInstanceState);
        // Statics set here are read by every static entry point; ctx holds the application
        // context, so GetNetworkType does not depend on this activity staying alive.
        mActivity = this;
        ctx = getApplicationContext();
        YaYaHelper.init(this);
        // Sensor landscape or portrait lets the screen flip 180 degrees while keeping the axis
        // native code asks for.
        if (nativeIsLandScape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The notification list, the result queue and the shared runnable are created before
        // mHandler so no message can reach a null field.
        notifyIDList = new ArrayList<String>();
        customQueue = new HashMap<Integer, String>();
        uiRunnable = new myRunnable();

        // A Handler made with no Looper argument binds to the thread that constructs it, which
        // here is the main thread, so each do* method it calls runs on the UI thread whatever
        // thread posted the message.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                // Cases that set Msg_Type record the request in progress. Login and switch-account
                // reuse the single uiRunnable, so a second setMsgType before it runs replaces the
                // first type.
                switch (msg.what) {
                    case Msg_SDK_onInit:
                        Msg_Type = Msg_SDK_onInit;
                        onInit();
                        break;
                    case Msg_WeiXin_Share:
                        JumpToShare(msg.getData());
                        break;
                    //SDK Call start
                    case Msg_SDK_Login:
                        Msg_Type = Msg_SDK_Login;
                        uiRunnable.setMsgType(Msg_SDK_Login);
                        mActivity.runOnUiThread(uiRunnable);
                        break;
                    case Msg_SDK_Logout:
                        Msg_Type = Msg_SDK_Logout;
                        doLogout();
                        break;
                    case Msg_SDK_Pay:
                    {
                        Msg_Type = Msg_SDK_Pay;
                        doPay(msg.getData());
                    }
                    break;
                    case Msg_SDK_SwitchAccount:
                        Msg_Type = Msg_SDK_SwitchAccount;
                        uiRunnable.setMsgType(Msg_SDK_SwitchAccount);
                        mActivity.runOnUiThread(uiRunnable);
                        break;
                    case Msg_SDK_ExitGame:
                        Msg_Type = Msg_SDK_ExitGame;
                        doExitGame();
                        break;
                    case Msg_SDK_EnterGame:
                    {
                        Msg_Type = Msg_SDK_EnterGame;
                        doEnterGame(msg.getData());
                    }
                    break;
                    case Msg_SDK_UpdateRole:
                    {
                        Msg_Type = Msg_SDK_UpdateRole;
                        doUpdateRole(msg.getData());
                    }
                    break;
                    case Msg_SDK_Tencent_Login:
                    {
                        // The login type travels under "loginType", the key tencent_doLogin
                        // writes.
                        tencentLogin(msg.getData().getString("loginType"));
                    }
                    break;
                    case Msg_SDK_DoUpLoadGameInfo:
                    {
                        doUploadGameInfo(msg.getData());
                    }
                    break;
                    case Msg_SDK_CreateRole: {
                        doCreateRole(msg.getData());
                    }
                    break;
                    case Msg_SDK_DoReportEvent:
                    {
                        Msg_Type = Msg_SDK_DoReportEvent;
                        doReportEvent(msg.getData());
                    }
                    break;
                    default:
                        break;
                };
                // Unhandled ids fall through to default and then reach the base Handler, which
                // does nothing.
                super.handleMessage(msg);
            }
        };
        Log.LOG = true;


        // Debug builds only: the screen is kept on, and without Wi-Fi or Ethernet a dialog that
        // cannot be dismissed offers the Wi-Fi settings and then ends the process.
        if (nativeIsDebug())
        {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (!isNetworkConnected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning");
                builder.setMessage("Open Wifi for debuging...");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                startActivity(new Intent(
                                        android.provider.Settings.ACTION_WIFI_SETTINGS));
                                // finish plus System.exit ends the whole process, not just the
                                // activity, after the settings screen opens.
                                finish();
                                System.exit(0);
                            }
                        });
                builder.setCancelable(false);
                builder.show();
            }
        }

        // Read once, so getLocalIpAddress keeps returning this address even if Wi-Fi changes
        // later.
        hostIPAddress = getHostIpAddress();

        //Keep Screen On
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A SCREEN_BRIGHT wake lock keeps the display on and bright while it is held.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "XYTEST");
        mWakeLock.acquire();

        /* 初始化剪贴板管理 */
        MyClipboard.setClipboardManager((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));

        ApkDownload.setActivity(this);


        UMShareAPI.get(this);
        CCUMSocialController.initSocialSDK(mActivity,"com.umeng.social");
        Config.shareType = "cocos2dx";
        android.util.Log.d("","####  UmengGame onCreate");
    }




    /**
     * One instance is shared for all UI-thread and GL-thread work: callers set msgType, and ret
     * when results go to Lua, then post it. Login and switch-account call instance methods; the
     * LoginCall, PayCall, LogoutCall and onInit types send ret to the bound Lua function.
     */
    public class myRunnable implements Runnable{
        private String ret="";
        private int msgType = 0;

        public void setRetString(String str)
        {
            ret = str;
        }

        public void setMsgType(int type) {
            msgType = type;
        }
        @Override
        public void run() {
            android.util.Log.e("feiyu","myRunnable----run--Msg_type="+msgType);
            // Login and switch-account arrive through runOnUiThread from the handler; result types
            // arrive through runOnGLThread from onResume, which matters because
            // Cocos2dxLuaJavaBridge calls into Lua.
            if (msgType == Msg_SDK_Login) {
                android.util.Log.e("feiyu","myRunnable----doLogin--");
                doLogin();
            } else if (msgType == Msg_SDK_SwitchAccount) {
                doSwitchAccount();
            } else if (msgType == Msg_SDK_LoginCall || msgType == Msg_SDK_PayCall ||
                    msgType == Msg_SDK_LogoutCall || msgType == Msg_SDK_onInit)
            {
                android.util.Log.e("feiyu","Cocos2dxLuaJavaBridge----login1->type="+msgType);
                // With mLuaFunc still -1, that value is what the bridge receives.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunc,ret);
                android.util.Log.e("feiyu","Cocos2dxLuaJavaBridge----login2->type="+msgType);
            }
            // Resets the shared in-progress marker whichever branch ran, including when the type
            // matched none of them.
            Msg_Type = 0;

        }
    }
    /**
     * Created in onCreate; static so the static entry points and onResume share one instance.
     */
    private static myRunnable uiRunnable = null;

    @Override
    protected void onResume()
    {
        // Cleared before super.onResume so code running during resume already sees the game as
        // active.
        isGamePause = false;
        super.onResume();
        // onPause nulls the lock, so this re-acquires it on every resume except the first one
        // after onCreate, where the lock is still held.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "XYTEST");
            mWakeLock.acquire();
        }
        android.util.Log.e("feiyu","onResume");

        // Each queued result is delivered 500 ms after resume on the GL thread. Both entries write
        // the one uiRunnable, so when both keys are queued, the values set last (map iteration
        // order) are the ones both delayed posts deliver.
        if(customQueue.size() > 0) {
            for(Map.Entry<Integer, String> download : customQueue.entrySet()) {
                // The Integer key is unboxed for == against the int constant, so this compares
                // values, not references.
                if(download.getKey() == Msg_SDK_LogoutCall) {
                    Msg_Type = Msg_SDK_LogoutCall;
                    uiRunnable.setRetString(download.getValue());
                    uiRunnable.setMsgType(Msg_SDK_LogoutCall);
                    // The delayed Runnable only hops to the GL thread; the timing comes from
                    // postDelayed on the main looper.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            mActivity.runOnGLThread(uiRunnable);
                        }
                    }, 500);
                } else if (download.getKey() == Msg_SDK_LoginCall) {
                    Msg_Type = Msg_SDK_LoginCall;
                    uiRunnable.setRetString(download.getValue());
                    uiRunnable.setMsgType(Msg_SDK_LoginCall);
                    // Uses mHandler, which also runs on the main looper, so the login delay
                    // behaves like the logout one.
                    mHandler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            android.util.Log.e("feiyu","----------------onResume----loginSu");
                            mActivity.runOnGLThread(uiRunnable);
                        }
                    }, 500);


                }
            }
            // Clearing after the loop delivers each queued result only once; the delayed posts
            // already hold what they need.
            customQueue.clear();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs doExitGame first, then asks for confirmation; only the OK button ends the
        // process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doExitGame();

            // Cancel and tapping outside just close the dialog.
            if(!hasExitDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.icon);
                builder.setTitle(R.string.exit_tile);
                builder.setMessage(R.string.exit_content);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                                System.exit(0);
                            }
                        });
                builder.setNegativeButton("Cancel", null);
                builder.setCancelable(true);
                builder.show();
            }
            // The back key stops here, so the activity stays until the player chooses OK.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        // Release happens here rather than in onStop so the screen may turn off as soon as the
        // game is no longer in front.
        isGamePause = true;
        super.onPause();
        // The null check covers a second pause with no resume in between; releasing twice would
        // throw.
        if (mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }
        android.util.Log.e("feiyu","onPause");
    }

    @Override
    protected void onDestroy()
    {
        /* 反初始化 */
        YaYaHelper.YvRelease();
        // YvRelease runs before super.onDestroy, then the wake lock is dropped, then
        // ReYunReport.exitSdk reports the exit.
        super.onDestroy();
        if (mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }
        /* 退出上报 */
        ReYunReport.exitSdk();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share controller so share and login flows started by the
        // social SDK can complete.
        CCUMSocialController.onActivityResult(requestCode, resultCode,data);
        android.util.Log.e("result", "onActivityResult");
    }

    /**
     * Counts as connected only when the active network is Wi-Fi or Ethernet; for example, a phone
     * on mobile data alone returns false, which brings up the debug Wi-Fi dialog.
     */
    private boolean isNetworkConnected() {
        boolean isConnected = true;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            ArrayList<Integer> networkTypes = new ArrayList<Integer>();
            networkTypes.add(ConnectivityManager.TYPE_WIFI);

            // TYPE_ETHERNET is looked up by reflection; when the field is missing, the exception
            // is swallowed and only Wi-Fi counts. An access error is rethrown unchecked.
            try {
                int TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField(
                        "TYPE_ETHERNET").getInt(null);
                networkTypes.add(TYPE_ETHERNET);
            } catch (NoSuchFieldException nsfe) {
            } catch (IllegalAccessException iae) {
                throw new RuntimeException(iae);
            }

            // No active network at all gives false the same way as an unlisted type.
            if (networkInfo == null
                    || !networkTypes.contains(networkInfo.getType())) {
                isConnected = false;
            }
        } else {
            isConnected = false;
        }
        return isConnected;
    }

    /* 获取当前网络连接类型 */
    public static int GetNetworkType() {
        // 0: none, 1: wifi, 2: mobile
        int netType = 0;
        // Uses the static ctx from onCreate; called earlier, ctx is null and this line throws
        // NullPointerException.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked second, so it wins when both are up or connecting. The result is 0 for
        // none, 1 for Wi-Fi and 2 for mobile.
        // A device without a mobile or Wi-Fi radio has no NetworkInfo for it, which counts as none.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo becomes a null state, which matches neither CONNECTED nor CONNECTING.
        NetworkInfo.State g3 = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        // CONNECTING counts as up, so a link still being set up is reported as available.
        if (g3 == NetworkInfo.State.CONNECTED || g3 == NetworkInfo.State.CONNECTING) {
            netType = 2;
        }
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            netType = 1;
        }
        android.util.Log.e("ffffffffffff", "" + netType);
        return netType;
    }

    /**
     * Builds a dotted IPv4 string from the int that WifiInfo returns, lowest byte first.
     */
    public String getHostIpAddress() {
        WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        // A device without Wi-Fi has no address on it, as when Wi-Fi is not connected.
        if (wifiMgr == null) {
            return "0.0.0.0";
        }
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // A null WifiInfo from getConnectionInfo would throw here; only a null WifiManager is
        // checked above.
        int ip = wifiInfo.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "."
                + ((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF);
    }

    /**
     * Returns the cached address from onCreate without asking WifiManager again.
     */
    public static String getLocalIpAddress() {
        return hostIPAddress;
    }

    /**
     * Returns null when external storage is not mounted, so callers must check for null before
     * building paths.
     */
    public static String getSDCardPath()
    {
        String path = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }

    /**
     * Runs on the main thread via mHandler; it reads the keys openShare wrote and hands them to
     * DirectShareImage.openShare along with the activity.
     */
    public void JumpToShare(Bundle bundle){

        String shareContext = bundle.getString("imgPath");
        String lubanPath = bundle.getString("url");
        int platform = bundle.getInt("scene");
        int funcId = bundle.getInt("luaFunc");
        DirectShareImage.openShare(mActivity,shareContext,lubanPath,platform,funcId);
    }


    /**
     * Static entry from game code: it records the callback handle and posts Msg_WeiXin_Share, so
     * the share UI opens on the main thread whatever thread called this.
     */
    public static void openShare( String imgPath,String url,int scene, int luaFunc) {

        Message msg = new Message();

        msg.what = Msg_WeiXin_Share;

        // Stored before the message is sent, so the handle is already set when JumpToShare runs.
        mShareCallFunc = luaFunc;

        Bundle bundle = new Bundle();
        bundle.putString("imgPath",imgPath);
        bundle.putString("url",url);
        bundle.putInt("scene", scene);
        bundle.putInt("luaFunc",luaFunc);
        msg.setData( bundle );
        mHandler.sendMessage(msg);
    }

	/**
	 * Runs synchronously on the calling thread and returns JavaCheckCrack's result unchanged.
	 */
	public static int checkCrack(String crackConfig)
	{
		System.out.println("checkCrack(String crackConfig)");
		return JavaCheckCrack.checkCrack(mActivity, crackConfig);
	}
	
	/**
	 * Passes the seven payment fields straight to WXPay.doPay with the current activity, without
	 * going through mHandler.
	 */
	public static void  doWXPay(final String appid,final  String partnerid,final  String prepayid,final  String noncestr,
			final String timestamp,final String packagestr,final  String sign)
	{
		System.out.println("public static void doPay(int id)------aaaaaaaaaaaaaa");
		WXPay.doPay(mActivity,appid,partnerid,prepayid,noncestr,timestamp,packagestr,sign);
	}

    /**
     * Binds the Lua function that all result strings go to. If init has already succeeded, it
     * sends once a reply such as {key="k1",code=0} for mKey "k1" and mCode 0, then clears
     * SDK_INIT_NEED_CALLBACK so later bindings get no reply.
     */
    public static void  bindFeiYuLuaCall( int Func ) {
        android.util.Log.e("feiyu","bindFeiYuLuaCall");
        mLuaFunc = Func;
        // Both flags must hold: binding before init succeeds sends nothing.
        if (SDK_INIT_NEED_CALLBACK && SDK_INIT_OK) {
            StringBuffer ret = new StringBuffer();
            ret.append("{");
            // The key is wrapped in double quotes while code is a bare number; nothing escapes
            // quotes inside mKey.
            ret.append("key="+String.format("\"%s\"",mActivity.mKey));
            ret.append(",code="+mActivity.mCode);
            ret.append("}");

        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunc,ret.toString());

        // Cleared only after a successful send, so a binding made before init stays eligible.
        SDK_INIT_NEED_CALLBACK = false;
        }
    }

	/**
	 * The login request reaches doLogin in three hops: this message, the handler, then
	 * runOnUiThread.
	 */
	public static void feiyu_doLogin() {
        mHandler.sendEmptyMessage(Msg_SDK_Login);
	}

    /**
     * The login type goes in the Bundle under "loginType"; the handler reads that key and passes
     * it to tencentLogin.
     */
    public static void tencent_doLogin(String openType) {
        Message msg = new Message();
        msg.what = Msg_SDK_Tencent_Login;
        Bundle bundle = new Bundle();
        bundle.putString("loginType", openType);
        msg.setData( bundle );
        mHandler.sendMessage(msg);
    }

	public static void feiyu_doLogout() {
        mHandler.sendEmptyMessage(Msg_SDK_Logout);
	}

	/**
	 * Game_Version is written on the calling thread before the message is posted.
	 */
	public static void feiyu_onInit(String str) {
        Game_Version = str;
        mHandler.sendEmptyMessage(Msg_SDK_onInit);
	}

	/**
	 * All fourteen values travel as strings under their own parameter names; doPay reads the same
	 * keys back.
	 */
	public static void feiyu_doPay(String userId,String userName,String roleId,String roleName,String serverId, String serverName, String roleLevel,
			String vipLevel, String productId, String productName,String amount, String orderId, String notifyUri, String ext) {
        
		Message msg = new Message();
		msg.what = Msg_SDK_Pay;

        Bundle bundle = new Bundle();
        bundle.putString("amount",amount);
        bundle.putString("notifyUri",notifyUri);
        bundle.putString("ext", ext);
        bundle.putString("orderId",orderId);
        bundle.putString("productId",productId);
        bundle.putString("productName", productName);
        bundle.putString("roleId",roleId);
        bundle.putString("roleLevel",roleLevel);
        bundle.putString("roleName", roleName);
        bundle.putString("serverId",serverId);
        bundle.putString("serverName",serverName);
        bundle.putString("userId",userId);
        bundle.putString("userName",userName);
        bundle.putString("vipLevel",vipLevel);
        msg.setData( bundle );

		mHandler.sendMessage(msg);
	}

	public static void feiyu_doSwitch() {
        mHandler.sendEmptyMessage(Msg_SDK_SwitchAccount);
	}

	public static void feiyu_doExitGame() {
        mHandler.sendEmptyMessage(Msg_SDK_ExitGame);
	}

	/**
	 * feiyu_doEnterGame and feiyu_doUpdateRole build identical Bundles and differ only in
	 * Message.what.
	 */
	public static void feiyu_doEnterGame(String serverId, String roleId, String roleLv, String roleName, String serverName) {
		Message msg = new Message();
		msg.what = Msg_SDK_EnterGame;

        Bundle info = new Bundle();
        info.putString("serverId", serverId);
        info.putString("roleId", roleId);
        info.putString("roleLv", roleLv);
        info.putString("roleName",roleName);
        info.putString("serverName",serverName);
        msg.setData(info);
		mHandler.sendMessage(msg);
	}

	public static void feiyu_doUpdateRole(String serverId, String roleId, String roleLv, String roleName, String serverName) {
		Message msg = new Message();
		msg.what = Msg_SDK_UpdateRole;

        Bundle info = new Bundle();
        info.putString("serverId", serverId);
        info.putString("roleId", roleId);
        info.putString("roleLv", roleLv);
        info.putString("roleName", roleName);
        info.putString("serverName", serverName);
        msg.setData(info);
		mHandler.sendMessage(msg);
	}

	/**
	 * Keys differ from parameter names: roleLv is stored as "roleLevel" and name as "roleName".
	 */
	public static void feiyu_UploadGameInfo(String roleId, String name, String zoneId, String zoneName, String roleCTime, String roleLv) {
		Message msg = new Message();
		msg.what = Msg_SDK_DoUpLoadGameInfo;

        Bundle info = new Bundle();
        info.putString("zoneId", zoneId);
        info.putString("zoneName", zoneName);
        info.putString("roleId", roleId);
        info.putString("roleLevel", roleLv);
        info.putString("roleName", name);
        info.putString("roleCTime", roleCTime);
        msg.setData(info);
		mHandler.sendMessage(msg);
	}

    /**
     * userId goes under "roleId" and sToken under "roleName"; doCreateRole receives that Bundle.
     */
    public static void feiyu_CreateRole(String userId, String sToken, String zoneId, String zoneName) {
        android.util.Log.e("feiyu","feiyu_CreateRole");
        Message msg = new Message();
        msg.what = Msg_SDK_CreateRole;

        Bundle info = new Bundle();
        info.putString("zoneId", zoneId);
        info.putString("zoneName", zoneName);
        info.putString("roleId", userId);
        info.putString("roleName", sToken);
        msg.setData(info);
        mHandler.sendMessage(msg);
    }

	/**
	 * Returns early without posting anything when init has not succeeded; otherwise it only logs
	 * isShow.
	 */
	public static void feiyu_doSetting(boolean isShow) {
        if(!SDK_INIT_OK) {
            android.util.Log.e("feiyu","-------------------sdk_init_ok false--------------------");
            return;
        }
        android.util.Log.e("feiyu","-------------------sdk_init_ok-isShow="+String.valueOf(isShow));
    }

    public static void feiyu_setGameVersion(String id) {

    }

	/**
	 * Any int is taken as is, with no range check.
	 */
	public static void feiyu_setLogoutDelay(int delayId) {
        sdk_logout_delay = delayId;
        android.util.Log.e("feiyu", "-------------------------------sdk_logout_delay--------------"+sdk_logout_delay);
	}

	public void onInit() {
		if (SDK_INIT_OK) {
		}
	}

    /**
     * The first call flips isShowLogin; later calls skip the body while the flag stays false.
     */
    public void doLogin() {
        if(isShowLogin) {
            isShowLogin = false;
            android.util.Log.e("feiyu","feiyu_doLogin");
        }
    }


    /**
     * Called from the handler with the "loginType" value; a null value would throw at the first
     * equals.
     */
    public void tencentLogin(String openType) {
        if(openType.equals("")) {

        } else if(openType.equals("")) {

        } else if(openType.equals("")) {

        }
    }

	public void doLogout() {
		
	}

	/**
	 * Copies each payment field out of the Bundle and records the order id and amount on the
	 * instance.
	 */
	public void doPay(Bundle payInfo) {

        String amount = payInfo.getString("amount");
        String notifyUri = payInfo.getString("notifyUri");
        String ext = payInfo.getString("ext");
        String orderId = payInfo.getString("orderId");
        String productId = payInfo.getString("productId");
        String productName = payInfo.getString("productName");
        String roleId = payInfo.getString("roleId");
        String roleLevel = payInfo.getString("roleLevel");
        String roleName = payInfo.getString("roleName");
        String serverId = payInfo.getString("serverId");
        String userId = payInfo.getString("userId");
        String userName = payInfo.getString("userName");
        String serverName = payInfo.getString("serverName");
        String vipLevel = payInfo.getString("vipLevel");


        android.util.Log.e("feiyu", String.format("amount=%s,notifyUri=%s,orderId=%s",amount,notifyUri,orderId));
        mOrderId = orderId;
        mAmount = amount;
        // Float.valueOf parses the amount string, e.g. "6.00" becomes 6.0f; a null or non-numeric
        // amount throws here on the main thread, after mOrderId and mAmount are already set.
        ReYunReport.setPaymentStart(orderId,Float.valueOf(amount));

	}

	private void doSwitchAccount() {


	}

	/**
	 * Reads the five role fields that feiyu_doEnterGame stored.
	 */
	private void doEnterGame(Bundle roleInfo) {
	    String serverId = roleInfo.getString("serverId");
        String roleId = roleInfo.getString("roleId");
        String roleLv = roleInfo.getString("roleLv");
        String roleName = roleInfo.getString("roleName");
        String serverName = roleInfo.getString("serverName");
    }

	private void doExitGame() {

	}

	private void doUpdateRole(Bundle roleInfo) {
        String serverId = roleInfo.getString("serverId");
        String roleId = roleInfo.getString("roleId");
        String roleLv = roleInfo.getString("roleLv");
        String roleName = roleInfo.getString("roleName");
        String serverName = roleInfo.getString("serverName");
		
	}

    private void doUploadGameInfo(Bundle info) {

    }

    private void doCreateRole(Bundle roleInfo) {
        android.util.Log.e("feiyu","doCreateRole");
    }

    /**
     * Reads the event fields from SDKEventReport; the value stored under "step" becomes the map
     * value for fieldName.
     */
    private void doReportEvent(Bundle info) {
        String eventName = info.getString("eventName");
        String fieldName = info.getString("fieldName");
        String content = info.getString("step");
        Map<String, String> parameters = new HashMap<String, String>();
        // HashMap accepts a null key, so a missing fieldName does not throw here.
        parameters.put(fieldName,content);
    }



    /**
     * Works before onCreate as well: without an activity it uses the package of the AppActivity
     * class, otherwise the package of the runtime class, which differs only for a subclass.
     */
    public static void packageName(){
        System.out.println("ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
		String pName = "";
		if (mActivity == null) {
			pName = AppActivity.class.getPackage().getName();
			System.out.println("(mActivity == null)");
			System.out.println(pName);
		} else {
			pName = mActivity.getClass().getPackage().getName();
			System.out.println("(mActivity != null)");
			System.out.println(pName);
		}
		// Always passes platform_name along with the package name.
		getPackageNameToLua(pName,platform_name);
    }

    /**
     * Schedules a local notification through Cocos2dxAlarmManager and records its id. For key 3,
     * delay 60 and repeatTime 0, the JSON holds "tag":"once", "triggerOffset":60 and "id":3, with
     * no interval.
     */
    public static void addNoticfy(int key, String content, int delay, int repeatTime) {
        JSONObject j = new JSONObject();
        try {
            j.put("ticker", content);
            j.put("title", mActivity.getResources().getString(R.string.app_name));
            j.put("text", content );
            // A repeatTime of zero or below means a one-shot notification; a positive value is
            // sent as intervalAtMillis.
            if (repeatTime <= 0) {
                j.put("tag", "once");
            } else {
                j.put("intervalAtMillis", repeatTime);
            }
            j.put("triggerOffset", delay);
            j.put("id", key);
            j.put("packageName", AppActivity.class.getPackage().getName());
            Cocos2dxAlarmManager.alarmNotify(mActivity, j.toString());
            // 存起来
            notifyIDList.add(String.valueOf(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The String argument selects List.remove(Object), so it removes the first matching id rather
     * than an index; if the same key was added twice, one copy stays for cancelAllNotify.
     */
    public static void cancelNotify(int keyId){
        Cocos2dxAlarmManager.cancelNotify(mActivity,String.valueOf(keyId));
        notifyIDList.remove(String.valueOf(keyId));
    }

    /**
     * The alarm manager gets every recorded id, duplicates included, and the list is then emptied.
     */
    public static void cancelAllNotify(){
        Cocos2dxAlarmManager.cancelAllNotify(mActivity,notifyIDList);
        notifyIDList.clear();
    }

    /**
     * Packs the event into a Bundle and posts it, so doReportEvent runs on the main thread.
     */
    public static void SDKEventReport(String eventName, String fieldName, String step) {
        Message msg = new Message();
        msg.what = Msg_SDK_DoReportEvent;

        Bundle info = new Bundle();
        info.putString("eventName", eventName);
        info.putString("fieldName", fieldName);
        info.putString("step", step);
        msg.setData(info);
        mHandler.sendMessage(msg);
    }

	/**
	 * Reads a string from the application's manifest meta-data. If the package lookup fails, the
	 * error is printed and "" is returned; a key that is not present gives null from
	 * Bundle.getString.
	 */
	public String getMeta_Data(String key) {
        String value = "";
        try {
            // metaData is null when the manifest declares no meta-data, and then getString throws
            // NullPointerException.
            value = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Passes the app id and secret to the Umeng PlatformConfig so later shares can use them; it
     * runs on the calling thread.
     */
    public  static void registerWeChat(String appID, String appSecret) {
        //设置微信 AppID、appSecret
        PlatformConfig.setWeixin(appID, appSecret);
    }
}
