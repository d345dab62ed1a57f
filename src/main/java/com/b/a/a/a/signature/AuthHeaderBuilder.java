/*
 * Builds an authentication header value from an app key, an access key and a path: a random nonce
 * plus a lowercase SHA-1 hex signature chained over the keys, the nonce and the request line.
 */
package com.b.a.a.a.signature;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class AuthHeaderBuilder {

    public static String build(String appKey, String accessKey, String urlPath) {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String allowedChar = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // 40 characters drawn by SecureRandom from the 62 letters and digits.
        for (int i = 0; i < 40; i++) {
            int number = random.nextInt(allowedChar.length());
            sb.append(allowedChar.charAt(number));
        }
        String nonce = sb.toString();
        String pwdDigest = sha1Hex(appKey + ":voicebot.example:" + accessKey).toLowerCase();
        // The signature is sha1(sha1(appKey:realm:accessKey):nonce:sha1(POST:/path)), and each
        // inner hex is lowercased before it is hashed again.
        String digest = sha1Hex(pwdDigest + ":" + nonce + ":" + sha1Hex("POST:/" + urlPath).toLowerCase()).toLowerCase();
        String[] nonceDigest = new String[]{nonce, digest};

        String field1 = "app_key=\"" + appKey + "\"";
        // String.replace is literal, not regex, so the .* placeholder is swapped as text, giving
        // app_key="k",nonce="n",signature="s".
        String field2 = ",nonce=\".*\"".replace(".*", nonceDigest[0]);
        String field3 = ",signature=\".*\"".replace(".*", nonceDigest[1]);

        return field1 + field2 + field3;
    }

    private static String sha1Hex(String data) {
        byte[] bytes = data.getBytes();
        byte[] sha = sha1(bytes);
        StringBuffer sb = new StringBuffer(sha.length);
        for (int i = 0; i < sha.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255; a single digit such as 0x0a becomes
            // "a" and gets a leading 0.
            String hex = Integer.toHexString(sha[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }

            sb.append(hex.toUpperCase());
        }

        return sb.toString();
    }

    private static byte[] sha1(byte[] bytes) {
        byte[] value;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            value = sha.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the algorithm is missing, the digest is empty, so sha1Hex returns an empty
            // string.
            value = new byte[0];
        }

        return value;
    }
}
