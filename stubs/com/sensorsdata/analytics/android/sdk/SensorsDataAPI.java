// Stand-in for SensorsData's SensorsDataAPI (com.sensorsdata.analytics.android.sdk) in the form the app calls (with a configure URL), which no registry serves: events are kept in memory, nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 埋点：track 的事件连同时间、distinct_id 记在内存中（getTrackedEvents 可读）；
 * enableAutoTrack 按所选类型记 $AppStart、$AppEnd、$AppViewScreen。
 * 未用带服务地址的 sharedInstance 初始化前，sharedInstance(context) 返回的实例丢弃一切事件。
 */
public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF
    }

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_VIEW_SCREEN
    }

    private static SensorsDataAPI instance;
    private static final SensorsDataAPI disabled = new SensorsDataAPI(null, null, null, DebugMode.DEBUG_OFF);

    private final Context context;
    private final String serverUrl;
    private final String configureUrl;
    private final DebugMode debugMode;
    private final String anonymousId = UUID.randomUUID().toString();
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private String loginId;
    private boolean lifecycleRegistered;

    private SensorsDataAPI(Context context, String serverUrl, String configureUrl, DebugMode debugMode) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.configureUrl = configureUrl;
        this.debugMode = debugMode;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverURL,
                                                             String configureURL, DebugMode debugMode) {
        if (instance == null) {
            instance = new SensorsDataAPI(context.getApplicationContext(), serverURL, configureURL, debugMode);
        }
        return instance;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return instance != null ? instance : disabled;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        if (this == disabled) {
            return;
        }
        autoTrackTypes.clear();
        autoTrackTypes.addAll(eventTypeList);
        if (!lifecycleRegistered && context instanceof Application) {
            lifecycleRegistered = true;
            ((Application) context).registerActivityLifecycleCallbacks(new AutoTracker());
        }
    }

    public void login(String loginId) {
        if (this == disabled) {
            return;
        }
        this.loginId = loginId;
    }

    public void track(String eventName, JSONObject properties) {
        if (this == disabled) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("distinct_id", loginId != null ? loginId : anonymousId);
            JSONObject props = new JSONObject();
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    props.put(key, properties.get(key));
                }
            }
            event.put("properties", props);
            events.add(event);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 已记录的事件，按发生顺序 */
    public List<JSONObject> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private class AutoTracker implements Application.ActivityLifecycleCallbacks {

        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && autoTrackTypes.contains(AutoTrackEventType.APP_START)) {
                track("$AppStart", null);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (autoTrackTypes.contains(AutoTrackEventType.APP_VIEW_SCREEN)) {
                try {
                    track("$AppViewScreen", new JSONObject().put("$screen_name", activity.getClass().getName()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0 && autoTrackTypes.contains(AutoTrackEventType.APP_END)) {
                track("$AppEnd", null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
