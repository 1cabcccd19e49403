/*
 * Wraps a native IM SDK: YvInitSdk, YvSendCmd and YvRelease are declared native, and YvImCallback
 * relays results to YaYaHelper. The integer constants name feature modules, numbered 1 to 7 and
 * then 9.
 */
package com.fenberix.sdk;

import android.util.Log;

import com.tencent.tmgp.ttdou.YaYaHelper;

public class YvImSdk {
	public final static int yv_imsdk_login = 1; // login模块
	public final static int yv_imsdk_friend = 2; // 好友管理
	public final static int yv_imsdk_group = 3; // 群组管理
	public final static int yv_imsdk_chat = 4; // 聊天相关
	public final static int yv_imsdk_cloud = 5; // 网盘相关
	public final static int yv_imsdk_channel = 6; // 频道相关
	public final static int yv_imsdk_troops = 7; // 部落相关
	public final static int yv_imsdk_tools = 9; // 工具箱
    
	private final static String TAG = "ImResp";
	
	/**
	 * Logs the call, then forwards all three values unchanged to YaYaHelper's static YvImCallback.
	 */
	public void YvImCallback(int taskCode, int resultCode, int imBody){
		Log.e("YaYaHelper","YvImCallback");
		YaYaHelper.YvImCallback(taskCode, resultCode, imBody);
	}
	
	//C++ Start
    public native boolean  YvInitSdk(long devId, String appParam, boolean isProp);
    
    public native boolean  YvSendCmd(int sendTo, int taskCode, int imBody);
    
    public native void YvRelease();
	
	//C++ End
	
}
