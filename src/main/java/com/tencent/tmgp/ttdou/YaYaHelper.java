/*
 * Connects Lua game script, through the Cocos2d-x Lua bridge, to a voice/IM SDK and its packet
 * parsers. init must run first, because it creates the SDK object, the event queue and the
 * activity reference that the other methods use; YvInitSdk then records the Lua callback id. Lua
 * builds requests with getParser and setValue and sends them with YvSendCmd. Each SDK event that
 * reaches YvImCallback is copied into a fresh parser, queued, and passed to Lua on the GL thread
 * as a "type,cmdid,parser" string, and Lua reads its fields back through getValue.
 */
package com.tencent.tmgp.ttdou;

import android.util.Log;

import com.fenberix.sdk.YvImSdk;
import com.fenberix.sdk.YvPacketSdk;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class YaYaHelper {
	private static final String TAG = "YaYaHelper";

	private static YvImSdk yvImSdk;

	private static int luaFunctionId = -1;

	private static AppActivity activity = null;

	/**
	 * Filled by YvImCallback and drained by tasks run on the GL thread, so a concurrent queue is
	 * used.
	 */
	private static ConcurrentLinkedQueue<ParserData> queue = null;

	public static void init(AppActivity act) {
		Log.e(TAG, "YaYaHelper init start");
		activity = act;
		yvImSdk = new YvImSdk();
		queue = new ConcurrentLinkedQueue<ParserData>();
		Log.e(TAG, "YaYaHelper init end");
	}

	public static void InitVoiceService() {
		Log.e(TAG, "InitVoiceService");
	}

	public static boolean YvInitSdk(int luaFuncId, int appid, String sqliteDbPath, boolean b) {
		Log.e(TAG, String.format("YvInitSdk %s %s %s %s", luaFuncId, appid, sqliteDbPath, b));

		// While this is still -1, GL tasks return without dequeuing, so events stay queued until a
		// later task runs after it is set.
		luaFunctionId = luaFuncId;

		boolean ret = yvImSdk.YvInitSdk(appid, sqliteDbPath, b);
		Log.e(TAG, String.format("YvInitSdk %s %s %s %s  %s end", luaFuncId, appid, sqliteDbPath, b, ret ? "true" : "false"));
		return ret;
	}

	public static void YvRelease() {
		yvImSdk.YvRelease();
	}

	/**
	 * When isObject is true, p is passed through and the parser comes from
	 * yvpacket_get_parser_object; otherwise a new parser comes from yvpacket_get_parser.
	 */
	public static int getParser(boolean isObject, int p) {
		return isObject ? YvPacketSdk.yvpacket_get_parser_object(p) : YvPacketSdk.yvpacket_get_parser();
	}

	public static boolean YvSendCmd(int type, int cmdid, int parser) {
		Log.e(TAG, String.format("YvSendCmd, %s %s %s", type, cmdid, parser));
		return yvImSdk.YvSendCmd(type, cmdid, parser);
	}

	@SuppressWarnings("unused")
	public static void YvImCallback(int type, int cmdid, int parser) {
		Log.e(TAG, String.format("Recv %d 0x%x %d", type, cmdid, parser));
		// The queued event keeps its own copy in p, and the GL task recycles p after Lua has
		// handled it.
		int p = YvPacketSdk.yvpacket_get_parser();
		int ret = YvPacketSdk.parser_copy(p, parser);
		Log.e(TAG, String.format("copy parser ret=%d", ret));
		// On a failed copy the fresh parser is recycled, nothing is queued and no GL task is
		// posted, so the event is dropped.
		if (ret != 0) {
			Log.e(TAG, "copy parser error");
			YvPacketSdk.sdk_recycling(p);
			return;
		} else {
			ParserData parserData = new ParserData(type, cmdid, p);
			queue.add(parserData);

		}

		activity.runOnGLThread(new Runnable() {
			public void run() {
				if (queue.isEmpty() || luaFunctionId == -1) {
					Log.e(TAG, "queue.isEmpty() || luaFunctionId == -1");
					return;
				}

				// Each task removes only the oldest entry, so there is one dequeue for each posted
				// task, in FIFO order.
				ParserData parserData = queue.remove();
				Log.e(TAG, String.format("Start YvImCallback params = %s", parserData.toString()));
				// The retain and release calls bracket the call so the Lua function reference
				// count is left unchanged.
				Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, parserData.toString());
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				Log.e(TAG, String.format("End YvImCallback params = %s", parserData.toString()));
				// release parser
				parserData.recycleParser();
			}
		});

	}

	// type: 1 object, 2 byte, 3 integer, 4 long, 5 string
	public static void setValue(int type, int parserId, int byteParam, String value) {
		Log.e(TAG, String.format("setValue(%d, %d, %d, %s)", type, parserId, byteParam, value));
		if (type == 1)
			YvPacketSdk.parser_set_object(parserId, (byte) byteParam, Integer.valueOf(value));
		else if (type == 2) {
			YvPacketSdk.parser_set_btye(parserId, (byte) byteParam, Byte.valueOf(value));
		} else if (type == 3) {
			YvPacketSdk.parser_set_integer(parserId, (byte) byteParam, Integer.valueOf(value));
		} else if (type == 4) {
			YvPacketSdk.parser_set_long(parserId, (byte) byteParam, Long.valueOf(value));
		} else if (type == 5) {
			YvPacketSdk.parser_set_string(parserId, (byte) byteParam, value);
		}
	}

	// type: 1 object, 2 byte, 3 integer, 4 long, 5 string
	public static String getValue(int type, int parserId, int byteParam, int arrayIndex, String obj) {
		Log.e(TAG,String.format("getValue(%d, %d, %d, %d, %s)", type, parserId, byteParam, arrayIndex, obj));
		// Stays empty for type 1 and for any type outside 1 to 5.
		String result = "";
		if (type == 1)
			YvPacketSdk.parser_get_object(parserId, (byte) byteParam, Integer.valueOf(obj), arrayIndex);
		else if (type == 2) {
			result = String.valueOf(YvPacketSdk.parser_get_btye(parserId, (byte) byteParam, arrayIndex));
		} else if (type == 3) {
			Log.e(TAG,String.format("parser_get_integer(%s, %s, %s)", parserId, (byte) byteParam, arrayIndex));
			result = String.valueOf(YvPacketSdk.parser_get_integer(parserId, (byte) byteParam, arrayIndex));
		} else if (type == 4) {
			result = String.valueOf(YvPacketSdk.parser_get_long(parserId, (byte) byteParam, arrayIndex));
		} else if (type == 5) {
			result = String.valueOf(YvPacketSdk.parser_get_string(parserId, (byte) byteParam, arrayIndex));
		}

		Log.e(TAG,String.format("getValue = %s", result));
		return result;
	}

	public static boolean isEmpty(int parser, Byte byteParam, int index) {
		return YvPacketSdk.parser_is_empty(parser, byteParam, index);
	}

	/**
	 * Holds one copied event until the GL thread delivers it. For type 1, cmdid 0x1001 and parser
	 * 7, toString gives "1,4097,7".
	 */
	private static class ParserData {
		private int type;
		private int cmdid;
		private int parser;

		public ParserData(int type, int cmdid, int parser) {
			this.type = type;
			this.cmdid = cmdid;
			this.parser = parser;
		}

		@Override
		public String toString() {
			return String.format("%d,%d,%d", type, cmdid, parser);
		}

		public void recycleParser() {
			Log.e(TAG,"className ParserData : function rectleParser");
			YvPacketSdk.sdk_recycling(this.parser);
			Log.e(TAG,"className YvPacketSdk : call sdk_recycling end");
		}
	}

}
