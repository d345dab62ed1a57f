/*
 * Runs a web-based authorization page for a product and turns its outcome into a backend result.
 * initData reads the launch extras and loads the URL into the delegate's browser layout, which
 * reports back through the OnWebCallbackListener methods. When a navigated URL contains the marker
 * host, requestAlipayResult queries the result. A result of "0" leads to requestAlipayAuth with
 * the product number, and success posts an event, finishes AlipayStartActivity and closes this
 * screen. Each outcome sends an analytics point timed from the start time passed in, and the
 * pause, resume and destroy hooks keep the web view in step with the activity.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.base.AppManager;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.analytics.ApplyPointApi;
import com.lorbelia.loan.loan.limit.binding.AlipayActivity;
import com.lorbelia.loan.loan.limit.model.AlipayRepository;
import com.lorbelia.loan.loan.limit.model.vo.AlipayAuthReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultResp;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

/**
 * 芝麻认证WebActivity
 */

public class AlipayWebActivity extends BaseActivity<AlipayActivity> implements OnWebCallbackListener {

    /**
     * Loaded once in loadWebView; startTime is the baseline every analytics gap time is measured
     * from.
     */
    protected String url;
    private String productNo;
    private long startTime;
    //跳转类型，10：贷款直达
    private int creditStatus;
    protected boolean pageEnabled = true;

    /**
     * 跳转芝麻认证WebView
     */
    public static void start(Context ctx, String productNo, String url, long sTime, int creditStatus) {
        // These extra keys must match the ones read back in initData.
        Intent intent = new Intent(ctx, AlipayWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("productNo", productNo);
        intent.putExtra("STARTTIME", sTime);
        intent.putExtra("creditStatus", creditStatus);
        ctx.startActivity(intent);
    }

    @Override
    protected Class<AlipayActivity> getDelegateClass() {
        return AlipayActivity.class;
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化WebView
        url = getIntent().getExtras().getString("URL");
        productNo = getIntent().getExtras().getString("productNo");
        creditStatus = getIntent().getExtras().getInt("creditStatus");
        // Defaults to 0 when the extra is missing, so gap times then equal the full current epoch
        // milliseconds rather than an elapsed time.
        startTime = getIntent().getLongExtra("STARTTIME", 0);
        loadWebView();

        //[统计 - 埋点] 开始
        PointPref.getInstance().recordNow("startAliPay");
    }

    private void loadWebView() {
        // The listener routes navigation callbacks (onOverrideUrl, onNavigationState) from the
        // browser layout into this activity.
        delegate.browserLayout.loadUrl(url);
        delegate.browserLayout.setOnWebCallbackListener(this);
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button steps back through web history; only the close button leaves the
        // activity.
        switch (v.getId()) {
            case R.id.toolbar_back:
                //选择后退上一步事件
                delegate.browserLayout.goBack();
                break;
            case R.id.toolbar_webClose:
                //选择关闭事件
                finish();
                break;
        }
    }

    /**
     * 点击设备上的返回键进行页面后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every hardware back press is consumed and sent to web history, so the device back key
        // never closes this screen by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回操作
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationState(BackType backType) {
        //显示叉叉，控制后退按钮作用
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        // Returning true keeps the web view from loading the marker URL; all other URLs return
        // false and load normally.
        boolean handled = true;
        AppLog.log("芝麻：%s", url);
        // This is a substring match, so the marker may appear anywhere in the URL, including in a
        // query parameter.
        if (url.contains("www.lender.example")) {
            //芝麻授权结束，超找结果
            requestAlipayResult();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * 查询芝麻结果
     */
    private void requestAlipayResult() {
        // This loading dialog spans both requests; each terminal branch in this method,
        // handleAuthResult and requestAlipayAuth dismisses it.
        showDefaultLoading();
        //创建请求
        AlipayResultReq resultReq = new AlipayResultReq();
        //请求查询结果接口
        new AlipayRepository().requestAlipayResult(resultReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AlipayResultResp>() {
                    @Override
                    public void accept(AlipayResultResp resultResp) throws Exception {
                        // A successful response with null data passes null on, and
                        // handleAuthResult treats null as a failure.
                        if (resultResp.success) {
                            //返回数据正确，判断芝麻授权
                            handleAuthResult(resultResp.data == null ? null : resultResp.data.result);
                        } else {
                            dismissDialog();
                            showMessage(resultResp.errMsg);
                            //[统计 - 渠道] 芝麻授权失败
                            long gapTime = System.currentTimeMillis() - startTime;
                            // A creditStatus of 10 selects the loan point code; any other value
                            // selects the credit code.
                            ApplyPointApi.getInstance().pointAlipay(false, resultResp.errMsg, creditStatus == 10 ? PointCodeDicEnum.ZMXYDYYY_LOAN.getCodeValue() : PointCodeDicEnum.ZMXYDYYY_CREDIT.getCodeValue(), false, gapTime);

                            //发生错误，返回上一层页面
                            finish();
                        }
                    }
                });
    }

    /**
     * 处理芝麻认证结果
     */
    private void handleAuthResult(String result) {
        // Only the exact string "0" counts as authorized; null or any other value takes the
        // failure path.
        if (TextUtils.equals(result, "0")) {
            //确认授权芝麻成功，再次请求后台接口，查询芝麻授权
            requestAlipayAuth();
        } else {
            dismissDialog();
            showMessage("授权失败");
            //[统计 - 渠道] 芝麻授权失败
            long gapTime = System.currentTimeMillis() - startTime;
            ApplyPointApi.getInstance().pointAlipay(false, "授权失败", creditStatus == 10 ? PointCodeDicEnum.ZMXYDYYY_LOAN.getCodeValue() : PointCodeDicEnum.ZMXYDYYY_CREDIT.getCodeValue(), false, gapTime);

            //授权不成功，返回上一层页面
            finish();
        }
    }

    /**
     * 请求芝麻授权接口
     */
    private void requestAlipayAuth() {
        //创建请求
        AlipayAuthReq authReq = new AlipayAuthReq(productNo);
        //请求查询结果接口
        new AlipayRepository().requestAlipayAuth(authReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SuperResp>() {
                    @Override
                    public void accept(SuperResp authResp) throws Exception {

                        // The dialog is dismissed before branching because both outcomes end the
                        // flow's loading state.
                        dismissDialog();
                        //[统计 - 渠道] 芝麻授权结果
                        long gapTime = System.currentTimeMillis() - startTime;
                        // The point is reported for success and failure alike, with the server's
                        // success flag and message.
                        ApplyPointApi.getInstance().pointAlipay(authResp.success, authResp.errMsg, creditStatus == 10 ? PointCodeDicEnum.ZMXYDYYY_LOAN.getCodeValue() : PointCodeDicEnum.ZMXYDYYY_CREDIT.getCodeValue(), false, gapTime);
                        if (authResp.success) {
                            //授权成功，并返回
                            showMessage("芝麻授权成功");
                            //发消息给原界面
                            EventBus.getDefault().post(new DataResult<>(4));
                            //关闭其他页面
                            AppManager.getInstance().finishActivity(AlipayStartActivity.class);
                            //返回页面
                            finish();
                        } else {
                            // Unlike the other failure paths, this one leaves the user on the page
                            // rather than finishing it.
                            showMessage(authResp.errMsg);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check is needed because onDestroy sets webView to null.
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null && delegate.browserLayout.webView != null) {
            // Cache is cleared, child views are removed, the view is destroyed, and the reference
            // is then nulled so later lifecycle checks skip it.
            delegate.browserLayout.webView.clearCache(true);
            delegate.browserLayout.webView.removeAllViews();
            delegate.browserLayout.webView.destroy();
            delegate.browserLayout.webView = null;
        }
    }
}
