/*
 * Reports a switch as enabled only when its value equals "1"; any other value means disabled.
 */
package com.lorbelia.loan.common.util;

import com.lorbelia.framework.util.StringUtil;

/**
 * <p>描述：[开关锁定收集工具类]。<br/></p>
 */
public class FlagUtil {

    /**
     * 判断对应的开关是否开放
     */
    public static boolean isEnabled(String flagIdentity) {
        return StringUtil.equalsContent("1", flagIdentity);
    }

}
