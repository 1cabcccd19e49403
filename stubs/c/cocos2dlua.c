/*
 * Stand-in for the game's native library (the Cocos2d-x engine and its Lua scripts), which is not
 * in this project. It answers AppActivity's natives: the orientation and build type come from the
 * Java system properties game.portrait and game.debug, and the package name that would reach Lua
 * is logged under the Lua bridge's tag.
 */
#include <jni.h>
#include <stdio.h>

static jboolean property(JNIEnv *env, const char *name) {
    jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
    jmethodID getBoolean = (*env)->GetStaticMethodID(env, booleanClass, "getBoolean", "(Ljava/lang/String;)Z");
    return (*env)->CallStaticBooleanMethod(env, booleanClass, getBoolean, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jboolean JNICALL Java_com_tencent_tmgp_ttdou_AppActivity_nativeIsLandScape(JNIEnv *env, jclass cls) {
    return !property(env, "game.portrait");
}

JNIEXPORT jboolean JNICALL Java_com_tencent_tmgp_ttdou_AppActivity_nativeIsDebug(JNIEnv *env, jclass cls) {
    return property(env, "game.debug");
}

JNIEXPORT void JNICALL Java_com_tencent_tmgp_ttdou_AppActivity_getPackageNameToLua(JNIEnv *env, jclass cls,
        jstring pkgName, jstring platform) {
    const char *name = (*env)->GetStringUTFChars(env, pkgName, NULL);
    const char *plat = (*env)->GetStringUTFChars(env, platform, NULL);
    char msg[512];
    snprintf(msg, sizeof msg, "packageName %s %s", name, plat);
    (*env)->ReleaseStringUTFChars(env, pkgName, name);
    (*env)->ReleaseStringUTFChars(env, platform, plat);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Cocos2dxLuaJavaBridge"),
            (*env)->NewStringUTF(env, msg));
}
