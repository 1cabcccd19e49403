/*
 * Receives WeChat callbacks by inheriting WXCallbackActivity unchanged.
 */
package com.tencent.tmgp.ttdou.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
