/*
 * Shows the result of a credit application and sends the user on from it. The launching intent
 * carries productId, productNo, channel and skipAlipay, plus a "data" response that initData hands
 * to the presenter for display. initData also closes any product detail screens still open. For
 * channel 13 it also fires an HzSDK trigger, and the listener field handles share clicks from that
 * SDK's web view. Back posts a HomePlaceholder event, and the loan button passes the same product
 * and channel values on to LoanActivity.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.bean.HzSDKAppLinksBuilder;
import com.hdhz.hezisdk.bean.HzSDKBean;
import com.hdhz.hezisdk.listener.HzSDKListener;
import com.hdhz.hezisdk.views.HzSDKTriggerView;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.placeholder.HomePlaceholder;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.binding.ApplyResultPresenter;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.product.ui.ProductDetailActivity;
import com.lorbelia.loan.product.ui.ProductInformationH5Activity;
import com.lorbelia.mobile.share.ShareBuilder;
import com.lorbelia.util.ChatLauncher;

import org.greenrobot.eventbus.EventBus;

public class ApplyResultActivity extends BaseActivity<ApplyResultPresenter> {

    private CreditResultResp.Response response;
    private String productId;
    private String productNo;
    private int channel;
    private boolean skipAlipay;

    @Override
    protected Class<ApplyResultPresenter> getDelegateClass() {
        return ApplyResultPresenter.class;
    }

    /**
     * Writes channel and skipAlipay into the caller's own Bundle, so the caller's Bundle is
     * changed; initData reads them back under the same keys.
     */
    public static void startWithChannel(Context context, Bundle bundle, int channel, boolean skipAlipay) {
        Intent intent = new Intent(context, ApplyResultActivity.class);
        bundle.putInt("channel", channel);
        bundle.putBoolean("skipAlipay", skipAlipay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Without a "channel" extra, initData's getInt yields 0 and skipAlipay falls back to false, so
     * no HzSDK trigger is shown.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ApplyResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both start methods always attach extras, which is what lets getExtras() be used here
        // without a check.
        productId = getIntent().getExtras().getString("productId");
        productNo = getIntent().getExtras().getString("productNo");
        channel = getIntent().getExtras().getInt("channel");
        skipAlipay = getIntent().getExtras().getBoolean("skipAlipay", false);

        // A missing "data" key gives null, and that null is passed straight to showResult.
        response = (CreditResultResp.Response) getIntent().getExtras().get("data");

        delegate.showResult(response, ApplyResultActivity.this);

        // Closes the product pages so that leaving this result screen does not land back on them.
        AppManager.getInstance().finishActivity(ProductDetailActivity.class);
        AppManager.getInstance().finishActivity(ProductInformationH5Activity.class);

        if (channel == 13)  {
            showHzSdkTrigger();
        }
    }

    @Override
    protected boolean isBackBlocked() {
        // Posts the home event and closes the step-5 screen, then returns false so the back press
        // is not reported as blocked.
        EventBus.getDefault().post(new HomePlaceholder());
        AppManager.getInstance().finishActivity(ApplyLimitStep5Activity.class);
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_jump_to_kefu:
                ChatLauncher.startChat(this);
                break;
            case R.id.btn_loan:
                // Uses the values read in initData, then finishes so that backing out of the loan
                // screen skips this result.
                LoanActivity.start(this, productId, productNo, channel, skipAlipay);
                finish();
                break;
        }
    }


    private void showHzSdkTrigger() {
        // A logged-in user is identified by system id; otherwise the same fixed number string set
        // as the mobile below is used.
        String userName = UserInfo.getInstance().isLoggedIn() ? UserInfo.getInstance().getSystemId() : "13800138001";

        HzSDKBean hzSDKBean = new HzSDKBean();
        hzSDKBean.setEvent("credit_result");
        hzSDKBean.setUserName(userName);
        hzSDKBean.setMobile("13800138001");
        hzSDKBean.setIconAutoPullOver(true);
        hzSDKBean.setIconAutoHidden(true);
        hzSDKBean.setIconAutoTransparent(true);
        // The listener is a field set up at construction, so it already exists when initData
        // reaches this call.
        hzSDKBean.setHzSDKListener(hzSdkListener);
        HzSDK.getInstance().trigger(this, hzSDKBean);
    }


    private HzSDKListener hzSdkListener = new HzSDKListener() {

        @Override
        public void onWebViewShareClick(Context context, String url, String title, String content, String imageUrl, String extra) {

            new HzSDKAppLinksBuilder()
                    .build(context)
                    .configScheme("hzsdk://")
                    .buildUrl(url);
            new ShareBuilder()
                    .setTitle(title)
                    .setShareUrl(url)
                    .setText(content)
                    .setSite(getString(R.string.app_name))
                    .setImageUrl(imageUrl)
                    .share(context);
        }

        @Override
        public boolean dismissWithTrigger(boolean autoDismiss, HzSDKTriggerView triggerView) {
            return false;
        }

        @Override
        public void onWebViewFinish() {
        }

        @Override
        public void requestError(String msg) {
            super.requestError(msg);
        }

        @Override
        public boolean onWebViewOpen(Context context, String url) {

            // Returns true for every URL the SDK opens.
            return true;
        }
    };

}
