/*
 * Converts dp to whole pixels using the display density, re-reading the metrics from the given
 * context on every call.
 */
package com.lorbelia.view.webview;

import android.content.Context;
import android.util.DisplayMetrics;

public class DpUtils {

    private static DisplayMetrics displayMetrics;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // plus 0.5, which is 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        updateMetrics(context);
        return displayMetrics.density;
    }

    private synchronized static void updateMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
