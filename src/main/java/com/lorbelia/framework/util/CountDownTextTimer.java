package com.lorbelia.framework.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorbelia.framework.R;

/**
 * 获取验证码按钮的倒计时：60秒内按钮不可点击并显示剩余秒数，结束后恢复
 */
public class CountDownTextTimer extends CountDownTimer {

    private static final long TOTAL_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    private TextView textView;

    public CountDownTextTimer(TextView textView) {
        super(TOTAL_MILLIS, INTERVAL_MILLIS);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText(ResourceUtils.getFormattedString(R.string.utils_count_down_format,
                (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(R.string.utils_count_down_resend);
    }
}
