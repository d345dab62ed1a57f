package com.lorbelia.framework.util.encrypt;

import com.lorbelia.framework.util.StringUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类
 */
public class EncryptUtils {

    /**
     * MD5摘要，返回32位大写十六进制串
     */
    public static String encrypt(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return StringUtil.bytesToHex(digest.digest(data.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
