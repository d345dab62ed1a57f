/*
 * Start page for Zhima credit authorization. Two static launchers pass productNo, skipAlipay,
 * creditStatus and isClose as Intent extras, which onExtrasReady copies into fields. "Next"
 * requests an authorization URL and, on success, opens AlipayWebActivity with the product, URL,
 * start time and creditStatus. It then finishes unless isClose is false. "Skip", which is visible
 * only when skipAlipay is true, asks for confirmation, then sends a skip authorization request and
 * reports the elapsed time to analytics. Each network call shows a loading dialog and is bound to
 * DESTROY. Each result handler dismisses the dialog first.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.ViewUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.binding.AlipayStartActivity2;
import com.lorbelia.loan.loan.limit.model.AlipayRepository;
import com.lorbelia.loan.loan.limit.model.vo.AlipayAuthReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayUrlReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayUrlResp;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：芝麻授信开始页
 */
public class AlipayStartActivity extends BaseActivity<AlipayStartActivity2> {

    /**
     * Launches with a product number. It sets no isClose extra, so the page falls back to the
     * default of true and closes after opening the web page.
     */
    public static void startForProduct(Context context, String productId, boolean skipAlipay, int creditStatus) {
        Intent intent = new Intent(context, AlipayStartActivity.class);
        intent.putExtra("productNo", productId);
        intent.putExtra("skipAlipay", skipAlipay);
        intent.putExtra("creditStatus", creditStatus);
        context.startActivity(intent);
    }

    /**
     * Launches without a productNo extra, so productNo stays null, and both later requests are
     * sent with a null product.
     */
    public static void startForClose(Context context, boolean skipAlipay, boolean isClose, int creditStatus) {
        Intent intent = new Intent(context, AlipayStartActivity.class);
        intent.putExtra("skipAlipay", skipAlipay);
        intent.putExtra("creditStatus", creditStatus);
        intent.putExtra("isClose", isClose);
        context.startActivity(intent);
    }

    private String productNo;           //产品id
    private boolean skipAlipay;
    private int creditStatus;
    private boolean isClose;            //进芝麻授信页面是否表示关闭当前页面
    /**
     * Set when the activity object is created. It is both the start time passed to
     * AlipayWebActivity and the base of the elapsed time reported in onAuthResult.
     */
    private long startTimeMillis = System.currentTimeMillis();          //授信存储开始时间

    @Override
    protected Class<AlipayStartActivity2> getDelegateClass() {
        return AlipayStartActivity2.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_next, R.id.btn_skip);
        // The skip button shows only when skipAlipay, read from the extras, is true.
        ViewUtil.setVisible(delegate.getView(R.id.btn_skip), skipAlipay);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
        skipAlipay = extras.getBoolean("skipAlipay");
        creditStatus = extras.getInt("creditStatus");
        // Defaults to true when the extra is absent, so only a caller that passes isClose=false
        // keeps this page open under the web page.
        isClose = extras.getBoolean("isClose",true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                requestAlipayUrl();
                break;
            case R.id.btn_skip:
                // Skipping needs confirmation, and requestAlipayAuth runs only from the alert's
                // negative listener.
                showAlertWithCancel(ResourceUtils.getString(R.string.alipay_credit_alert_tips),
                    ResourceUtils.getString(R.string.btn_cancel), null, ResourceUtils.getString(R.string.skip),
                    new WDAlert.OnNegativeListener() {
                        @Override
                        public void onNegative() {
                            requestAlipayAuth();
                        }
                    });
                break;
        }
    }

    /** 请求芝麻授信链接 */
    private void requestAlipayUrl() {
        showDefaultLoading();
        new AlipayRepository().requestAlipayUrl(new AlipayUrlReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAlipayUrlResult((AlipayUrlResp) o);
                    }
                });
    }

    private void onAlipayUrlResult(AlipayUrlResp resp) throws Exception {
        dismissDialog();
        // On success, resp.data.url is the page to open. Error 999998 gets a fixed message, and
        // every other failure shows the server's errMsg.
        if (resp.success) {
            AlipayWebActivity.start(this,productNo, resp.data.url, startTimeMillis,creditStatus);
            if (isClose) finish();
        } else if (TextUtils.equals(resp.errCode, "999998")) {
            showMessage("该商户号暂未开通此功能");
        } else {
            showMessage(resp.errMsg);
        }
    }

    /** 跳过蚂蚁金服芝麻信用授权 */
    private void requestAlipayAuth() {
        showDefaultLoading();
        // The true flag marks this authorization request as a skip.
        new AlipayRepository().requestAlipayAuth(new AlipayAuthReq(productNo, true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onAuthResult((SuperResp) o);
                    }
                });
    }

    private void onAuthResult(SuperResp resp) throws Exception {
        dismissDialog();
        // Elapsed milliseconds since this activity was created. If the activity was created at
        // 1000 and the result arrives at 4500, 3500 is reported.
        long credid = System.currentTimeMillis()-startTimeMillis;
        // creditStatus 10 reports under the loan point code, and every other status reports under
        // the credit code. The point is recorded whether or not the skip succeeded.
        ApplyPointApi.getInstance().pointAlipay(resp.success, resp.errMsg,creditStatus==10? PointCodeDicEnum.ZMXYDYYY_LOAN.getCodeValue():PointCodeDicEnum.ZMXYDYYY_CREDIT.getCodeValue(),true,credid);
        if (resp.success) {
            showMessage("您已成功跳过芝麻授信");
            //更新授信项,并关闭当前页面
            EventBus.getDefault().post(new DataResult<>(11));
            finish();
        } else {
            showMessage(resp.errMsg);
        }
    }

}
