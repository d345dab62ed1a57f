/*
 * Runs a two-step gesture setup. The first drawing of at least four cells is kept, and the second
 * must equal it. A match that also differs from the stored gesture is hashed and saved to
 * preferences. The pattern listener sends each drawing to updateStatus, which updates the note,
 * indicator, pattern view and skip button, and may post a StatusRunnable that restores the prompt
 * after 1500 ms. The pattern field carries the first drawing between the two steps. Every exit
 * posts a GestureSettingEvent with the launch source, and source 5 also opens the home screen.
 */
package com.lorbelia.loan.user.gesture.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.pref.LoanPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.ui.MainActivity;
import com.lorbelia.loan.user.gesture.event.GestureSettingEvent;
import com.lorbelia.loan.user.gesture.util.PatternUtils;
import com.lorbelia.loan.user.gesture.view.GestureSettingView;
import com.lorbelia.loan.user.gesture.widget.DialogGestureSuccess;
import com.lorbelia.loan.user.gesture.widget.LockPatternView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;

/**
 * 手势设置
 *
 */
public class GestureSettingActivity extends BaseGestureActivity<GestureSettingView> {
    /**
     * Launch source from the intent extra, 5 when the extra is absent; 5 adds a skip confirmation
     * and a return home.
     */
    private int source;

    /**
     * First drawing; null means step one is still pending. It is compared with List.equals, so the
     * same cells in the same order are needed.
     */
    private List<LockPatternView.Cell> pattern = null;

    // 手势密码事件监听
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> gesture) {
            // Example: a 3-cell first drawing gives LESSERROR and leaves pattern null, while a
            // 4-cell one is copied, so later changes to the passed list cannot alter it, and moves
            // on to confirmation.
            if (pattern == null && gesture.size() >= 4) {
                pattern = new ArrayList<>(gesture);
                updateStatus(Status.CORRECT, gesture);
            } else if(pattern == null && gesture.size() < 4) {
                updateStatus(Status.LESSERROR, gesture);
            } else if (pattern != null) {
                if (pattern.equals(gesture)) {
                    // A confirmed gesture equal to the already saved one is rejected. When nothing
                    // is saved, verifyPattern returns false and the gesture is accepted.
                    if(PatternUtils.verifyPattern(gesture, LoanPref.getInstance().getGesturePassword())) {
                        updateStatus(Status.RESETEQUAL, gesture);
                    } else {
                        updateStatus(Status.CONFIRMCORRECT, gesture);
                    }
                } else {
                    updateStatus(Status.CONFIRMERROR, gesture);
                }
            }
        }

        @Override
        public void onPatternCleared() {
            // Resets both the drawn cells and the display mode so that the next drawing starts
            // from a clean view.
            delegate.getPatternView().clearPattern();
            delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, GestureSettingActivity.class));
    }

    public static void startWithSource(Context context, int source) {
        Intent intent = new Intent(context, GestureSettingActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; start() puts no extra, so it gets the default 5.
        source = getIntent().getIntExtra("source", 5);
    }

    @Override
    protected void initData() {
        super.initData();
        // Close and skip/reset share onClick; the pattern listener is attached here, after the
        // delegate exists.
        delegate.setOnClickListeners(this, R.id.ivClose, R.id.tvStepSkip);
        delegate.getPatternView().setOnPatternListener(patternListener);
    }

    @Override
    protected Class<GestureSettingView> getDelegateClass() {
        return GestureSettingView.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivClose:
                exitSetting();
                break;
            // The same button skips during step one and resets to step one once a first pattern
            // exists, matching the label set in CORRECT.
            case R.id.tvStepSkip:
                if (pattern == null) {
                    exitSetting();
                } else {
                    resetSetting();
                }
                break;
        }
    }

    private void exitSetting() {
        // Source 5 asks for confirmation first, then opens home, posts the failure event and
        // finishes; other sources post the event and finish at once.
        if(source == 5) {
            showConfirmAlert(getString(R.string.skip_setting_gesture), getString(R.string.btn_sure), () -> {
                MainActivity.startHome(GestureSettingActivity.this);
                EventBus.getDefault().post(new GestureSettingEvent(source, false));
                finish();
            });
        } else {
            EventBus.getDefault().post(new GestureSettingEvent(source, false));
            finish();
        }
    }

    private void resetSetting() {
        // Returns to step one by dropping the kept pattern, clearing the indicator and hiding the
        // button until a first pattern is drawn again.
        pattern = null;
        delegate.getIndicator().setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
        TextView tvStepSkip = (TextView) delegate.getView(R.id.tvStepSkip);
        tvStepSkip.setVisibility(View.GONE);
        tvStepSkip.setText(R.string.gesture_step_skip);
    }

    @Override
    protected boolean isWrapperEnabled() {
        return false;
    }

    private void updateStatus(Status status, List<LockPatternView.Cell> gesture) {
        // Text and color come from the Status; the switch below then applies the side effects of
        // each state.
        TextView tvGestureNote = (TextView) delegate.getView(R.id.tvGestureNote);
        tvGestureNote.setText(status.strId);
        tvGestureNote.setTextColor(ResourceUtils.getColor(status.colorId));

        switch (status) {
            case DEFAULT:
                pattern = null;
                delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                // Shows the button with its reset label and puts the kept first pattern on the
                // indicator.
                TextView tvStepSkip = (TextView) delegate.getView(R.id.tvStepSkip);
                tvStepSkip.setVisibility(View.VISIBLE);
                tvStepSkip.setText(R.string.gesture_reset);
                delegate.updateIndicator(pattern);
                delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                ViewUtil.shakeView(tvGestureNote);
                delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case RESETEQUAL:
                ViewUtil.shakeView(tvGestureNote);
                // Discards the first pattern so the user starts over; after 1500 ms, the same
                // delay given to setDelayTime, the note shows the DEFAULT text.
                pattern = null;
                delegate.updateIndicator(null);
                delegate.getPatternView().setPattern(LockPatternView.DisplayMode.ERROR);
                delegate.getPatternView().setDelayTime(1500l);
                delegate.getPatternView().postDelayed(new StatusRunnable(Status.DEFAULT), 1500l);
                break;
            case CONFIRMERROR:
                ViewUtil.shakeView(tvGestureNote);
                // Keeps the first pattern so step two can be retried; after 1500 ms only the
                // note's text and color return to the CORRECT prompt.
                delegate.getPatternView().setPattern(LockPatternView.DisplayMode.ERROR);
                delegate.getPatternView().setDelayTime(1500l);
                delegate.getPatternView().postDelayed(new StatusRunnable(Status.CORRECT), 1500l);

                break;
            case CONFIRMCORRECT:
                // Saves before the dialog and timer, so the gesture stays stored even if the
                // activity is destroyed before the timer fires.
                saveGesture(gesture);
                delegate.getPatternView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                showSuccessAndExit();
                break;
        }
    }

    private void showSuccessAndExit() {
        DialogGestureSuccess dialog = new DialogGestureSuccess();
        // The 2-second timer is bound to DESTROY, so if the activity is destroyed first, the
        // dismiss, the success event and finish never run.
        dialog.show(getFragmentManager(), "gesture_success");
        //延时关闭
        Flowable.timer(2L, TimeUnit.SECONDS).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dialog.dismiss();
                        EventBus.getDefault().post(new GestureSettingEvent(source, true));
                        // The success event is posted for every source; only source 5 also opens
                        // home before finishing.
                        if(source == 5) {
                            MainActivity.startHome(GestureSettingActivity.this);
                        }
                        GestureSettingActivity.this.finish();
                    }
                });
    }

    private void saveGesture(List<LockPatternView.Cell> gesture) {
        String gesstureCode = PatternUtils.encodePattern(gesture);
        // Stores the hash and turns the gesture lock on in one commit.
        LoanPref.getInstance().setGesturePassword(gesstureCode).setGestureOn(true).commit();
    }

    /**
     * Delayed reset of only the note's text and color; the delegate check skips the update when no
     * delegate is set.
     */
    private class StatusRunnable implements Runnable {
        private Status status;
        public StatusRunnable(Status status) {
            this.status = status;
        }

        @Override
        public void run() {
            if(delegate != null) {
                TextView tvGestureNote = (TextView) delegate.getView(R.id.tvGestureNote);
                tvGestureNote.setText(status.strId);
                tvGestureNote.setTextColor(ResourceUtils.getColor(status.colorId));
            }
        }
    }
}
