package com.lorbelia.loan.user.gesture.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.user.gesture.event.GestureVerifyEvent;
import com.lorbelia.loan.user.gesture.util.PatternUtils;
import com.lorbelia.loan.user.gesture.view.GestureVerifyView;
import com.lorbelia.loan.user.gesture.widget.LockPatternView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 手势验证
 * source 1：应用回到前台解锁；2：修改手势前验证，通过后重新设置；3：关闭手势前验证
 */
public class GestureVerifyActivity extends BaseGestureActivity<GestureVerifyView> {
    private static final int MAX_ERROR = 5;

    private int source = 1;

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> gesture) {
            if (PatternUtils.verifyPattern(gesture, LoanPref.getInstance().getGesturePassword())) {
                onVerified();
            } else {
                onVerifyError();
            }
        }

        @Override
        public void onPatternCleared() {
            delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
        }
    };

    public static void startWithSource(Context context, int source) {
        Intent intent = new Intent(context, GestureVerifyActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected Class<GestureVerifyView> getDelegateClass() {
        return GestureVerifyView.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        source = extras.getInt("source", 1);
    }

    @Override
    protected boolean isWrapperEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.ivClose, R.id.tvForgetGesture);
        // 解锁时不能关闭
        delegate.getView(R.id.ivClose).setVisibility(source == 1 ? View.GONE : View.VISIBLE);
        delegate.loadHeadImage(UserInfo.getInstance().getUserHead());
        delegate.getPatternView().setOnPatternListener(patternListener);
    }

    private void onVerified() {
        LoanPref.getInstance().setGestureError(0).commit();
        delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
        EventBus.getDefault().post(new GestureVerifyEvent(source, true));
        if (source == 2) {
            GestureSettingActivity.startWithSource(this, 2);
        }
        finish();
    }

    private void onVerifyError() {
        int errorCount = LoanPref.getInstance().getGestureError() + 1;
        LoanPref.getInstance().setGestureError(errorCount).commit();
        if (errorCount >= MAX_ERROR) {
            showMessage(getString(R.string.verify_gesture_error_max));
            relogin();
            return;
        }
        TextView tvGestureNote = (TextView) delegate.getView(R.id.tvGestureNote);
        tvGestureNote.setText(getString(Status.ERROR.strId, MAX_ERROR - errorCount));
        tvGestureNote.setTextColor(ResourceUtils.getColor(Status.ERROR.colorId));
        ViewUtil.shakeView(tvGestureNote);
        delegate.getPatternView().setDelayTime(1000L);
        delegate.getPatternView().setPattern(LockPatternView.DisplayMode.ERROR);
    }

    /**
     * 忘记手势或错误次数用完：清除手势和登录信息，重新登录
     */
    private void relogin() {
        UserInfo.getInstance().clear();
        LoanPref.getInstance().setGesturePassword("").setGestureOn(false).setGestureError(0).commit();
        MainActivity.startHome(this);
        startActivity(new Intent("com.lorbelia.loan.LOGIN"));
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivClose:
                EventBus.getDefault().post(new GestureVerifyEvent(source, false));
                finish();
                break;
            case R.id.tvForgetGesture:
                relogin();
                break;
            default:
                break;
        }
    }
}
