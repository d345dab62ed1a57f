package com.lorbelia.app.pref;

import android.content.Context;

import com.lorbelia.app.LoanApp;
import com.lorbelia.framework.pref.PreferenceStore;

/**
 * 埋点数据的暂存：各流程的开始时间、标记与取值
 */
public class PointPref extends PreferenceStore {
    private static volatile PointPref instance;

    private PointPref(Context context) {
        super(context, "point_pref", Context.MODE_PRIVATE);
    }

    public static PointPref getInstance() {
        if (instance == null) {
            synchronized (PointPref.class) {
                if (instance == null) {
                    instance = new PointPref(LoanApp.getContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public PointPref setString(String key, String value) {
        putString(key, value);
        return this;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public PointPref setInt(String key, int value) {
        putInt(key, value);
        return this;
    }

    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public PointPref setFlag(String key, boolean flag) {
        putBoolean(key, flag);
        return this;
    }

    public long getTimestamp(String key) {
        return getLong(key, 0L);
    }

    public PointPref setTimestamp(String key, long timestamp) {
        putLong(key, timestamp);
        return this;
    }

    /** 记下当前时间 */
    public PointPref recordNow(String key) {
        return setTimestamp(key, System.currentTimeMillis());
    }
}
