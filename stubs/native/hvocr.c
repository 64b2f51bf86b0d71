/*
 * Stand-in for libhvocr, the OCR engine that com.gardanex.ocr.Engine loads, which is not in the
 * tree. The engine itself is not rebuilt: it starts (init answers 0) but recognises nothing, so
 * every analysis gives no result (handle 0) and EngineUtils.dxhOcr answers "".
 * build/aars.sh compiles it into target/native/libhvocr.so.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_gardanex_ocr_Engine_init__Landroid_content_Context_2Ljava_lang_String_2(
        JNIEnv *env, jclass cls, jobject context, jstring workdir) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_gardanex_ocr_Engine_init___3BLjava_lang_String_2(
        JNIEnv *env, jclass cls, jbyteArray key, jstring workdir) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_gardanex_ocr_Engine_uninit(JNIEnv *env, jclass cls) {
}

JNIEXPORT jlong JNICALL Java_com_gardanex_ocr_Engine_analyzeBlk(
        JNIEnv *env, jclass cls, jobject bmp, jint x, jint y, jint width, jint height) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_gardanex_ocr_Engine_getNextNO(
        JNIEnv *env, jclass cls, jlong handle, jstring p, jint type) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_gardanex_ocr_Engine_getString(JNIEnv *env, jclass cls, jlong handle) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_gardanex_ocr_Engine_freeResult(JNIEnv *env, jclass cls, jlong handle) {
}
