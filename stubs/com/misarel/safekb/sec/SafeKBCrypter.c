// Stand-in for the secure keyboard's native library libSafeKBCrypter (no registry serves it): the four JNI methods of com.misarel.safekb.sec.SafeKBCrypter, ciphering with OpenSSL's libcrypto (Debian's libssl-dev); built by tools/safekb-native.sh.
#include <ctype.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

/*
 * ECB with PKCS#7 padding under a 128-bit key: the key string's first 16 bytes (zero-filled when it is
 * shorter). Cipher text is upper-case hex; a text that does not decrypt under the key gives "".
 */
static jstring crypt(JNIEnv *env, jstring data, jstring key, const EVP_CIPHER *cipher, int enc) {
    static const char HEX[] = "0123456789ABCDEF";
    unsigned char k[16] = {0};
    const char *ks = (*env)->GetStringUTFChars(env, key, NULL);
    size_t kl = strlen(ks);
    memcpy(k, ks, kl < 16 ? kl : 16);
    (*env)->ReleaseStringUTFChars(env, key, ks);

    const char *in = (*env)->GetStringUTFChars(env, data, NULL);
    size_t n = strlen(in);
    unsigned char *src = malloc(n + 1);
    int ok = 1;
    if (enc) {
        memcpy(src, in, n);
    } else {
        ok = n % 2 == 0;
        n /= 2;
        for (size_t i = 0; ok && i < n; i++) {
            const char *hi = strchr(HEX, toupper((unsigned char) in[2 * i])), *lo = strchr(HEX, toupper((unsigned char) in[2 * i + 1]));
            ok = hi && lo && *hi && *lo;
            if (ok) src[i] = (unsigned char) ((hi - HEX) << 4 | (lo - HEX));
        }
    }
    (*env)->ReleaseStringUTFChars(env, data, in);

    unsigned char *out = malloc(n + 32);
    int len = 0, last = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    ok = ok && EVP_CipherInit_ex(ctx, cipher, NULL, k, NULL, enc)
            && EVP_CipherUpdate(ctx, out, &len, src, (int) n)
            && EVP_CipherFinal_ex(ctx, out + len, &last);
    EVP_CIPHER_CTX_free(ctx);
    free(src);
    len += last;

    char *text = malloc(2 * (size_t) len + 1);
    if (!ok) {
        text[0] = 0;
    } else if (enc) {
        for (int i = 0; i < len; i++) {
            text[2 * i] = HEX[out[i] >> 4];
            text[2 * i + 1] = HEX[out[i] & 15];
        }
        text[2 * len] = 0;
    } else {
        memcpy(text, out, (size_t) len);
        text[len] = 0;
    }
    free(out);
    jstring result = (*env)->NewStringUTF(env, text);
    free(text);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_misarel_safekb_sec_SafeKBCrypter_encryptSM4(JNIEnv *env, jclass c, jstring data, jstring key) {
    return crypt(env, data, key, EVP_sm4_ecb(), 1);
}

JNIEXPORT jstring JNICALL Java_com_misarel_safekb_sec_SafeKBCrypter_decryptSM4(JNIEnv *env, jclass c, jstring data, jstring key) {
    return crypt(env, data, key, EVP_sm4_ecb(), 0);
}

JNIEXPORT jstring JNICALL Java_com_misarel_safekb_sec_SafeKBCrypter_encryptAES(JNIEnv *env, jclass c, jstring data, jstring key) {
    return crypt(env, data, key, EVP_aes_128_ecb(), 1);
}

JNIEXPORT jstring JNICALL Java_com_misarel_safekb_sec_SafeKBCrypter_decryptAES(JNIEnv *env, jclass c, jstring data, jstring key) {
    return crypt(env, data, key, EVP_aes_128_ecb(), 0);
}
