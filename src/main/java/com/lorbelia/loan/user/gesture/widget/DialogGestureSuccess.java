package com.lorbelia.loan.user.gesture.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDBaseAlert;

/**
 * 成功提示弹窗：图标加一行文字。参数 "content" 给出文字，没有时显示默认的设置成功
 */
public class DialogGestureSuccess extends WDBaseAlert {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gesture_success;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString("content") != null) {
            ((TextView) view.findViewById(R.id.tvSuccessContent)).setText(arguments.getString("content"));
        }
    }
}
