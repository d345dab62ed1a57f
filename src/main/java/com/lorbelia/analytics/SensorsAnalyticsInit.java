/*
 * Sets up the shared Sensors Analytics instance with a data URL, a config URL and debug mode off.
 * It then turns on automatic tracking of app start, app end and screen views. AnalyticsTracker
 * later reaches this same instance through sharedInstance(context).
 */
package com.lorbelia.analytics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

public class SensorsAnalyticsInit {

    /**
     * With DEBUG_OFF, the SDK runs in its normal, non-debug reporting mode.
     */
    final static SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;

    public static void initSensors(Context context) {
        SensorsDataAPI.sharedInstance(context, "https://app.analytics.example/sensors/sa?project=production",
                "https://app.analytics.example/sensors/config?project=production", debugMode);
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        // Only the three event types in this list are auto-tracked.
        SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);
    }
}
