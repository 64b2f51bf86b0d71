/*
 * Stand-in for libSKYPlayerSDK, the native stream player and renderer (not in the tree), for
 * com.raltania.cttstreamingplayer.SKYStreamPlayerUtil. It holds the calls the app makes: it keeps
 * its sessions and what it is told for them (audio mute, view angles), streams, renders and
 * records nothing, and reports a call as connected (kChannelState "2") to the object handed to
 * initPlayerSDK as soon as the call is set up.
 */
#include <jni.h>

#define PLAYER(name) Java_com_raltania_cttstreamingplayer_SKYStreamPlayerUtil_SKYLiveStreamingPlayer_1##name
#define SESSIONS 8

static struct {
    jobject listener;
    int used;
    jboolean mute;
    float elevation, azimuth;
} sessions[SESSIONS];

static int valid(jlong id) {
    return id > 0 && id <= SESSIONS && sessions[id - 1].used;
}

JNIEXPORT jint JNICALL PLAYER(SetPath)(JNIEnv *env, jobject player, jstring path) { return 0; }

JNIEXPORT jlong JNICALL PLAYER(alloc)(JNIEnv *env, jobject player, jstring address, jobject listener) {
    for (int i = 0; i < SESSIONS; i++) {
        if (!sessions[i].used) {
            sessions[i].used = 1;
            sessions[i].mute = JNI_FALSE;
            sessions[i].elevation = sessions[i].azimuth = 0;
            sessions[i].listener = listener ? (*env)->NewGlobalRef(env, listener) : NULL;
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT jint JNICALL PLAYER(dealloc)(JNIEnv *env, jobject player, jlong id) {
    if (!valid(id)) return -1;
    if (sessions[id - 1].listener) (*env)->DeleteGlobalRef(env, sessions[id - 1].listener);
    sessions[id - 1].listener = NULL;
    sessions[id - 1].used = 0;
    return 0;
}

JNIEXPORT jint JNICALL PLAYER(Create)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(Destory)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(Login)(JNIEnv *env, jobject player, jlong id, jobject params) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(Logout)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(Hangup)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }

JNIEXPORT jint JNICALL PLAYER(Callup)(JNIEnv *env, jobject player, jlong id, jobject params) {
    if (!valid(id)) return -1;
    jobject listener = sessions[id - 1].listener;
    if (listener == NULL) return 0;
    jclass mapType = (*env)->FindClass(env, "java/util/HashMap");
    jobject map = (*env)->NewObject(env, mapType, (*env)->GetMethodID(env, mapType, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, mapType, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, "kChannelState"), (*env)->NewStringUTF(env, "2"));
    jmethodID action = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "OnActionModel", "(Ljava/lang/Object;)V");
    if (action == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    (*env)->CallVoidMethod(env, listener, action, map);
    return 0;
}

JNIEXPORT jint JNICALL PLAYER(OnDidLoad)(JNIEnv *env, jobject player, jlong id, jobject view, jint x, jint y,
        jint width, jint height, jstring classSpace, jint orientation) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(OnDidUnload)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(OnSize)(JNIEnv *env, jobject player, jlong id, jint width, jint height) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(OnDraw)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(setRenderingProperty)(JNIEnv *env, jobject player, jlong id, jint mode, jint width,
        jstring text, jint size, jobject rect) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(enablePictureInPicture__JILjava_lang_Object_2III)(JNIEnv *env, jobject player, jlong id,
        jint rate, jobject rect, jint width, jint height, jint layer) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(StartAudioCapture)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(StopAudioCapture)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }
JNIEXPORT jint JNICALL PLAYER(StartRecordVideo)(JNIEnv *env, jobject player, jlong id, jstring path, jint type) { return -1; }
JNIEXPORT jint JNICALL PLAYER(StopRecordVideo)(JNIEnv *env, jobject player, jlong id) { return valid(id) ? 0 : -1; }

JNIEXPORT jint JNICALL PLAYER(SetAudioMute)(JNIEnv *env, jobject player, jlong id, jboolean mute) {
    if (!valid(id)) return -1;
    sessions[id - 1].mute = mute;
    return 0;
}

JNIEXPORT jboolean JNICALL PLAYER(GetAudioMute)(JNIEnv *env, jobject player, jlong id) {
    return valid(id) ? sessions[id - 1].mute : JNI_FALSE;
}

JNIEXPORT jint JNICALL PLAYER(vodSetRenderViewScale)(JNIEnv *env, jobject player, jlong id, jfloat scale) {
    return valid(id) ? 0 : -1;
}

JNIEXPORT jint JNICALL PLAYER(vodSetRenderViewAngles)(JNIEnv *env, jobject player, jlong id, jfloat elevation, jfloat azimuth) {
    if (!valid(id)) return -1;
    sessions[id - 1].elevation = elevation;
    sessions[id - 1].azimuth = azimuth;
    return 0;
}

JNIEXPORT jfloatArray JNICALL PLAYER(vodGetRenderViewAngles)(JNIEnv *env, jobject player, jlong id) {
    jfloat angles[2] = {0, 0};
    if (valid(id)) {
        angles[0] = sessions[id - 1].elevation;
        angles[1] = sessions[id - 1].azimuth;
    }
    jfloatArray result = (*env)->NewFloatArray(env, 2);
    (*env)->SetFloatArrayRegion(env, result, 0, 2, angles);
    return result;
}
