/*
 * Format checks for user input: email, mobile, landline, area code, bank card, ID and card
 * lengths, postal code, password strength, numbers, Chinese text, addresses and licence plates.
 * The string checks return false for null or empty input. Most are single regular-expression
 * matches. isEmail first normalizes full-width characters with toHalfWidth, isBankCard passes the
 * work to BankCardChecker, and the numeric checks rely on Long and Double parsing instead of
 * patterns.
 */
package com.lorbelia.framework.util;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参数验证
 */
public class Validator {

    /**
     * 判断email地址
     * 
     * @param strEmail
     *            传入的邮箱地址
     * @return true email address is correct; vice versa
     */
    public static boolean isEmail(String strEmail) {
        if (StringUtil.isEmpty(strEmail)) return false;

        strEmail = toHalfWidth(strEmail);
        String regEx1 = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern p = Pattern.compile(regEx1, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 全角转半角
     */
    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '　') { // 全角空格为12288，半角空格为32
                c[i] = ' ';
            } else if (c[i] > '＀' && c[i] < '｟') {/* 其他符号都转换为半角 */
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
    
    /**
     * 判断参数是否为null
     */
    public static boolean isNull(Object obj){
    	if(obj == null){
    		return true;
    	}
    	return false;
    }
    
    /**
     * 判断集合是否为空
     */
    public static boolean isCollectionEmpty(Collection collection){
    	if(collection==null || collection.isEmpty()){
    		return true;
    	}
    	return false;
    }
    
    /**
	 * 手机号验证
	 * 
	 * @return 验证成功返回true，验证失败返回false
	 */
	public static boolean isMobile(String str) {
		if (StringUtil.isEmpty(str)) {
			return false;
		} else {
			// The number must be 11 digits with a second digit from 3 to 9. "13812345678" matches,
			// while "12812345678" and 12-digit numbers do not.
			Pattern p = Pattern.compile("^((13|14|15|16|17|18|19)[0-9])\\d{8}$");
			Matcher m = p.matcher(str);
			return m.matches();
		}
	}
    
	/**
	 * 固定电话号码验证（7到8位，不含区号）
	 */
	public static boolean isLandline(String number){
		if(StringUtil.isEmpty(number)){
			return false;
		}else{
			String regex = "^(0|[2-8])\\d{6,7}$";
			// The first pattern allows 7 or 8 digits led by 0 or 2 to 8, so "1234567" and
			// "9123456" fail here.
			if(Pattern.matches(regex, number)){
				//排除相同数字组成的电话号码，如：0000000,88888888
				return Pattern.matches("^(?=\\d+)(?!([\\d])\\1{6,7}$)[\\d]{7,8}$", number);
			}
    	}
    	return false;
	}
	
    /**
     * 区号验证,010,021
     */
    public static boolean isAreaCode(String str){
    	if (StringUtil.isEmpty(str)) {
			return false;
		} else {
			// Accepts 010, 02 plus one digit, or 0 plus a nonzero digit and two more digits.
			// "0755" matches, while "0012" and "755" do not.
			String strRex = "^(010|(02\\d)|(0[1-9]\\d{2}))$";
			return Pattern.matches(strRex, str);
		}
    }
    
    /**
     * 银行卡验证
     */
    public static boolean isBankCard(String str){
    	if (StringUtil.isEmpty(str)) {
			return false;
		}else{
			return BankCardChecker.isValid(str);
		}
    }
    
    /**
     * 银行卡位数验证
     */
    public static boolean isBankCardLength(String str){
    	if (StringUtil.isEmpty(str)) {
			return false;
		}else{
			int length = str.length();
			// The check counts characters, not digits, so spaces or letters count toward the 15 to
			// 21 range.
			if (length >= 15 && length <= 21) {
				return true;
			}
			return false;
		}
    }
    
    /**
     * 证件号位数验证
     */
	public static boolean isLongIdLength(String str) {
		if (StringUtil.isEmpty(str)) {
			return false;
		} else {
			int length = str.length();
			if (length >= 14 && length <= 21) {
				return true;
			}
			return false;
		}
	}
    
    /**
     * 邮政编码验证
     */
    public static boolean isPostalCode(String zipString){
    	if (StringUtil.isEmpty(zipString)) {
			return false;
		}
		String zipReg = "^\\d{6}$";
		Pattern regex = Pattern.compile(zipReg);
		return regex.matcher(zipString).matches();
    }
    
    /**
     * 密码强度验证。规则：长度在8-16之间，且必须同时包含数字和字母
     */
    public static boolean isPassword(String checkStr) {
    	if(StringUtil.isEmpty(checkStr)){
    		return false;
    	}else{
    		// The lookaheads reject strings that are all digits, all non-digits, all letters or
    		// all non-letters, so at least one digit and one letter are required. The class then
    		// allows any non-whitespace: "abc12345" passes and "abc 1234" fails on the space.
    		String regex = "^(?![0-9]+$)(?![^0-9]+$)(?![a-zA-Z]+$)(?![^a-zA-Z]+$)[0-9A-Za-z\\S]{8,16}$";//8—16位且必须包含数字和字母两项
    		return checkStr.matches(regex);
    	}
    }
    
    /**
     * 验证整数（正整数和负整数）
     */
    public static boolean isInteger(String digit) {
    	boolean result = false;
    	try {
    		// Anything Long.parseLong accepts passes, so "-12" passes but values beyond the long
    		// range fail.
    		Long.parseLong(digit);
    		result = true;
		} catch (NumberFormatException e) {
		}
    	return result;
    }

    /**
     * 验证小数（正小数和负小数）
     */
    public static boolean isDecimal(String decimals) {
    	boolean result = false;
    	try {
    		Double.parseDouble(decimals);
    		// Parsing must succeed and the text must contain '.'. "1.5" passes, while "15" and
    		// "1e5" fail.
    		result = decimals.contains(".");
		} catch (NumberFormatException | NullPointerException e) {
		}
    	return result;
    }
    
    /**
     * 验证以中文或大写字母开头，仅含中文、字母、数字及括号
     * 
     * @param str
     *            被检测的文本
     */
    public static boolean isChineseAlphanumeric(String str) {
    	if(StringUtil.isEmpty(str)){
    		return false;
    	}else{
        	// The first character must be Chinese (U+4E00 to U+9FA5) or an uppercase letter, and
        	// it is followed by Chinese, letters, digits or half- and full-width parentheses.
        	String regex = "^[\\u4e00-\\u9fa5A-Z]([\\u4e00-\\u9fa5A-Za-z0-9]|[\\\\(\\\\)\\\\（\\\\）]){0,}$";//含小括号半角全角
        	return str.matches(regex);
    	}
    }
    
    /**
     * 验证地址
     */
    public static boolean isChineseAddress(String str){
    	if(StringUtil.isEmpty(str)){
    		return false;
    	}
    	// The first character must be Chinese, and later characters may also include '-', '#' and
    	// '*'.
    	String regex = "^[\\u4e00-\\u9fa5]([\\u4e00-\\u9fa5A-Za-z0-9]|[\\\\(\\\\)\\\\（\\\\）\\-\\\\#\\\\*]){0,}$";
    	return str.matches(regex);
    }
    
    /**
     * 判断字符串中是否全部都是中文
     */
    public static boolean isAllChinese(String str){
    	if(StringUtil.isEmpty(str)){
    		return false;
    	}else{
        	// The * quantifier would accept an empty string, but the empty check above already
        	// returns false.
        	String regex = "^[\\u4e00-\\u9fa5]*$";
        	return str.matches(regex);
    	}
    }
    
    /**
     * 验证纯数字（整数或小数）
     * @param number 数字字符串
     */
    public static boolean isNumeric(String number){
    	// "-3" passes as an integer, "2.50" as a decimal, and "abc" fails both.
    	return isInteger(number) || isDecimal(number);
    }
    
    /**
     * 判断字符串是否是车牌号
     */
    public static boolean isLicensePlate(String str){
    	if(StringUtil.isEmpty(str)){
    		return false;
    	}else{
			String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1}$";
			return str.matches(regex);
    	}
    }
}
