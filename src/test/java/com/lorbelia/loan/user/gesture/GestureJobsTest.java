package com.lorbelia.loan.user.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.user.UserScreens;
import com.lorbelia.loan.user.gesture.ui.GestureSettingActivity;
import com.lorbelia.loan.user.gesture.ui.GestureVerifyActivity;
import com.lorbelia.loan.user.gesture.util.PatternUtils;
import com.lorbelia.loan.user.gesture.widget.LockPatternView;
import com.lorbelia.loan.user.setting.ui.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码、手势解锁
 */
public class GestureJobsTest extends UserScreens {

    public static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    /** 用手指依次划过九宫格中的点 */
    public static void draw(Activity activity, int... cells) {
        View view = activity.findViewById(R.id.lockPatternView);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getWidth() * (2 * (cells[i] % 3) + 1) / 6f;
            float y = view.getHeight() * (2 * (cells[i] / 3) + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    public static void saveGesture(int... cells) {
        LoanPref.getInstance().setGesturePassword(PatternUtils.encodePattern(patternOf(cells))).setGestureOn(true).commit();
    }

    static String note(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvGestureNote)).getText().toString();
    }

    @Test
    public void setGestureByDrawingTwice() {
        Activity setting = open(GestureSettingActivity.class, new Intent());
        draw(setting, Z);
        assertEquals(setting.getString(R.string.create_gesture_correct), note(setting));
        draw(setting, Z);
        assertEquals(MainActivity.class.getName(), className(waitStart(setting)));
        assertTrue(LoanPref.getInstance().isGestureOn());
        assertTrue(PatternUtils.verifyPattern(patternOf(Z), LoanPref.getInstance().getGesturePassword()));
    }

    @Test
    public void unlockWhenTheAppComesBack() throws Exception {
        loginNewUser("abc12345");
        saveGesture(Z);
        // 旋转屏幕：页面重建，应用没有转入后台，不要求手势验证
        ActivityController<AboutActivity> shown = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup();
        shown.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(shown.get()).getNextStartedActivity());
        // 应用在后台待过，回到前台的页面由手势验证页挡住
        shown.pause().stop();
        Activity about = open(AboutActivity.class, new Intent());
        Intent next = waitStart(about);
        assertEquals(GestureVerifyActivity.class.getName(), className(next));
        assertEquals(1, next.getIntExtra("source", 0));

        Activity verify = follow(next);
        assertEquals(View.GONE, verify.findViewById(R.id.ivClose).getVisibility());
        draw(verify, 0, 1, 2, 5);
        assertEquals(verify.getString(R.string.verify_gesture_error, 4), note(verify));
        assertFalse(verify.isFinishing());
        draw(verify, Z);
        assertTrue(verify.isFinishing());

        // 修改手势：先验证原手势，再重新设置
        verify = open(GestureVerifyActivity.class, new Intent().putExtra("source", 2));
        draw(verify, Z);
        next = waitStart(verify);
        assertEquals(GestureSettingActivity.class.getName(), className(next));
        assertEquals(2, next.getIntExtra("source", 0));
    }

    @Test
    public void gestureRules() throws Exception {
        Activity setting = open(GestureSettingActivity.class, new Intent());
        draw(setting, 0, 1, 2);
        assertEquals(setting.getString(R.string.create_gesture_less_error), note(setting));
        draw(setting, Z);
        draw(setting, 0, 4, 8, 5);
        assertEquals(setting.getString(R.string.create_gesture_confirm_error), note(setting));
        assertFalse(LoanPref.getInstance().isGestureOn());

        // 连续画错五次，清除手势和登录，重新登录
        loginNewUser("abc12345");
        saveGesture(Z);
        Activity verify = open(GestureVerifyActivity.class, new Intent().putExtra("source", 1));
        for (int i = 0; i < 5; i++) {
            draw(verify, 0, 3, 6, 7);
        }
        assertFalse(UserInfo.getInstance().isLoggedIn());
        assertFalse(LoanPref.getInstance().isGestureOn());
        assertTrue(verify.isFinishing());
    }

    static List<LockPatternView.Cell> patternOf(int... cells) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int c : cells) {
            pattern.add(LockPatternView.Cell.of(c / 3, c % 3));
        }
        return pattern;
    }
}
