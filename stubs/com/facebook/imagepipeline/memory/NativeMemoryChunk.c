// Stand-in for Fresco's native memory chunk library libimagepipeline (the AAR's Android build can't load on a desktop JVM): the six JNI methods of com.facebook.imagepipeline.memory.NativeMemoryChunk on malloc'd memory; built by tools/safekb-native.sh.
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define PTR(p) ((jbyte *) (intptr_t) (p))

JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls, jint size) {
    return (jlong) (intptr_t) malloc(size);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls, jlong ptr) {
    free(PTR(ptr));
}

/* count bytes at ptr into array[offset...] */
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env, jclass cls, jlong ptr, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, PTR(ptr));
}

/* array[offset...], count bytes, to ptr */
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env, jclass cls, jlong ptr, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, PTR(ptr));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass cls, jlong dst, jlong src, jint count) {
    memcpy(PTR(dst), PTR(src), count);
}

JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls, jlong ptr) {
    return *PTR(ptr);
}
