package com.lorbelia.framework.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的封装：put 方法写入后立即提交，可链式调用
 */
public class PreferenceStore {
    private final Context context;
    private final String name;
    private final int mode;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String name, int mode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.mode = mode;
        init();
    }

    /** 取得（或重新取得）SharedPreferences 与 Editor */
    public void init() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(name, mode);
            editor = preferences.edit();
        }
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public PreferenceStore putString(String key, String value) {
        editor.putString(key, value).apply();
        return this;
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
        return this;
    }

    public PreferenceStore putInt(String key, int value) {
        editor.putInt(key, value).apply();
        return this;
    }

    public PreferenceStore putLong(String key, long value) {
        editor.putLong(key, value).apply();
        return this;
    }

    /** 清空本文件中的所有项 */
    public PreferenceStore clear() {
        editor.clear().apply();
        return this;
    }

    /** 同步写入磁盘 */
    public boolean commit() {
        return editor.commit();
    }
}
