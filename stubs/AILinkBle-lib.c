/* Stand-in for the native library, which can't be had: not the devices' ciphers. */
#include <jni.h>
#include <stdio.h>

#define FN(name) Java_com_eldanex_ailinkble_AiLinkPwdUtil_##name
#define JNI(type, name, ...) type FN(name)(JNIEnv *env, jclass cls, __VA_ARGS__)
#define CIPHER(name, seed, ...) JNI(jbyteArray, name, __VA_ARGS__) { return seal(env, data, seed); }
#define SAME(name, twin) typeof(FN(twin)) FN(name) __attribute__((alias("Java_com_eldanex_ailinkble_AiLinkPwdUtil_" #twin)));
#define ENV(fn, ...) (*env)->fn(env, __VA_ARGS__)
#define CRC32 0xEDB88320

static unsigned crc(JNIEnv *env, jbyteArray data, unsigned seed, unsigned poly) {
    for (jsize i = 0; i < ENV(GetArrayLength, data); i++) {
        jbyte byte;
        ENV(GetByteArrayRegion, data, i, 1, &byte);
        seed ^= byte & 0xFF;
        for (int bit = 8; bit--;)
            seed = seed >> 1 ^ (seed & 1 ? poly : 0);
    }
    return seed;
}

static jbyteArray seal(JNIEnv *env, jbyteArray data, unsigned seed) {
    jsize len = ENV(GetArrayLength, data);
    jbyteArray out = ENV(NewByteArray, len);
    for (jsize i = 0; i < len; i++) {
        jbyte byte;
        ENV(GetByteArrayRegion, data, i, 1, &byte);
        byte ^= (seed = seed * 69069 + 1) >> 16;
        ENV(SetByteArrayRegion, out, i, 1, &byte);
    }
    return out;
}

CIPHER(encrypt, variety, jbyteArray data, jboolean variety)
CIPHER(encryptOrVid, ((variety * 31u + vid) * 31 + pid) * 31 + feature,
    jbyteArray data, jboolean variety, jint vid, jint pid, jint feature)
CIPHER(decryptLingYang, 7, jbyteArray data)
CIPHER(encryptKey, crc(env, iv, initVid, CRC32), jbyteArray data, jbyteArray iv, jboolean initVid)
CIPHER(mcuEncrypt, crc(env, key, crc(env, iv, 0, CRC32), CRC32), jbyteArray data, jbyteArray iv, jbyteArray key)
CIPHER(mcuMacEncrypt, crc(env, key, 0, CRC32), jbyteArray data, jbyteArray key)
CIPHER(decryptBroadcast, (vid * 31u + pid) * 31 + broadcastVersion,
    jint vid, jint pid, jint broadcastVersion, jbyteArray data)
SAME(decrypt, encrypt)
SAME(encryptAicare, encrypt)
SAME(decryptOrVid, encryptOrVid)
SAME(decryptKey, encryptKey)

JNI(jbyteArray, encryptKeyInt, jintArray data, jbyteArray iv, jboolean initVid) {
    jbyteArray bytes = ENV(NewByteArray, ENV(GetArrayLength, data));
    for (jint i = 0, value; i < ENV(GetArrayLength, data); i++) {
        ENV(GetIntArrayRegion, data, i, 1, &value);
        ENV(SetByteArrayRegion, bytes, i, 1, &(jbyte){value});
    }
    return FN(encryptKey)(env, cls, bytes, iv, initVid);
}
SAME(decryptKeyInt, encryptKeyInt)

JNI(jbyteArray, mcuMacEncryptKey, jint data, jbyteArray iv, jbyteArray key) {
    jbyteArray bytes = ENV(NewByteArray, 4);
    ENV(SetByteArrayRegion, bytes, 0, 4, (jbyte[]){data >> 24, data >> 16, data >> 8, data});
    return FN(mcuEncrypt)(env, cls, bytes, iv, key);
}

JNI(jint, getCrc16, jbyteArray data) { return crc(env, data, 0xFFFF, 0xA001); }
JNI(jlong, getCrc32, jbyteArray data) { return ~crc(env, data, ~0u, CRC32); }

JNI(jbyteArray, encryptAicareOrVid, jint vid, jint pid, jbyteArray uid) {
    unsigned key = crc(env, uid, vid * 31u + pid, CRC32);
    jbyteArray sealed = seal(env, uid, key);
    char hex[9];
    sprintf(hex, "%x", key);
    ENV(CallVoidMethod, ENV(AllocObject, cls),
        ENV(GetMethodID, cls, "getAilinkKey", "(Ljava/lang/String;)V"), ENV(NewStringUTF, hex));
    return sealed;
}
