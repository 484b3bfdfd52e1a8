/*
 * Stand-in for the native security library "qpsecurity" that
 * com.ixletor.hidden.security.jni.QpNativeSecurityInterface loads. The real library can't be had.
 * This one does plain work with the JNI methods that class declares:
 *  - encrypt/decrypt: the data XORed with a keystream made from the key (the device key when none
 *    is given), written as upper-case hex text, so a decryption with the same key gives the data
 *    back;
 *  - signatures and challenge answers: a keyed 128-bit hash of the input, as hex text;
 *  - protected parameters: kept per handle and, when the second argument names a folder, in a
 *    file there, XORed with the device keystream;
 *  - stream data (processData): XORed with the streaming key's keystream at the stream offset, so
 *    any byte range can be processed on its own;
 *  - the application integrity check always fails (nothing here can verify the app); the local
 *    time counts as valid only within five minutes of a server time that was set;
 *  - there is no native stream server: starting one reports a failure through the Java callback.
 * None of this is the real library's algorithm.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#define FN(name) Java_com_ixletor_hidden_security_jni_QpNativeSecurityInterface_##name

#define VERSION "1.0-standin"
#define ALGORITHM_VERSION 1
#define TIME_TOLERANCE_SECONDS 300
#define PARAMS_FILE_NAME "protected_params.bin"

typedef struct param {
    jint key;
    jsize length;
    unsigned char *value;
    struct param *next;
} param;

typedef struct {
    uint64_t device_key;
    uint64_t stream_key;
    int stream_key_set;
    int64_t server_offset;
    int server_time_set;
    char *params_path;
    param *params;
    pthread_mutex_t lock;
} state;

/* ---- hashing and keystream ---- */

static uint64_t fnv1a64(const unsigned char *data, size_t length, uint64_t seed)
{
    uint64_t hash = 0xcbf29ce484222325ULL ^ seed;
    for (size_t i = 0; i < length; i++) {
        hash ^= data[i];
        hash *= 0x100000001b3ULL;
    }
    return hash;
}

static uint64_t mix64(uint64_t z)
{
    z += 0x9e3779b97f4a7c15ULL;
    z = (z ^ (z >> 30)) * 0xbf58476d1ce4e5b9ULL;
    z = (z ^ (z >> 27)) * 0x94d049bb133111ebULL;
    return z ^ (z >> 31);
}

/* The keystream byte at a position: every 8 bytes come from one mixed word of key and block. */
static unsigned char keystream_byte(uint64_t key, uint64_t position)
{
    uint64_t word = mix64(key ^ mix64(position >> 3));
    return (unsigned char) (word >> (8 * (position & 7)));
}

static void xor_keystream(uint64_t key, uint64_t offset, unsigned char *data, size_t length)
{
    for (size_t i = 0; i < length; i++) {
        data[i] ^= keystream_byte(key, offset + i);
    }
}

static void keyed_hash_hex(uint64_t key, const unsigned char *data, size_t length, char out[33])
{
    uint64_t first = mix64(fnv1a64(data, length, key));
    uint64_t second = mix64(fnv1a64(data, length, first ^ key));
    snprintf(out, 33, "%016llX%016llX", (unsigned long long) first, (unsigned long long) second);
}

/* ---- JNI helpers ---- */

static state *get_state(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, cls, "nativeHandle", "J");
    state *s = (state *) (intptr_t) (*env)->GetLongField(env, self, field);
    if (s == NULL) {
        jclass ex = (*env)->FindClass(env, "java/lang/IllegalStateException");
        (*env)->ThrowNew(env, ex, "The security handle is disposed");
    }
    return s;
}

static jbyteArray new_bytes(JNIEnv *env, const void *data, jsize length)
{
    jbyteArray array = (*env)->NewByteArray(env, length);
    if (array != NULL && length > 0) {
        (*env)->SetByteArrayRegion(env, array, 0, length, (const jbyte *) data);
    }
    return array;
}

/* Copies a Java byte array into malloc'd memory; *length gets its size. */
static unsigned char *copy_bytes(JNIEnv *env, jbyteArray array, jsize *length)
{
    *length = (array == NULL) ? 0 : (*env)->GetArrayLength(env, array);
    unsigned char *copy = malloc((size_t) *length + 1);
    if (copy != NULL && *length > 0) {
        (*env)->GetByteArrayRegion(env, array, 0, *length, (jbyte *) copy);
    }
    return copy;
}

static uint64_t key_of_bytes(JNIEnv *env, jbyteArray key)
{
    jsize length;
    unsigned char *bytes = copy_bytes(env, key, &length);
    uint64_t result = fnv1a64(bytes, (size_t) length, 0);
    free(bytes);
    return result;
}

static uint64_t key_of_string(JNIEnv *env, jstring text)
{
    if (text == NULL) {
        return fnv1a64(NULL, 0, 0);
    }
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    uint64_t result = fnv1a64((const unsigned char *) chars, strlen(chars), 0);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return result;
}

static int64_t now_seconds(void)
{
    return (int64_t) time(NULL);
}

/* ---- encryption as hex text ---- */

static jbyteArray encrypt_hex(JNIEnv *env, uint64_t key, jbyteArray data)
{
    static const char digits[] = "0123456789ABCDEF";
    jsize length;
    unsigned char *bytes = copy_bytes(env, data, &length);
    char *hex = malloc((size_t) length * 2 + 1);
    xor_keystream(key, 0, bytes, (size_t) length);
    for (jsize i = 0; i < length; i++) {
        hex[2 * i] = digits[bytes[i] >> 4];
        hex[2 * i + 1] = digits[bytes[i] & 15];
    }
    jbyteArray result = new_bytes(env, hex, length * 2);
    free(hex);
    free(bytes);
    return result;
}

static int hex_value(unsigned char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

/* Text that is not hex of whole bytes decrypts to nothing. */
static jbyteArray decrypt_hex(JNIEnv *env, uint64_t key, jbyteArray data)
{
    jsize length;
    unsigned char *hex = copy_bytes(env, data, &length);
    jsize out_length = length / 2;
    unsigned char *out = malloc((size_t) out_length + 1);
    int valid = (length % 2) == 0;
    for (jsize i = 0; valid && i < out_length; i++) {
        int high = hex_value(hex[2 * i]);
        int low = hex_value(hex[2 * i + 1]);
        valid = high >= 0 && low >= 0;
        out[i] = (unsigned char) ((high << 4) | low);
    }
    if (!valid) {
        out_length = 0;
    }
    xor_keystream(key, 0, out, (size_t) out_length);
    jbyteArray result = new_bytes(env, out, out_length);
    free(out);
    free(hex);
    return result;
}

/* ---- protected parameters ---- */

static param *find_param(state *s, jint key, param ***link)
{
    param **current = &s->params;
    while (*current != NULL && (*current)->key != key) {
        current = &(*current)->next;
    }
    if (link != NULL) {
        *link = current;
    }
    return *current;
}

static void put_param(state *s, jint key, const unsigned char *value, jsize length)
{
    param *p = find_param(s, key, NULL);
    if (p == NULL) {
        p = calloc(1, sizeof(param));
        p->key = key;
        p->next = s->params;
        s->params = p;
    } else {
        free(p->value);
    }
    p->value = malloc((size_t) length + 1);
    memcpy(p->value, value, (size_t) length);
    p->length = length;
}

static void free_params(state *s)
{
    while (s->params != NULL) {
        param *next = s->params->next;
        free(s->params->value);
        free(s->params);
        s->params = next;
    }
}

/* File layout: per parameter its key and length (int32, host order), then the value XORed with
 * the device keystream. */
static void save_params(state *s)
{
    if (s->params_path == NULL) {
        return;
    }
    FILE *file = fopen(s->params_path, "wb");
    if (file == NULL) {
        return;
    }
    for (param *p = s->params; p != NULL; p = p->next) {
        int32_t header[2] = { p->key, p->length };
        unsigned char *masked = malloc((size_t) p->length + 1);
        memcpy(masked, p->value, (size_t) p->length);
        xor_keystream(s->device_key, 0, masked, (size_t) p->length);
        fwrite(header, sizeof(header), 1, file);
        fwrite(masked, 1, (size_t) p->length, file);
        free(masked);
    }
    fclose(file);
}

static void load_params(state *s)
{
    FILE *file = (s->params_path == NULL) ? NULL : fopen(s->params_path, "rb");
    if (file == NULL) {
        return;
    }
    int32_t header[2];
    while (fread(header, sizeof(header), 1, file) == 1 && header[1] >= 0 && header[1] <= (1 << 24)) {
        unsigned char *value = malloc((size_t) header[1] + 1);
        if (fread(value, 1, (size_t) header[1], file) != (size_t) header[1]) {
            free(value);
            break;
        }
        xor_keystream(s->device_key, 0, value, (size_t) header[1]);
        put_param(s, header[0], value, header[1]);
        free(value);
    }
    fclose(file);
}

/* ---- the native methods ---- */

JNIEXPORT jlong JNICALL FN(a)(JNIEnv *env, jobject self, jstring credential, jstring folder)
{
    state *s = calloc(1, sizeof(state));
    pthread_mutex_init(&s->lock, NULL);
    s->device_key = key_of_string(env, credential);
    if (folder != NULL) {
        const char *path = (*env)->GetStringUTFChars(env, folder, NULL);
        struct stat info;
        if (stat(path, &info) == 0 && S_ISDIR(info.st_mode)) {
            s->params_path = malloc(strlen(path) + sizeof(PARAMS_FILE_NAME) + 2);
            sprintf(s->params_path, "%s/%s", path, PARAMS_FILE_NAME);
        }
        (*env)->ReleaseStringUTFChars(env, folder, path);
    }
    load_params(s);
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL FN(aa)(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID field = (*env)->GetFieldID(env, cls, "nativeHandle", "J");
    state *s = (state *) (intptr_t) (*env)->GetLongField(env, self, field);
    if (s != NULL) {
        (*env)->SetLongField(env, self, field, 0);
        free_params(s);
        free(s->params_path);
        pthread_mutex_destroy(&s->lock);
        free(s);
    }
}

JNIEXPORT jstring JNICALL FN(c)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, VERSION);
}

JNIEXPORT jint JNICALL FN(ac)(JNIEnv *env, jobject self)
{
    return ALGORITHM_VERSION;
}

JNIEXPORT jstring JNICALL FN(aabbbc)(JNIEnv *env, jobject self, jstring data)
{
    state *s = get_state(env, self);
    if (s == NULL || data == NULL) {
        return NULL;
    }
    char hex[33];
    const char *chars = (*env)->GetStringUTFChars(env, data, NULL);
    keyed_hash_hex(s->device_key, (const unsigned char *) chars, strlen(chars), hex);
    (*env)->ReleaseStringUTFChars(env, data, chars);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jboolean JNICALL FN(b)(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(bb)(JNIEnv *env, jobject self)
{
    state *s = get_state(env, self);
    if (s == NULL || !s->server_time_set) {
        return JNI_FALSE;
    }
    int64_t offset = s->server_offset;
    return (offset <= TIME_TOLERANCE_SECONDS && offset >= -TIME_TOLERANCE_SECONDS) ? JNI_TRUE : JNI_FALSE;
}

/* serverTime in seconds since 1970 */
JNIEXPORT void JNICALL FN(ab)(JNIEnv *env, jobject self, jlong serverTime)
{
    state *s = get_state(env, self);
    if (s != NULL) {
        s->server_offset = (int64_t) serverTime - now_seconds();
        s->server_time_set = 1;
    }
}

/* The local time corrected by the last server time, in seconds since 1970. */
JNIEXPORT jlong JNICALL FN(aabb)(JNIEnv *env, jobject self)
{
    state *s = get_state(env, self);
    return (s == NULL) ? 0 : (jlong) (now_seconds() + (s->server_time_set ? s->server_offset : 0));
}

JNIEXPORT jbyteArray JNICALL FN(aaa)(JNIEnv *env, jobject self, jbyteArray challenge)
{
    state *s = get_state(env, self);
    if (s == NULL) {
        return NULL;
    }
    char hex[33];
    jsize length;
    unsigned char *bytes = copy_bytes(env, challenge, &length);
    keyed_hash_hex(s->device_key ^ 0x5a5a5a5a5a5a5a5aULL, bytes, (size_t) length, hex);
    free(bytes);
    return new_bytes(env, hex, 32);
}

JNIEXPORT jbyteArray JNICALL FN(aaaa)(JNIEnv *env, jobject self, jbyteArray data)
{
    state *s = get_state(env, self);
    return (s == NULL) ? NULL : decrypt_hex(env, s->device_key, data);
}

JNIEXPORT jbyteArray JNICALL FN(aaab)(JNIEnv *env, jobject self, jbyteArray data)
{
    state *s = get_state(env, self);
    return (s == NULL) ? NULL : encrypt_hex(env, s->device_key, data);
}

JNIEXPORT jbyteArray JNICALL FN(aaaac)(JNIEnv *env, jobject self, jbyteArray data, jbyteArray key)
{
    return decrypt_hex(env, key_of_bytes(env, key), data);
}

JNIEXPORT jbyteArray JNICALL FN(aaabc)(JNIEnv *env, jobject self, jbyteArray data, jbyteArray key)
{
    return encrypt_hex(env, key_of_bytes(env, key), data);
}

JNIEXPORT void JNICALL FN(bbba__Ljava_lang_String_2Ljava_lang_String_2)(JNIEnv *env, jobject self,
        jstring path, jstring drmKey)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID report = (*env)->GetMethodID(env, cls, "reportStreamFailure", "(ILjava/lang/String;)V");
    jstring message = (*env)->NewStringUTF(env, "This library has no native stream server");
    (*env)->CallVoidMethod(env, self, report, (jint) 2, message);
}

JNIEXPORT void JNICALL FN(bbbb)(JNIEnv *env, jobject self)
{
    /* no native stream server runs, so there is nothing to stop */
}

JNIEXPORT void JNICALL FN(baaa)(JNIEnv *env, jobject self, jint key, jbyteArray value)
{
    state *s = get_state(env, self);
    if (s == NULL) {
        return;
    }
    jsize length;
    unsigned char *bytes = copy_bytes(env, value, &length);
    pthread_mutex_lock(&s->lock);
    put_param(s, key, bytes, length);
    save_params(s);
    pthread_mutex_unlock(&s->lock);
    free(bytes);
}

JNIEXPORT jbyteArray JNICALL FN(bbaa)(JNIEnv *env, jobject self, jint key)
{
    state *s = get_state(env, self);
    if (s == NULL) {
        return NULL;
    }
    pthread_mutex_lock(&s->lock);
    param *p = find_param(s, key, NULL);
    jbyteArray result = (p == NULL) ? NULL : new_bytes(env, p->value, p->length);
    pthread_mutex_unlock(&s->lock);
    return result;
}

JNIEXPORT void JNICALL FN(bbba__I)(JNIEnv *env, jobject self, jint key)
{
    state *s = get_state(env, self);
    if (s == NULL) {
        return;
    }
    param **link;
    pthread_mutex_lock(&s->lock);
    param *p = find_param(s, key, &link);
    if (p != NULL) {
        *link = p->next;
        free(p->value);
        free(p);
        save_params(s);
    }
    pthread_mutex_unlock(&s->lock);
}

JNIEXPORT void JNICALL FN(bbbd)(JNIEnv *env, jobject self)
{
    state *s = get_state(env, self);
    if (s == NULL) {
        return;
    }
    pthread_mutex_lock(&s->lock);
    free_params(s);
    save_params(s);
    pthread_mutex_unlock(&s->lock);
}

JNIEXPORT void JNICALL FN(abbb)(JNIEnv *env, jobject self, jstring drmKey)
{
    state *s = get_state(env, self);
    if (s != NULL) {
        s->stream_key = key_of_string(env, drmKey);
        s->stream_key_set = drmKey != NULL;
    }
}

/* The data with its first packetLength bytes XORed with the stream keystream at offset. */
static jbyteArray process_stream(JNIEnv *env, jobject self, jlong offset, jlong packetLength, jbyteArray data)
{
    state *s = get_state(env, self);
    if (s == NULL || !s->stream_key_set || data == NULL || offset < 0) {
        return NULL;
    }
    jsize length;
    unsigned char *bytes = copy_bytes(env, data, &length);
    size_t count = (packetLength < 0 || packetLength > length) ? (size_t) length : (size_t) packetLength;
    xor_keystream(s->stream_key, (uint64_t) offset, bytes, count);
    jbyteArray result = new_bytes(env, bytes, length);
    free(bytes);
    return result;
}

/* Called with the stream offset as its first argument. */
JNIEXPORT jbyteArray JNICALL FN(bbb)(JNIEnv *env, jobject self, jlong sessionId, jlong packetLength, jbyteArray data)
{
    return process_stream(env, self, sessionId, packetLength, data);
}

JNIEXPORT jbyteArray JNICALL FN(bbbc)(JNIEnv *env, jobject self, jlong sessionId, jlong sessionOffset,
        jlong packetLength, jbyteArray data)
{
    return process_stream(env, self, sessionOffset, packetLength, data);
}
