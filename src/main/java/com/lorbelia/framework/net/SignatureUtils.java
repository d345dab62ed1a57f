/*
 * Helpers for request signing: encrypt hands a string to EncryptUtils, and buildQueryString joins
 * a map into one key-sorted query string.
 */
package com.lorbelia.framework.net;

import com.lorbelia.framework.util.encrypt.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignatureUtils {

    public static String encrypt(String data) {
        String encryptedString = EncryptUtils.encrypt(data);
        return encryptedString;
    }

    /**
     * 把Map<String,String> 转为 key1=value1&key2=value2 模式
     */
    public static String buildQueryString(Map<String, String> sortedParams) {

        StringBuilder content = new StringBuilder();
        //字典序，默认就是字典序
        List<String> keys = new ArrayList<String>(sortedParams.keySet());
        // Keys use natural String order, so {b=2, a=1} always gives "a=1&b=2" whatever the map's
        // iteration order.
        Collections.sort(keys);
        int index = 0;
        for (String key : keys) {
            String value = sortedParams.get(key);
            // A null value becomes empty, so {a=null} yields "a="; keys and values are appended
            // raw, without URL-encoding.
            content.append((index == 0 ? "" : "&") + key + "=" + (value == null ? "" : value));
            index++;
        }

        return content.toString();
    }
}
