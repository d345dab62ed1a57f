package com.lorbelia.framework.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用内 Activity 栈的管理：记录、查找和关闭 Activity
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** 入栈 */
    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 出栈 */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 栈中该类最近的一个 Activity，没有时为 null */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** 栈顶是否为该类的 Activity */
    public synchronized boolean isTopActivity(Class<?> cls) {
        return !activities.isEmpty() && activities.get(activities.size() - 1).getClass().equals(cls);
    }

    /** 关闭栈中该类的所有 Activity */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }
}
