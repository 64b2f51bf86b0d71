/*
 * Stand-in for libDXHUtils, the native library of com.renrevex.enc.DXHEnc, which is not in the
 * tree. It signs requests with a keyed MD5 over their parameters (sorted by name, joined as
 * name=value&..., followed by the caller's extra value and this stand-in's own key), encodes text
 * reversibly (bytes XOR the key, as hex) and hands the OCR engine that key.
 * build/aars.sh compiles it into target/native/libDXHUtils.so.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "dxh-utils-stand-in";

typedef struct {
    char *data;
    size_t len, cap;
} buf_t;

static void buf_add(buf_t *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->data = realloc(b->data, b->cap);
    }
    memcpy(b->data + b->len, s, n);
    b->len += n;
    b->data[b->len] = 0;
}

static void buf_add_jstring(JNIEnv *env, buf_t *b, jstring s) {
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    buf_add(b, c, strlen(c));
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/* MD5 of the bytes as 32 lower-case hex digits, through java.security.MessageDigest. */
static jstring md5_hex(JNIEnv *env, const char *data, size_t len) {
    static const char HEX[] = "0123456789abcdef";
    jclass cls = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, cls, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digest = (*env)->GetMethodID(env, cls, "digest", "([B)[B");
    jobject md = (*env)->CallStaticObjectMethod(env, cls, getInstance, (*env)->NewStringUTF(env, "MD5"));
    jbyteArray in = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, in, 0, (jsize) len, (const jbyte *) data);
    jbyteArray out = (*env)->CallObjectMethod(env, md, digest, in);
    jbyte d[16];
    char hex[33];
    (*env)->GetByteArrayRegion(env, out, 0, 16, d);
    for (int i = 0; i < 16; i++) {
        hex[2 * i] = HEX[(d[i] >> 4) & 0xf];
        hex[2 * i + 1] = HEX[d[i] & 0xf];
    }
    hex[32] = 0;
    return (*env)->NewStringUTF(env, hex);
}

/* Signature of content followed by ex and the key. */
static jstring sign_buf(JNIEnv *env, buf_t *b, jstring ex) {
    buf_add_jstring(env, b, ex);
    buf_add(b, KEY, strlen(KEY));
    jstring res = md5_hex(env, b->data, b->len);
    free(b->data);
    return res;
}

typedef struct {
    char *key;
    char *value;
} pair_t;

static char *dup_jstring(JNIEnv *env, jstring s) {
    buf_t b = {0};
    buf_add(&b, "", 0);
    buf_add_jstring(env, &b, s);
    return b.data;
}

static int cmp_pair(const void *a, const void *b) {
    return strcmp(((const pair_t *) a)->key, ((const pair_t *) b)->key);
}

/* Signs the pairs (sorted by key first) and frees them. */
static jstring sign_pairs(JNIEnv *env, pair_t *pairs, int n, jstring ex) {
    buf_t b = {0};
    buf_add(&b, "", 0);
    qsort(pairs, n, sizeof(pair_t), cmp_pair);
    for (int i = 0; i < n; i++) {
        if (i > 0) buf_add(&b, "&", 1);
        buf_add(&b, pairs[i].key, strlen(pairs[i].key));
        buf_add(&b, "=", 1);
        buf_add(&b, pairs[i].value, strlen(pairs[i].value));
        free(pairs[i].key);
        free(pairs[i].value);
    }
    free(pairs);
    return sign_buf(env, &b, ex);
}

/* params alternate name and value: [a, 1, b, 2]; null stands for no parameters. */
static jstring sign_flat(JNIEnv *env, jobjectArray params, jstring ex) {
    int n = params == NULL ? 0 : (*env)->GetArrayLength(env, params) / 2;
    pair_t *pairs = calloc(n + 1, sizeof(pair_t));
    for (int i = 0; i < n; i++) {
        pairs[i].key = dup_jstring(env, (*env)->GetObjectArrayElement(env, params, 2 * i));
        pairs[i].value = dup_jstring(env, (*env)->GetObjectArrayElement(env, params, 2 * i + 1));
    }
    return sign_pairs(env, pairs, n, ex);
}

JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_getRequestSignJni(JNIEnv *env, jclass cls,
        jobject context, jobjectArray keys, jobjectArray values) {
    int n = keys == NULL ? 0 : (*env)->GetArrayLength(env, keys);
    pair_t *pairs = calloc(n + 1, sizeof(pair_t));
    for (int i = 0; i < n; i++) {
        pairs[i].key = dup_jstring(env, (*env)->GetObjectArrayElement(env, keys, i));
        pairs[i].value = dup_jstring(env, (*env)->GetObjectArrayElement(env, values, i));
    }
    return sign_pairs(env, pairs, n, NULL);
}

JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_encode1(JNIEnv *env, jclass cls,
        jobject context, jstring ex, jobjectArray params) {
    return sign_flat(env, params, ex);
}

JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_encode4(JNIEnv *env, jclass cls,
        jobject context, jstring ex, jobjectArray content) {
    return sign_flat(env, content, ex);
}

JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_encode2(JNIEnv *env, jclass cls,
        jobject context, jstring url, jstring ex) {
    buf_t b = {0};
    buf_add(&b, "", 0);
    buf_add_jstring(env, &b, url);
    return sign_buf(env, &b, ex);
}

JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_encode3(JNIEnv *env, jclass cls,
        jobject context, jstring ex, jstring content) {
    buf_t b = {0};
    buf_add(&b, "", 0);
    buf_add_jstring(env, &b, content);
    return sign_buf(env, &b, ex);
}

JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_md5(JNIEnv *env, jclass cls, jstring str) {
    buf_t b = {0};
    buf_add(&b, "", 0);
    buf_add_jstring(env, &b, str);
    jstring res = md5_hex(env, b.data, b.len);
    free(b.data);
    return res;
}

/* Each byte XOR the key, written as two hex digits. */
JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_encode(JNIEnv *env, jclass cls, jstring str) {
    static const char HEX[] = "0123456789abcdef";
    char *in = dup_jstring(env, str);
    size_t n = strlen(in), k = strlen(KEY);
    char *out = malloc(2 * n + 1);
    for (size_t i = 0; i < n; i++) {
        unsigned char c = (unsigned char) in[i] ^ (unsigned char) KEY[i % k];
        out[2 * i] = HEX[c >> 4];
        out[2 * i + 1] = HEX[c & 0xf];
    }
    out[2 * n] = 0;
    jstring res = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return res;
}

static int hex_value(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* The reverse of encode; text that encode did not make gives null. */
JNIEXPORT jstring JNICALL Java_com_renrevex_enc_DXHEnc_decode(JNIEnv *env, jclass cls, jstring str) {
    char *in = dup_jstring(env, str);
    size_t n = strlen(in) / 2, k = strlen(KEY);
    char *out = malloc(n + 1);
    jstring res = NULL;
    size_t i;
    for (i = 0; i < n; i++) {
        int hi = hex_value(in[2 * i]), lo = hex_value(in[2 * i + 1]);
        if (hi < 0 || lo < 0) break;
        out[i] = (char) (((hi << 4) | lo) ^ (unsigned char) KEY[i % k]);
        if (out[i] == 0) break;
    }
    out[i] = 0;
    if (i == n && strlen(in) % 2 == 0) res = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return res;
}

JNIEXPORT jbyteArray JNICALL Java_com_renrevex_enc_DXHEnc_ocrKey(JNIEnv *env, jclass cls) {
    jbyteArray key = (*env)->NewByteArray(env, (jsize) strlen(KEY));
    (*env)->SetByteArrayRegion(env, key, 0, (jsize) strlen(KEY), (const jbyte *) KEY);
    return key;
}
