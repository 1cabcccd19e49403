/*
 * Hands out one lazily created shared instance through a synchronized accessor and builds a path
 * made of the external storage root plus fenberix/jar.
 */
package com.fenberix.im.sdk.lib.config;

import android.os.Environment;

import java.io.File;

public class SystemConfigFactory {
	private static SystemConfigFactory instance;

	public static synchronized SystemConfigFactory getInstance() {
		if (instance == null) {
			instance = new SystemConfigFactory();
		}
		return instance;
	}

	/** 存放动态加载JAR包的目录 */
	public String getJarPath() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator + "fenberix" + File.separator + "jar";
	}
}
