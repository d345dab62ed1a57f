package com.lorbelia.framework.util;

import android.content.res.Resources;

/**
 * 尺寸换算工具类
 */
public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
