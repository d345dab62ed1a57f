/*
 * Shows a general error screen for the interactive step, with retry, optional back, and
 * contact-support actions. start stores the product number, channel and skip flag. initData reads
 * them back and shows the back button only for channel "1". Retry relaunches InteractiveActivity
 * with the stored values. Back fetches the user's identity data and routes to IdStartActivity or
 * IdResultActivity. Contact opens the chat screen.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;
import com.lorbelia.loan.loan.limit.binding.InteractiveErrorNormalPresenter;
import com.lorbelia.util.ChatLauncher;

import io.reactivex.functions.Consumer;

/**
 * 通用异常页面
 */

public class InteractiveErrorNormalActivity extends BaseActivity<InteractiveErrorNormalPresenter> {

    public String productNo;

    public String channel;

    public boolean skipAlipay;

    public static void start(Context context, String productNo, String channel, boolean skipAlipay) {
        Intent intent = new Intent(context, InteractiveErrorNormalActivity.class);
        intent.putExtra("productNo", productNo);
        intent.putExtra("channel", channel);
        intent.putExtra("skipAlipay", skipAlipay);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.tv_contact_kefu, R.id.tv_back, R.id.btn_again);
        this.productNo = getIntent().getExtras().getString("productNo");
        this.channel = getIntent().getExtras().getString("channel");
        // If the extra is missing, skipAlipay falls back to false.
        this.skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);
        // The back action is made visible only when the channel string is exactly "1". Null or any
        // other value leaves it hidden.
        if ("1".equals(channel)) {
            delegate.showBackButton();
        }
    }

    @Override
    protected Class<InteractiveErrorNormalPresenter> getDelegateClass() {
        return InteractiveErrorNormalPresenter.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_again:
                // The fourth argument is true, as on the other retry screen. The stored channel
                // and skip flag are forwarded.
                InteractiveActivity.start(this, productNo, channel, true, skipAlipay);
                finish();
                break;
            case R.id.tv_back:
                // Unlike InteractiveErrorIdActivity, back always queries the server here. It does
                // not first check whether IdResultActivity is present.
                verifyIdentity();
                break;
            case R.id.tv_contact_kefu:
                ChatLauncher.startChat(this);
                break;
        }
    }

    private void verifyIdentity() {
        showDefaultLoading();
        // The subscription is bound to DESTROY, so no result is handled after this activity is
        // destroyed.
        new LoanRepository().getUserInfo(new UserInfoReq())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp resp) throws Exception {
                        dismissDialog();
                        if (resp.success) {
                            // A successful response with null data only dismisses the loading
                            // dialog, and the user stays on this page.
                            if (resp.data != null) {
                                // An empty ID number restarts identity capture with "1" and "0".
                                // Otherwise the stored card fields are forwarded.
                                if (TextUtils.isEmpty(resp.data.idNo)) {
                                    IdStartActivity.start(context, productNo, "1", "0");
                                } else {
                                    // A throwaway Intent collects the card fields plus constant
                                    // callReason "0", channel "1" and status "1". Only its Bundle
                                    // is passed on.
                                    Intent intent = new Intent();
                                    intent.putExtra("FRONTURL", resp.data.reverseImgUrl);
                                    intent.putExtra("BACKURL", resp.data.frontImgUrl);
                                    intent.putExtra("CERTNO", resp.data.idNo);
                                    intent.putExtra("CERTNAME", resp.data.clientName);
                                    intent.putExtra("ADDRESS", resp.data.certificateAddress);
                                    intent.putExtra("PUBLISHDATE", resp.data.publishDate);
                                    intent.putExtra("INVALIDDATE", resp.data.invalidDate);
                                    intent.putExtra("productNo", productNo);
                                    intent.putExtra("callReason", "0");
                                    intent.putExtra("channel", "1");
                                    intent.putExtra("status", "1");
                                    IdResultActivity.start(context, intent.getExtras());
                                }

                                // Both branches end here, closing the start page and this page
                                // after the next page is launched.
                                AppManager.getInstance().finishActivity(InteractiveStartActivity.class);
                                finish();
                            }
                        } else {
                            showMessage(resp.errMsg);
                        }
                    }
                });
    }
}
