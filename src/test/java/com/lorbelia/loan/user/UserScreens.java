package com.lorbelia.loan.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.view.widget.WDAlert;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 账户、手势、设置页面测试共用的操作：打开页面、输入、点击并等待下一页、读提示
 */
public abstract class UserScreens extends LoanTestCase {

    /** 登录信息和手势设置存在单例里，测试之间不会自动清掉 */
    @Before
    public void clearUserState() {
        UserInfo.getInstance().clear();
        LoanPref.getInstance().setGesturePassword("").setGestureOn(false).setGestureTime(0L).setGestureError(0).commit();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** 按下一页的 Intent 打开它 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent next) throws ClassNotFoundException {
        return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof WDPasswordView) {
            // 安全键盘每输入一位都通知一次长度
            ((WDPasswordView) view).setSecureText(text);
            ((WDPasswordView) view).notifyLengthChanged(text.length(), ((WDPasswordView) view).getMaxLength());
        } else {
            ((EditText) view).setText(text);
        }
    }

    /** 等待页面启动下一个 Activity */
    public static Intent waitStart(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    public static Intent clickAndWaitStart(Activity activity, int id) {
        return clickAndWaitStart(activity, activity.findViewById(id));
    }

    public static Intent clickAndWaitStart(Activity activity, View view) {
        view.performClick();
        // 开关的滑动动画按帧推进
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return waitStart(activity);
    }

    /** 最近一条提示的文字 */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.lorbelia.view.R.id.message)).getText().toString();
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** 当前弹出的对话框中的控件，没有时为 null */
    public static View alertView(Activity activity, int id) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof WDAlert && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    public static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
