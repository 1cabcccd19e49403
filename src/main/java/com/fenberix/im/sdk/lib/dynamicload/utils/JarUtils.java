package com.fenberix.im.sdk.lib.dynamicload.utils;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JarUtils {
	/**
	 * Copies the jar from the app's assets into jarPath unless it is there already, and loads
	 * it with the app's class loader as parent.
	 */
	public static DexClassLoader getDexClassLoader(Context context, String jarFileName, String jarPath) throws IOException {
		File jar = new File(jarPath, jarFileName);
		// A file already at the path is reused as is, even if the asset has since changed.
		if (!jar.exists()) {
			jar.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(jarFileName);
			OutputStream out = new FileOutputStream(jar);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		}
		// Optimized dex goes to the app's private dex dir. The app loader as parent lets jar
		// classes see app classes.
		File dexDir = context.getDir("dex", Context.MODE_PRIVATE);
		return new DexClassLoader(jar.getPath(), dexDir.getPath(), null, context.getClassLoader());
	}
}
