/*
 * Converts a textual code to an int, delegating both the emptiness check and the parsing to
 * StringUtil.
 */
package com.lorbelia.loan.loan.limit.util;

import com.lorbelia.framework.util.StringUtil;

public class CodeParser {
    // empty input falls back to 13
    public static int toCode(String code){
        return StringUtil.isEmpty(code)?13:StringUtil.parseIntOrZero(code);
    }
}
