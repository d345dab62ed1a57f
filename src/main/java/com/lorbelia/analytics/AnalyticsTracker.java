/*
 * Sends one analytics event to Sensors Analytics. The event name is the runtime simple class name
 * of a WDAnalytics object, and the properties come from a Gson serialization of that object's
 * fields, converted to a JSONObject. login attaches the given main id to the shared Sensors
 * instance.
 */
package com.lorbelia.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lorbelia.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    private static JSONObject buildProperties(WDAnalytics analytics)
            throws JSONException {
        // This exception isn't caught in trackEvent, which only handles JSONException, so a failed
        // check reaches the caller and nothing is tracked.
        if (!analytics.checkArgs()) {
            throw new IllegalArgumentException("BaseAnalytics checkArgs return false");
        }
        Gson gson = new Gson();
        JSONObject json;
        // Gson skips static fields, so the KEY_ constants of WDAnalytics never appear as
        // properties.
        json = new JSONObject(gson.toJson(analytics));
        return json;
    }

    public static void trackEvent(Context context, WDAnalytics analytics) {
        try {
            // 事件名取类名，内部类只取最后一段
            String eventName = analytics.getClass().getSimpleName();
            if (eventName.contains("$")) {
                eventName = eventName.substring(eventName.lastIndexOf("$") + 1, eventName.length());
            }
            JSONObject property = buildProperties(analytics);
            SensorsDataAPI.sharedInstance(context).track(eventName, property);
        } catch (JSONException e) {
            // Only the message is logged, and the event is dropped.
            AppLog.logWithoutThrowable(e.getMessage());
        }
    }

    public static void login(Context context, String mainId) {
        SensorsDataAPI.sharedInstance(context).login(mainId);
    }


}
