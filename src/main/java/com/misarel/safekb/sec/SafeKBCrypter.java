/*
 * Encrypts and decrypts strings with SM4 or AES through four native functions, loading the native
 * library on first use. encrypt and decrypt each load the library first, return an empty string
 * for null or empty input, and otherwise pass the text to the native call with the key chosen by
 * the type. Encryption and decryption read separate key fields, and setSm4Key sets both SM4 ones.
 * preloadLibrary lets callers start the load early on a worker thread.
 */
package com.misarel.safekb.sec;

import android.text.TextUtils;

/**
 * 对敏感数据进行加密和解密输出
 *
 */
public class SafeKBCrypter {
    public enum SecType {
        AES,
        SM4
    }

    /**
     * Checked and set under the lock in loadNativeLibrary, so the library is loaded once.
     */
    private static boolean libraryLoaded = false;
    /**
     * SM4 keys for encrypting and decrypting respectively; setSm4Key replaces both.
     */
    private static String sm4Key = "9DB10F42DF7CD165";
    private static String currentSm4Key = "9DB10F42DF7CD165";
    /**
     * AES keys passed to the native code for encrypting and decrypting respectively.
     */
    private static String aesKey = "8918b88998d151b87112e6475a8fce37428f7af6313417d126b24a6e65c1194d5cd5e5e0f80aaba91912e863326f7f4f77659e2641750c8c2be9749188f9132749850d05b805547e432768a7f91075870baee6b10c9e4726a205e3a108fa0cd699eaad0752f39a97efe7237cf12b57471f0e10a4cb11c70da81ae576ac4f04c52fe8e10303882402ecfc8cca02a82e5eeb6fb030f13035d98d9f13f526ecda44a7c5b21e631cbfea877c7c8a9e18e5dd084b8b68";
    private static String aesDecryptKey = "2b0b9a2ad5fb378e901250cff15bb9689da83701d5f7ba1feab718c7965b6a540751cffc96c5fa66c15a0b85ca3641a2f54f669deb7da46509a42da0473e9ba35b72d273bc85a48b2c767556bd7ae798505992a3fdc1711cf605750420eead58b77b941d08bb9ad0785ad13d1ebb51c1d0b38ff6227da46dd0bd12490f4f3092c8b122ae8a71cb4696647771c03b87be3ee348083eac73e6ebfe3b2d23e74914716138578d45508c64be89b5bf16641fb9a80cd7";
    /**
     * 加载本地加密库
     */
    static void init() {
        loadNativeLibrary();
    }

    private static synchronized void loadNativeLibrary() {
        if (!libraryLoaded) {
            // The native methods below throw UnsatisfiedLinkError if called before this load.
            System.loadLibrary("SafeKBCrypter");
            libraryLoaded = true;
        }
    }

    public static void preloadLibrary() {
        // This unlocked check may start a thread while a load is already under way; the
        // synchronized load still runs only once.
        if (!libraryLoaded) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    SafeKBCrypter.init();
                }
            }.start();
        }
    }

    /**
     * 对明文进行加密，输出密文
     *
     * @param data 待加密的敏感数据
     * @return 加密后的密文
     */
    public static String encrypt(CharSequence data, SecType secType) {
        String encryptedValue = "";

        // The library is loaded before the empty-input check, so even an empty call triggers the
        // load.
        loadNativeLibrary();

        if (TextUtils.isEmpty(data)) {
            return encryptedValue;
        }

        // Any type other than SM4, including null, falls through to AES.
        if (secType == SecType.SM4) {
            encryptedValue = encryptSM4(data.toString(), sm4Key);
        } else {
            encryptedValue = encryptAES(data.toString(), aesKey);
        }

        return encryptedValue;
    }

    /**
     * 对密文进行解密,输出明文
     *
     * @param data 密文
     * @return 明文
     */
    public static String decrypt(CharSequence data, SecType secType) {
        String decryptedValue = "";

        loadNativeLibrary();

        if (TextUtils.isEmpty(data)) {
            return decryptedValue;
        }

        // Decryption uses currentSm4Key and aesDecryptKey, not the fields that encrypt reads.
        if (secType == SecType.SM4) {
            decryptedValue = decryptSM4(data.toString(), currentSm4Key);
        } else {
            decryptedValue = decryptAES(data.toString(), aesDecryptKey);
        }

        return decryptedValue;
    }

    /**
     * 更新sm4的密钥
     * @param key 密钥
     */
    public static void setSm4Key(String key) {
        SafeKBCrypter.sm4Key = key;
        SafeKBCrypter.currentSm4Key = key;
    }

    /**
     * Implemented in the SafeKBCrypter native library.
     */
    private static native String encryptSM4(String data, String key);

    private static native String decryptSM4(String data, String key);

    private static native String encryptAES(String data, String key);

    private static native String decryptAES(String data, String key);
}
