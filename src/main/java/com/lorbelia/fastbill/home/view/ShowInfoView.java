/*
 * Holds the text view of the info layout. initViews must run before setInfo, which leaves the
 * current text unchanged when given null or empty input.
 */
package com.lorbelia.fastbill.home.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class ShowInfoView extends BaseDelegate {

    private TextView infoText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_info;
    }

    @Override
    public void initViews() {
        infoText = (TextView) getView(R.id.tv_info);
    }

    public void setInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            infoText.setText(info);
        }
    }
}
