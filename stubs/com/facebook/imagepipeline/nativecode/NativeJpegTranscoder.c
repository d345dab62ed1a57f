// Stand-in for Fresco's native JPEG transcoder library libnative-imagetranscoder (the AAR's Android build can't load on a desktop JVM): the two JNI methods of com.facebook.imagepipeline.nativecode.NativeJpegTranscoder on the system's libjpeg (decode at scale/8, turn, encode at the quality); built by tools/safekb-native.sh.
#include <jni.h>
#include <setjmp.h>
#include <stdio.h>
#include <stdlib.h>
#include <jpeglib.h>

/* The buffers stay here, in memory, so that they can be freed after a jump. */
struct failure {
    struct jpeg_error_mgr mgr;
    jmp_buf jump;
    unsigned char *input, *pixels, *turned, *encoded;
};

static void fail(j_common_ptr info) {
    longjmp(((struct failure *) info->err)->jump, 1);
}

static unsigned char *readAll(JNIEnv *env, jobject in, unsigned long *size) {
    jmethodID read = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, in), "read", "([B)I");
    jbyteArray buffer = (*env)->NewByteArray(env, 16384);
    unsigned char *data = NULL;
    jint n;
    *size = 0;
    while ((n = (*env)->CallIntMethod(env, in, read, buffer)) != -1 && !(*env)->ExceptionCheck(env)) {
        data = realloc(data, *size + n);
        (*env)->GetByteArrayRegion(env, buffer, 0, n, (jbyte *) data + *size);
        *size += n;
    }
    return data;
}

/* Source column and row of output pixel (x, y) for an EXIF orientation (1-8) of a w x h image. */
static void source(int orientation, int w, int h, int x, int y, int *sx, int *sy) {
    switch (orientation) {
        case 2: *sx = w - 1 - x; *sy = y; break;
        case 3: *sx = w - 1 - x; *sy = h - 1 - y; break;
        case 4: *sx = x; *sy = h - 1 - y; break;
        case 5: *sx = y; *sy = x; break;
        case 6: *sx = y; *sy = h - 1 - x; break;
        case 7: *sx = w - 1 - y; *sy = h - 1 - x; break;
        case 8: *sx = w - 1 - y; *sy = x; break;
        default: *sx = x; *sy = y;
    }
}

static void transcode(JNIEnv *env, jobject in, jobject out, int orientation, jint scale, jint quality) {
    struct jpeg_decompress_struct d;
    struct jpeg_compress_struct c;
    struct failure err = {0};
    unsigned long size, encodedSize = 0;
    unsigned char *pixels, *turned;
    int w, h, ow, oh, x, y, sx, sy, k;
    err.input = readAll(env, in, &size);
    if ((*env)->ExceptionCheck(env)) {
        free(err.input);
        return;
    }
    d.err = c.err = jpeg_std_error(&err.mgr);
    err.mgr.error_exit = fail;
    jpeg_create_decompress(&d);
    jpeg_create_compress(&c);
    if (setjmp(err.jump)) {
        char message[JMSG_LENGTH_MAX];
        err.mgr.format_message((j_common_ptr) &d, message);
        jpeg_destroy_decompress(&d);
        jpeg_destroy_compress(&c);
        free(err.input); free(err.pixels); free(err.turned); free(err.encoded);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), message);
        return;
    }
    jpeg_mem_src(&d, err.input, size);
    jpeg_read_header(&d, TRUE);
    d.scale_num = scale;
    d.scale_denom = 8;
    d.out_color_space = JCS_RGB;
    jpeg_start_decompress(&d);
    w = d.output_width;
    h = d.output_height;
    pixels = err.pixels = malloc((size_t) w * h * 3);
    while (d.output_scanline < d.output_height) {
        JSAMPROW row = pixels + (size_t) d.output_scanline * w * 3;
        jpeg_read_scanlines(&d, &row, 1);
    }
    jpeg_finish_decompress(&d);

    ow = orientation >= 5 ? h : w;
    oh = orientation >= 5 ? w : h;
    turned = err.turned = malloc((size_t) ow * oh * 3);
    for (y = 0; y < oh; y++) {
        for (x = 0; x < ow; x++) {
            source(orientation, w, h, x, y, &sx, &sy);
            for (k = 0; k < 3; k++) {
                turned[((size_t) y * ow + x) * 3 + k] = pixels[((size_t) sy * w + sx) * 3 + k];
            }
        }
    }

    jpeg_mem_dest(&c, &err.encoded, &encodedSize);
    c.image_width = ow;
    c.image_height = oh;
    c.input_components = 3;
    c.in_color_space = JCS_RGB;
    jpeg_set_defaults(&c);
    jpeg_set_quality(&c, quality, TRUE);
    jpeg_start_compress(&c, TRUE);
    while (c.next_scanline < c.image_height) {
        JSAMPROW row = turned + (size_t) c.next_scanline * ow * 3;
        jpeg_write_scanlines(&c, &row, 1);
    }
    jpeg_finish_compress(&c);
    jpeg_destroy_decompress(&d);
    jpeg_destroy_compress(&c);

    jbyteArray result = (*env)->NewByteArray(env, encodedSize);
    (*env)->SetByteArrayRegion(env, result, 0, encodedSize, (jbyte *) err.encoded);
    jmethodID write = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "write", "([B)V");
    (*env)->CallVoidMethod(env, out, write, result);
    free(err.input); free(err.pixels); free(err.turned); free(err.encoded);
}

/* rotation: clockwise degrees 0, 90, 180 or 270 */
JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_nativecode_NativeJpegTranscoder_nativeTranscodeJpeg(JNIEnv *env, jclass cls, jobject in, jobject out, jint rotation, jint scale, jint quality) {
    transcode(env, in, out, rotation == 90 ? 6 : rotation == 180 ? 3 : rotation == 270 ? 8 : 1, scale, quality);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_nativecode_NativeJpegTranscoder_nativeTranscodeJpegWithExifOrientation(JNIEnv *env, jclass cls, jobject in, jobject out, jint orientation, jint scale, jint quality) {
    transcode(env, in, out, orientation, scale, quality);
}
