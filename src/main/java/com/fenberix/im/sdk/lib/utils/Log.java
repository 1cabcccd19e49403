/*
 * Writes error messages under one fixed tag, and only while ImConstants.isDebug is set.
 */
package com.fenberix.im.sdk.lib.utils;

import com.fenberix.im.sdk.lib.ImConstants;

public class Log {
	private static final String TAG = "ImSdk";

	public static void e(String msg) {
		if (ImConstants.isDebug) {
			android.util.Log.e(TAG, msg);
		}
	}
}
