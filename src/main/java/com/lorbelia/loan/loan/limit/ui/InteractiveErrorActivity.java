/*
 * Shows a retry-or-exit screen after the interactive step fails. start puts the product number,
 * channel and skip flag into the intent, and initData reads them back and wires both buttons.
 * Retry relaunches InteractiveActivity with those same values. Exit closes the start page and the
 * step-five page through AppManager, then finishes this page.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.binding.InteractiveErrorPresenter;

/**
 * 交互异常页面
 */

public class InteractiveErrorActivity extends BaseActivity<InteractiveErrorPresenter> {

    public String productNo;

    public String channel;

    public boolean skipAlipay;

    /**
     * The extra keys written here must match the keys read in initData.
     */
    public static void start(Context context, String productNo, String channel, boolean skipAlipay) {
        Intent intent = new Intent(context, InteractiveErrorActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_again, R.id.btn_exit);
        this.productNo = getIntent().getExtras().getString("productNo");
        // If the extra is missing, skipAlipay falls back to false.
        this.skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        this.channel = getIntent().getExtras().getString("channel");
    }

    @Override
    protected Class<InteractiveErrorPresenter> getDelegateClass() {
        return InteractiveErrorPresenter.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_exit:
                AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                AppManager.getInstance().finishActivity(ApplyLimitStep5Activity.class);
                finish();
                break;
            case R.id.btn_again:
                // The fourth argument is true here, while InteractiveStartActivity passes false
                // for a first attempt. The stored channel and skip flag are forwarded unchanged.
                InteractiveActivity.start(this, productNo, channel, true,skipAlipay);
                finish();
                break;
        }

    }
}
