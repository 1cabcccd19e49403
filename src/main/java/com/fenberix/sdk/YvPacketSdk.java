/*
 * Declares the native calls on packet handles: getting a new parser or a nested object, copying
 * and recycling handles, and setting or reading typed values under a byte command tag.
 */
package com.fenberix.sdk;

/**
 * Packets of the IM SDK, held by the native library as int handles. A tag may hold several
 * values, read back by index.
 */
public class YvPacketSdk {
	public static native int yvpacket_get_parser();

	public static native int yvpacket_get_parser_object(int parser);

	/**
	 * Takes the destination handle first and the source second.
	 */
	public static native int parser_copy(int dst, int src);

	public static native void sdk_recycling(int parser);

	public static native void parser_set_object(int parser, byte cmdId, int object);

	public static native void parser_set_btye(int parser, byte cmdId, byte value);

	public static native void parser_set_integer(int parser, byte cmdId, int value);

	public static native void parser_set_long(int parser, byte cmdId, long value);

	public static native void parser_set_string(int parser, byte cmdId, String value);

	/**
	 * Returns nothing: the value under the tag is written into the object handle passed in, which
	 * the caller must already hold.
	 */
	public static native void parser_get_object(int parser, byte cmdId, int object, int index);

	public static native byte parser_get_btye(int parser, byte cmdId, int index);

	public static native int parser_get_integer(int parser, byte cmdId, int index);

	public static native long parser_get_long(int parser, byte cmdId, int index);

	public static native String parser_get_string(int parser, byte cmdId, int index);

	/**
	 * Index counts the values stored under one tag from 0, so a tag holding two values is empty at
	 * index 2.
	 */
	public static native boolean parser_is_empty(int parser, byte cmdId, int index);
}
