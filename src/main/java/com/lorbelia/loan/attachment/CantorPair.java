package com.lorbelia.loan.attachment;

/**
 * Cantor配对函数
 */
public class CantorPair {

    /**
     * 对两个数进行Cantor配对。
     *
     * @param x x
     * @param y y
     */
    public static long pair(long x, long y) {
        // Example: pair(2, 1) = (4 * 3) / 2 + 1 = 7. Distinct non-negative pairs give distinct
        // results.
        return (x+y+1)*(x+y)/2 + y;
    }

    /**
     * 对Cantor配对进行解配。
     *
     * @param z     通过{@link #pair(long, long)}函数配对后的值。
     * @param pairs 解配后的值将填入该数据。（若为null或数据尺寸小于2，则会在内部创建数组）
     */
    public static void unpair(long z, long[] pairs) {
        if (pairs == null || pairs.length < 2) {
            pairs = new long[2];
        }

        // w is the largest value with w(w+1)/2 <= z. For z = 7: w = 3, t = 6, y = 1, x = 2.
        long w = (long) Math.floor((Math.sqrt(8 * z + 1) - 1) / 2);
        long t = (w*w + w) / 2;

        long y = z - t;
        long x = w - y;

        pairs[0] = x;
        pairs[1] = y;
    }
}
