package com.lorbelia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;

import java.util.HashSet;
import java.util.Set;

/**
 * 前后台切换的守护：应用转入后台时记下时间，回到前台时（手势密码已开启且已登录）
 * 先进入手势验证。登记为 invisible 的 Activity 上不做验证。
 */
public class AppLifecycleGuard implements Application.ActivityLifecycleCallbacks {
    private static final String GESTURE_VERIFY_ACTIVITY = "com.lorbelia.loan.user.gesture.ui.GestureVerifyActivity";

    private static final Set<String> invisibleActivities = new HashSet<>();

    private int startedCount;

    public static synchronized void addInvisibleActivity(Class<? extends Activity> cls) {
        invisibleActivities.add(cls.getName());
    }

    public static synchronized void removeInvisibleActivity(Class<? extends Activity> cls) {
        invisibleActivities.remove(cls.getName());
    }

    private static synchronized boolean isInvisible(Activity activity) {
        return invisibleActivities.contains(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isInvisible(activity) || GESTURE_VERIFY_ACTIVITY.equals(activity.getClass().getName())) {
            return;
        }
        LoanPref pref = LoanPref.getInstance();
        if (pref.getGestureTime() != 0L && pref.isGestureOn() && UserInfo.getInstance().isLoggedIn()) {
            pref.setGestureTime(0L).commit();
            Intent intent = new Intent().setClassName(activity, GESTURE_VERIFY_ACTIVITY);
            intent.putExtra("source", 1);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            // 转入后台
            LoanPref.getInstance().setGestureTime(System.currentTimeMillis()).commit();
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
