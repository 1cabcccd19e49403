/*
 * Holds the debug switch and the dynamically loaded JAR's file name.
 */
package com.fenberix.im.sdk.lib;

public class ImConstants {
	public static final boolean isDebug = false; // 调试模式
	public static String jarFileName = "imsdk_for_assets_2015043003.jar";//动态加载的JAR包名字
}
