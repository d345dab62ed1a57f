// Stand-in for SenseID liveness's DeviceUtil (com.sensetime.senseid.sdk.liveness.interactive.common.util), which no registry serves.
package com.sensetime.senseid.sdk.liveness.interactive.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

public class DeviceUtil {

    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
