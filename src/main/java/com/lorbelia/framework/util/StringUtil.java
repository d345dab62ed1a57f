/*
 * Static string helpers for masking personal data, hex conversion, lenient number parsing, money
 * formatting, URL query parsing and HTML-to-text cleanup. maskEmail, maskPhone and
 * formatWithSpaces first ask Validator whether the input is an email or a mobile number, and
 * return it unchanged otherwise. The parse and sum helpers catch failures and fall back to zero.
 * formatMoney, formatThousands and roundToInteger go through parseBigDecimal, so unparsable text
 * formats as zero. The only shared state is a constant hex digit table.
 */
package com.lorbelia.framework.util;

import android.text.TextUtils;


import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具类：脱敏、格式化、转换等
 */
public class StringUtil {

    public static String maskEmail(String email) {
        if (Validator.isEmail(email)) {
            int rightMaskLength = email.length() - email.indexOf("@");
            String symbol = "(?<=.{3})" + "." + "(?=.{" + rightMaskLength + "})";
            email = email.replaceAll(symbol, "*");
        }
        return email;
    }

    public static String maskPhone(String mobile) {
        String maskMobile = mobile;
        if (Validator.isMobile(mobile)) {
            // A valid mobile is 11 digits, so the 3+5 group matches once at the start and the
            // middle five become stars: 13812345678 becomes "138*****678".
            maskMobile = mobile.replaceAll("(\\d{3})(\\d{5})", "$1*****");
        }
        return maskMobile;
    }

    /**
     * 除最后一位外，其余字符替换为星号
     */
    public static String maskName(String name) {
        String maskedName = name;
        if (!isEmpty(name)) {
            // Every character that has another after it is starred, so "abc" becomes "**c" and a
            // single character stays as is.
            maskedName = name.replaceAll(".(?=.)", "*");
        }
        return maskedName;
    }

    /**
     * 除去末尾三位字符串，其它替换为星号
     */
    public static String maskAllButLastThreeDigits(String input) {
        String maskedDigits = input;
        if (!isEmpty(input)) {
            // A digit is starred only when at least three more digits follow it directly, so
            // non-digits break runs: "123456" becomes "***456" and "12a3456" becomes "12a*456".
            maskedDigits = input.replaceAll("\\d(?=\\d{3})", "*");
        }
        return maskedDigits;
    }

    /**
     * 除去字符串末尾四位，其他字符数字星号替换
     */
    public static String maskCardNumber(String number) {
        String maskedNumber = number;
        if (!isEmpty(number)) {
            // Spaces are removed first so the lookahead sees one continuous digit run: "6222 0212
            // 3456 7890" becomes "************7890".
            maskedNumber = number.replaceAll(" ", "").replaceAll("\\d(?=\\d{4})", "*");
        }
        return maskedNumber;
    }

    public static boolean isEmpty(CharSequence bankCard) {
        return bankCard == null || bankCard.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence bankCard) {
        return !isEmpty(bankCard);
    }

    public static boolean isBlank(CharSequence str) {
        int strLen;
        // Returns true for null, empty, or text made only of Character.isWhitespace characters.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 比较两个字符序列的内容是否相同（区分大小写），两者都为 null 时视为相同
     */
    public static boolean equalsContent(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        if (cs1.length() != cs2.length()) {
            return false;
        }
        // Two Strings use String.equals. Any other pair is compared char by char, so a String and
        // a StringBuilder holding the same text are equal.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        final int length = cs1.length();
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * These are uppercase digits. hexCharToByte looks characters up in this table, which is why
     * hexToBytes uppercases its input first.
     */
    private final static char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] src) {
        char[] chars = new char[src.length * 2];
        for (int i = 0; i < src.length; i++) {
            // Masking to 0..255 stops negative bytes from sign-extending. The high nibble is
            // written first, then the low one, so (byte) -1 becomes "FF".
            int v = src[i] & 0xFF;
            chars[i * 2] = hexDigits[v >>> 4];
            chars[i * 2 + 1] = hexDigits[v & 0xF];
        }
        return new String(chars);
    }

    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.length() == 0) {
            return null;
        }
        
        hexStr = hexStr.toUpperCase();
        // Each byte takes two characters, and the length is halved with integer division. For
        // example, "0aF3" gives {0x0A, (byte) 0xF3}, and a trailing odd character is not read.
        int len = (hexStr.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hexStr.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (hexCharToByte(achar[pos]) << 4 | hexCharToByte(achar[pos + 1]));
        }
        return result;
    }

    public static byte hexCharToByte(char c) {
        // Returns the character's index in the digit table, which is -1 for a character that is
        // not an uppercase hex digit.
        return (byte) String.copyValueOf(hexDigits).indexOf(c);
    }

    /**
     * 保留两位小数
     */
    public static String toTwoDecimalPlain(String str) {
    	return setScalePlain(2, str);
    }
    
    /**
     * 保留固定小数位
     *
     * @param scale 保留位数
     */
    public static String setScalePlain(int scale, String str) {
        // Null or empty input becomes "0", but other non-numeric text still makes BigDecimal
        // throw. Rounding is half-up and the output is plain: "1.005" at scale 2 gives "1.01", and
        // "1E3" gives "1000.00".
        str = isEmpty(str) ? "0" : str;
        return new BigDecimal(str).setScale(scale,
                BigDecimal.ROUND_HALF_UP).toPlainString();
    }


    /**
     * 4位分割
     */
    public static String formatWithSpaces(String mobile) {
        String mobileWithSpaces = mobile;
        if (Validator.isMobile(mobile)) {
            // \B skips the very start, and the lookahead matches only where a multiple of four
            // digits remains. An 11-digit number therefore splits 3-4-4: "138 1234 5678".
            mobileWithSpaces = mobile.replaceAll("\\B(?=(?:\\d{4})+$)", " ");
        }
        return mobileWithSpaces;
    }
    
    /**
     * 解析BigDecimal
     */
    public static BigDecimal parseBigDecimal(String str) {
    	BigDecimal result;
    	try {
    		// Null or malformed text gives zero instead of an exception.
    		result = new BigDecimal(str);
        } catch (Exception e) {
            e.printStackTrace();
            result = new BigDecimal(0);
        }
    	return result;
    }

    public static long parseLongOrZero(String numStr) {
        long result;
        try {
            result = Long.parseLong(numStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public static double parseDoubleOrZero(String numStr){
        double result;
        try {
            result = Double.parseDouble(numStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }
    
    /**
     * Unlike the long and double variants, a failure here is not printed.
     */
    public static int parseIntOrZero(String numStr) {
        int result;
        try {
            result = Integer.parseInt(numStr);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }
    
    public static BigDecimal sumStrings(String... values) {
        BigDecimal result = new BigDecimal(0);
        // The try wraps the whole loop, so one unparsable value makes the total 0, not the sum of
        // the other values.
        try {
            for (int i = 0; i < values.length; i++) {
                BigDecimal bigDecimal = new BigDecimal(values[i]);
                result = result.add(bigDecimal);
            }

        } catch (Exception e) {
            result = new BigDecimal(0);
        }
        return result;
    }
    
	public static BigDecimal sumList(List<String> list) {
        BigDecimal result = new BigDecimal(0);
        // The same all-or-nothing rule applies here, and a null list also ends in 0 through the
        // catch.
        try {
            for (int i = 0; i < list.size(); i++) {
                BigDecimal bigDecimal = new BigDecimal(list.get(i));
                result = result.add(bigDecimal);
            }

        } catch (Exception e) {
            result = new BigDecimal(0);
        }
        return result;
    }
	
    /**
     * 替换字符串区间，区间无效时返回原字符串
     */
    public static String replaceRange(String orig, String appendStr, int start, int end) {
        String newString = orig;
        // Null or empty orig returns "". Otherwise the range is replaced only when start <= end <=
        // length: ("abcdef", "X", 1, 3) gives "aXdef".
        if (TextUtils.isEmpty(orig)) {
            newString = "";
        } else {
            int total = orig.length();
            if (start <= end && end <= total) {
                StringBuilder stringBuilder = new StringBuilder(total);
                stringBuilder.append(orig.substring(0, start))
                        .append(appendStr)
                        .append(orig.substring(end, orig.length()));
                newString = stringBuilder.toString();
            }
        }
        return newString;
    }

    /**
     * 格式化金额，千分位并保留两位小数
     *
     * @return ###,##0.00
     */
    public static String formatMoney(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Groups thousands and forces two decimals: "1234567.891" becomes "1,234,567.89".
            DecimalFormat df = new DecimalFormat("###,##0.00");
            return df.format(parseBigDecimal(s));
        }
        return "0.00";
    }

    /**
     * 分转元
     */
    public static String centsToYuan(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Long.valueOf throws on text that is not a whole number. Division by 100 is exact, so
            // "12345" gives "123.45", "5" gives "0.05" and "100" gives "1".
            long l = Long.valueOf(s);
            BigDecimal bigDecimal = BigDecimal.valueOf(l);
            bigDecimal = bigDecimal.divide(new BigDecimal(100));
            return bigDecimal.toString();
        }
        return "0.00";
    }

    /**
     * 格式化为千分位整数
     *
     * @return 5,000,000 ###,##0不保留小数
     */
    public static String formatThousands(String s) {
        if (!TextUtils.isEmpty(s)) {
            // DecimalFormat rounds half-even by default, so "1234.56" gives "1,235" and "1234.5"
            // gives "1,234".
            DecimalFormat df = new DecimalFormat(",###,##0");
            return df.format(parseBigDecimal(s));

        }
        return "";
    }

    /**
     * 取整，不保留小数
     *
     * @param s 待处理字符串
     * @return ###
     */
    public static String roundToInteger(String s) {
        if (!TextUtils.isEmpty(s)) {
            // There is no grouping, and the fraction is rounded half-even: "2.5" gives "2" and
            // "3.5" gives "4".
            DecimalFormat df = new DecimalFormat("###");
            return df.format(parseBigDecimal(s));

        }
        return "";
    }

    /**
     * 将null转为空字符串
     */
    public static String nullToEmpty(String s) {
        // Only null or "" become "", so whitespace-only strings pass through.
        return isEmpty(s) ? "" : s;
    }

    /**
     * 去掉千分位逗号
     */
    public static String removeCommas(String s) {
        return s.replaceAll(",", "");
    }



    /**
     * The whole URL is lowercased, so keys and values come back lowercase. Returns null when there
     * is no '?', and with several '?' only the text after the last one is kept.
     */
    private static String extractQuery(String url) {
        String kvParams = null;
        url = url.trim();
        url = url.toLowerCase();
        String[] urlNode = url.split("[?]");
        if ((url.length() > 1) && (urlNode.length > 1)) {
            for (int i = 1; i < urlNode.length ; i++) {
                kvParams = urlNode[i];
            }
        }
        return kvParams;
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<>();
        String kvParams = extractQuery(url);
        if (kvParams != null) {
            // Pairs split on '&' and then on '='. Text after a second '=' is dropped, a bare key
            // maps to "", and a repeated key keeps its last value.
            String[] paramsArray = kvParams.split("[&]");
            for (String tmp:paramsArray) {
                String[] kvNode = tmp.split("[=]");
                if (kvNode.length > 1) {
                    map.put(kvNode[0], kvNode[1]);
                } else {
                    if (kvNode[0] != "") {
                        map.put(kvNode[0], "");
                    }
                }
            }
        }
        return map;
    }

    /**
     * 四个字符分隔
     */
    public static String spaceEvery4Chars(String input) {
        String output;
        // A space is appended after every full group of four, including the last: "12345678" gives
        // "1234 5678 ".
        output = input.replaceAll("(.{4})", "$1 ");
        return output;
    }

    /**
     * 去掉html标签和空白实体，合并连续空白，null返回空串
     */
    public static String clean(String html) {
        if (html == null) {
            return "";
        }
        // Tags and &nbsp; become spaces before whitespace runs collapse, so
        // "<p>a</p>&nbsp;<b>b</b>" gives "a b".
        return html.replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ")
                .replaceAll("\\s+", " ")
                .trim();
    }

}
