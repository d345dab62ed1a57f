/*
 * Measures the time between start and stop with one shared static timestamp, and reports spans
 * over 500 ms through StrictMode.noteSlowCall. For example, a start at 1000 ms and a stop at 1600
 * ms give 600, which is reported.
 */
package com.misarel.safekb.util;

import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;

public class PerfTimer {
    private static long startTime = Long.MAX_VALUE;

    public static void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public static void stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            startTime = SystemClock.elapsedRealtime() - startTime;
            if (startTime > 500) {
                StrictMode.noteSlowCall("Slow action, time=" + startTime);
            }
            startTime = Long.MAX_VALUE;
        }
    }
}
