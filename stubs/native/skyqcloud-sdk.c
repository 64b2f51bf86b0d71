/*
 * Stand-in for libskyqcloud-sdk, the native library of the device cloud (not in the tree), for
 * com.sky.qcloud.sdk.api.SkyQCloudSdk. It holds the calls the app makes: a lamp's online state,
 * its remote wake-up, its light and its siren. Each goes as JSON over HTTP to the local lamp cloud
 * (stubs/local/lampcloud) at the URL in the Java system property lampcloud.url
 * (http://HOST:PORT); without one, or when it can't be reached, the call answers -1. The callback
 * gets the cloud's statusCode, a message that is never null, and the request bean, filled in with
 * the reply, as its result.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define REPLY_SIZE 4096

static jstring text(JNIEnv *env, jobject bean, const char *getter) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bean), getter, "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, bean, m);
}

static int integer(JNIEnv *env, jobject bean, const char *getter) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bean), getter, "()I");
    return (*env)->CallIntMethod(env, bean, m);
}

static void set(JNIEnv *env, jobject bean, const char *setter, int value) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bean), setter, "(I)V");
    (*env)->CallVoidMethod(env, bean, m, value);
}

static int number(const char *json, const char *key) {
    char pattern[64];
    snprintf(pattern, sizeof pattern, "\"%s\":", key);
    const char *at = strstr(json, pattern);
    return at ? atoi(at + strlen(pattern)) : 0;
}

/* Posts body to /qcloud/CALL; 0 with the reply's JSON in reply, -1 when the cloud can't be reached. */
static int post(JNIEnv *env, const char *call, const char *body, char *reply) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID property = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring url = (jstring) (*env)->CallStaticObjectMethod(env, system, property, (*env)->NewStringUTF(env, "lampcloud.url"));
    char host[128], port[16], request[1024];
    if (url == NULL) return -1;
    const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
    int parsed = sscanf(chars, "http://%127[^:/]:%15[0-9]", host, port);
    (*env)->ReleaseStringUTFChars(env, url, chars);
    struct addrinfo hints = {0}, *addr;
    hints.ai_socktype = SOCK_STREAM;
    if (parsed != 2 || getaddrinfo(host, port, &hints, &addr) != 0) return -1;
    int fd = socket(addr->ai_family, SOCK_STREAM, 0);
    int connected = fd >= 0 && connect(fd, addr->ai_addr, addr->ai_addrlen) == 0;
    freeaddrinfo(addr);
    int n = snprintf(request, sizeof request, "POST /qcloud/%s HTTP/1.0\r\nHost: %s\r\nContent-Type: application/json\r\n"
            "Content-Length: %zu\r\nConnection: close\r\n\r\n%s", call, host, strlen(body), body);
    size_t length = 0;
    ssize_t r;
    if (connected && write(fd, request, n) == n) {
        while (length < REPLY_SIZE - 1 && (r = read(fd, reply + length, REPLY_SIZE - 1 - length)) > 0) length += r;
    }
    if (fd >= 0) close(fd);
    reply[length] = 0;
    char *json = strstr(reply, "\r\n\r\n");
    if (json == NULL) return -1;
    memmove(reply, json + 4, strlen(json + 4) + 1);
    return 0;
}

/* Asks the cloud CALL for the lamp qid (with value as "code"); the statusCode, or -1, and its statusString in message. */
static int ask(JNIEnv *env, const char *call, jstring qid, int value, char *reply, char *message, size_t size) {
    char body[512];
    const char *id = qid ? (*env)->GetStringUTFChars(env, qid, NULL) : "";
    snprintf(body, sizeof body, "{\"qid\":\"%s\",\"code\":%d}", id, value);
    if (qid) (*env)->ReleaseStringUTFChars(env, qid, id);
    if (post(env, call, body, reply) != 0) {
        snprintf(message, size, "lamp cloud not reachable");
        return -1;
    }
    message[0] = 0;
    const char *at = strstr(reply, "\"statusString\":\"");
    if (at) sscanf(at + 16, "%255[^\"]", message);
    return number(reply, "statusCode");
}

static void answer(JNIEnv *env, jobject callback, int code, const char *message, jobject result) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "responseStatus",
            "(ILjava/lang/String;Ljava/lang/Object;)V");
    (*env)->CallVoidMethod(env, callback, m, code, (*env)->NewStringUTF(env, message), result);
}

JNIEXPORT void JNICALL Java_com_sky_qcloud_sdk_api_SkyQCloudSdk_deviceIsOnLineEx(JNIEnv *env, jobject sdk,
        jobject status, jint seq, jobject callback) {
    char reply[REPLY_SIZE], message[256];
    int code = ask(env, "deviceIsOnLineEx", text(env, status, "getQid"), 0, reply, message, sizeof message);
    set(env, status, "setStatus", code == 0 ? number(reply, "status") : 0);
    answer(env, callback, code, message, status);
}

JNIEXPORT void JNICALL Java_com_sky_qcloud_sdk_api_SkyQCloudSdk_remoteWakeUp(JNIEnv *env, jobject sdk,
        jstring qid, jobject callback) {
    char reply[REPLY_SIZE], message[256];
    int code = ask(env, "remoteWakeUp", qid, 0, reply, message, sizeof message);
    answer(env, callback, code, message, NULL);
}

JNIEXPORT void JNICALL Java_com_sky_qcloud_sdk_api_SkyQCloudSdk_getSirenAndLightStatus(JNIEnv *env, jobject sdk,
        jobject record, jint timeout, jobject callback) {
    char reply[REPLY_SIZE], message[256];
    int code = ask(env, "getSirenAndLightStatus", text(env, record, "getMessage"), 0, reply, message, sizeof message);
    if (code == 0) {
        set(env, record, "setSequence", number(reply, "light"));
        set(env, record, "setCode", number(reply, "siren"));
    }
    answer(env, callback, code, message, record);
}

JNIEXPORT void JNICALL Java_com_sky_qcloud_sdk_api_SkyQCloudSdk_setLightOperation(JNIEnv *env, jobject sdk,
        jobject light, jint timeout, jobject callback) {
    char reply[REPLY_SIZE], message[256];
    int code = ask(env, "setLightOperation", text(env, light, "getMessage"), integer(env, light, "getCode"),
            reply, message, sizeof message);
    answer(env, callback, code, message, light);
}

JNIEXPORT void JNICALL Java_com_sky_qcloud_sdk_api_SkyQCloudSdk_setCameraSirenOperation(JNIEnv *env, jobject sdk,
        jobject siren, jint timeout, jobject callback) {
    char reply[REPLY_SIZE], message[256];
    int code = ask(env, "setCameraSirenOperation", text(env, siren, "getMessage"), integer(env, siren, "getCode"),
            reply, message, sizeof message);
    answer(env, callback, code, message, siren);
}
