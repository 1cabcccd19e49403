/*
 * Replacement for the voice/IM SDK's native library (libYvImSdk), which can't be had. Packets are
 * int handles; each set appends a value under its tag, so repeated sets make an array. The IM
 * server is not rebuilt: YvSendCmd answers each command at once through YvImCallback (a loopback).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_PACKETS 65536

typedef struct {
    int tag;
    jlong num;
    char *str;
    int obj; /* handle of a stored copy of an object packet, or 0 */
} Value;

typedef struct {
    int used;
    int count;
    Value *values;
} Packet;

static Packet packets[MAX_PACKETS]; /* handle 0 is never given out */
static jobject callback;

static Packet *packet(int handle) {
    if (handle <= 0 || handle >= MAX_PACKETS || !packets[handle].used) {
        return NULL;
    }
    return &packets[handle];
}

static int new_packet(void) {
    for (int h = 1; h < MAX_PACKETS; h++) {
        if (!packets[h].used) {
            packets[h].used = 1;
            packets[h].count = 0;
            packets[h].values = NULL;
            return h;
        }
    }
    return 0;
}

static void free_packet(int handle);

static void clear(Packet *p) {
    for (int i = 0; i < p->count; i++) {
        free(p->values[i].str);
        if (p->values[i].obj) {
            free_packet(p->values[i].obj);
        }
    }
    free(p->values);
    p->values = NULL;
    p->count = 0;
}

static void free_packet(int handle) {
    Packet *p = packet(handle);
    if (p) {
        clear(p);
        p->used = 0;
    }
}

static Value *append(Packet *p, jbyte tag) {
    p->values = realloc(p->values, (p->count + 1) * sizeof(Value));
    Value *v = &p->values[p->count++];
    memset(v, 0, sizeof(Value));
    v->tag = tag;
    return v;
}

static Value *find(Packet *p, jbyte tag, int index) {
    for (int i = 0; p && i < p->count; i++) {
        if (p->values[i].tag == tag && index-- == 0) {
            return &p->values[i];
        }
    }
    return NULL;
}

static int copy_packet(int src);

/* Replaces dst's values with a deep copy of src's. */
static void copy_into(Packet *dst, Packet *src) {
    if (dst == src) {
        return;
    }
    clear(dst);
    for (int i = 0; i < src->count; i++) {
        Value *from = &src->values[i];
        Value *to = append(dst, from->tag);
        to->num = from->num;
        to->str = from->str ? strdup(from->str) : NULL;
        to->obj = from->obj ? copy_packet(from->obj) : 0;
    }
}

static int copy_packet(int src) {
    int h = new_packet();
    if (h) {
        copy_into(&packets[h], packet(src));
    }
    return h;
}

#define PACKET(name) JNICALL Java_com_fenberix_sdk_YvPacketSdk_##name

JNIEXPORT jint PACKET(yvpacket_1get_1parser)(JNIEnv *env, jclass cls) {
    return new_packet();
}

JNIEXPORT jint PACKET(yvpacket_1get_1parser_1object)(JNIEnv *env, jclass cls, jint parser) {
    return new_packet();
}

JNIEXPORT jint PACKET(parser_1copy)(JNIEnv *env, jclass cls, jint dst, jint src) {
    Packet *d = packet(dst), *s = packet(src);
    if (!d || !s) {
        return -1;
    }
    copy_into(d, s);
    return 0;
}

JNIEXPORT void PACKET(sdk_1recycling)(JNIEnv *env, jclass cls, jint parser) {
    free_packet(parser);
}

JNIEXPORT void PACKET(parser_1set_1object)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint object) {
    Packet *p = packet(parser);
    if (p && packet(object)) {
        int copy = copy_packet(object);
        append(p, tag)->obj = copy;
    }
}

static void set_num(jint parser, jbyte tag, jlong value) {
    Packet *p = packet(parser);
    if (p) {
        append(p, tag)->num = value;
    }
}

JNIEXPORT void PACKET(parser_1set_1btye)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jbyte value) {
    set_num(parser, tag, value);
}

JNIEXPORT void PACKET(parser_1set_1integer)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint value) {
    set_num(parser, tag, value);
}

JNIEXPORT void PACKET(parser_1set_1long)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jlong value) {
    set_num(parser, tag, value);
}

JNIEXPORT void PACKET(parser_1set_1string)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jstring value) {
    Packet *p = packet(parser);
    if (p && value) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        append(p, tag)->str = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

JNIEXPORT void PACKET(parser_1get_1object)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint object, jint index) {
    Value *v = find(packet(parser), tag, index);
    Packet *o = packet(object);
    if (v && v->obj && o) {
        copy_into(o, packet(v->obj));
    }
}

static jlong get_num(jint parser, jbyte tag, jint index) {
    Value *v = find(packet(parser), tag, index);
    return v ? v->num : 0;
}

JNIEXPORT jbyte PACKET(parser_1get_1btye)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint index) {
    return (jbyte) get_num(parser, tag, index);
}

JNIEXPORT jint PACKET(parser_1get_1integer)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint index) {
    return (jint) get_num(parser, tag, index);
}

JNIEXPORT jlong PACKET(parser_1get_1long)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint index) {
    return get_num(parser, tag, index);
}

JNIEXPORT jstring PACKET(parser_1get_1string)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint index) {
    Value *v = find(packet(parser), tag, index);
    return (*env)->NewStringUTF(env, v && v->str ? v->str : "");
}

JNIEXPORT jboolean PACKET(parser_1is_1empty)(JNIEnv *env, jclass cls, jint parser, jbyte tag, jint index) {
    return find(packet(parser), tag, index) == NULL;
}

JNIEXPORT jboolean JNICALL Java_com_fenberix_sdk_YvImSdk_YvInitSdk(JNIEnv *env, jobject sdk, jlong devId,
        jstring appParam, jboolean isProp) {
    if (callback) {
        (*env)->DeleteGlobalRef(env, callback);
    }
    callback = (*env)->NewGlobalRef(env, sdk);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_fenberix_sdk_YvImSdk_YvSendCmd(JNIEnv *env, jobject sdk, jint sendTo,
        jint taskCode, jint imBody) {
    if (!callback || !packet(imBody)) {
        return JNI_FALSE;
    }
    jmethodID answer = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "YvImCallback", "(III)V");
    (*env)->CallVoidMethod(env, callback, answer, sendTo, taskCode, imBody);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_fenberix_sdk_YvImSdk_YvRelease(JNIEnv *env, jobject sdk) {
    if (callback) {
        (*env)->DeleteGlobalRef(env, callback);
        callback = NULL;
    }
}
