package com.fenberix.im.sdk.lib.logic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenberix.im.sdk.lib.ImConstants;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.dynamicload.utils.JarUtils;
import com.fenberix.im.sdk.lib.utils.Log;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class InvokeFactory{

	private Object invokeObj;
	
	/**
	 * 主要作用：主要用于，动态加载jrk，并且反射产生出相应的类
	 * @param className	 类的完全路径
	 * @param context   Context
	 * @param parameterTypes 参数类型，例如：new Class[] {String.class, int.class}
	 * @param parameterValues参数值，例如: new Object[] { "a", "张三"}
	 * @throws Exception                                                       
	 */
	@SuppressLint("NewApi") 
	public void invokeClass(String className, Context context, Class[] parameterTypes, Object[] parameterValues) throws Exception {
	    // Loads className from the jar named by ImConstants.jarFileName at the configured jar
	    // path.
	    DexClassLoader cl = JarUtils.getDexClassLoader(context, ImConstants.jarFileName, SystemConfigFactory.getInstance().getJarPath());    
	    Class libProviderClazz = cl.loadClass(className);    
	    Constructor  cons=libProviderClazz.getConstructor(parameterTypes);
	    // Replaces any earlier instance; later invokeMethod calls target this object.
	    invokeObj=cons.newInstance(parameterValues);	
	}
	
	/**
	 * 主要作用：反射调用类中的方法
	 * @param methodName 方法的名字
	 * @param parameterTypes 参数类型，例如：new Class[] {String.class, int.class}
	 * @param parameterValues 参数值，例如: new Object[] { "a", "张三"}
	 * @return Object 方法的返回值，如果没有返回值，请忽略
	 */
	public Object invokeMethod(String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
		// Defaults to Boolean false, so a missing target or a thrown exception returns false
		// rather than null.
		Object result=false;
		try {
			if (invokeObj != null) {
				// getDeclaredMethod finds only methods declared on the loaded class itself, not
				// inherited ones.
				Method method = invokeObj.getClass().getDeclaredMethod(methodName, parameterTypes);
				result=method.invoke(invokeObj, parameterValues);
			} else {
				Log.e("映射调用方法：" + methodName + " 出错...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
