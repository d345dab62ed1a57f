/*
 * Shows a web page in the delegate's browser layout and exposes this activity to the page's
 * JavaScript, so the page can start a login and eligibility check. The act_checkUser bridge call
 * sends logged-out users to the login screen and ends early with event 100080 when
 * product.productState is below 6. Otherwise it runs checkRewardEligibility, which zips the
 * loan-record and activity-time responses, sums the qualifying loan amounts and posts 100100 or
 * 100090 before finishing. The back key, the toolbar close button and WebView pause, resume and
 * destroy all go through the same delegate browserLayout.
 */
package com.lorbelia.loan.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.home.model.vo.ActivityTimeReq;
import com.lorbelia.loan.home.model.vo.ActivityTimeResp;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.model.vo.SdhLoan;
import com.lorbelia.loan.home.page.BannerActivity;
import com.lorbelia.loan.loan.limit.util.CodeParser;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class BannerHdhActivity extends BaseActivity<BannerActivity> implements OnWebCallbackListener{

    /**
     * These fields are filled from the launch extras in onExtrasReady and read in initData and
     * act_checkUser. product must be non-null by the time the page calls act_checkUser, which
     * reads its productState directly.
     */
    private String webUrl;
    private String title;
    private ProductInfo product;
    private Gson gson;

    /**
     * The keys "webUrl", "title" and "product" must match the ones onExtrasReady reads back.
     */
    public static void start(Context context, ProductInfo product, String title, String url) {
        Intent intent = new Intent(context, BannerHdhActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("product", product);
        context.startActivity(intent);
    }

    @Override
    protected Class<BannerActivity> getDelegateClass() {
        return BannerActivity.class;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        super.onExtrasReady(bundle);
        webUrl = bundle.getString("webUrl");
        title = bundle.getString("title");
        product = bundle.getParcelable("product");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        super.initData();
        setTitle(StringUtil.nullToEmpty(title));
        gson = new Gson();
        ((BannerActivity) delegate).browserLayout.loadUrl(webUrl);
        ((BannerActivity) delegate).browserLayout.setOnWebCallbackListener(this);
        // Appends " wdph/" and the app version to the existing user agent, so every request the
        // page makes carries the app version. The activity is then exposed as jsBridge_WDPH, and
        // only methods marked @JavascriptInterface, such as act_checkUser, can be called through
        // it.
        String userAgent = ((BannerActivity) delegate).browserLayout.webView.getSettings().getUserAgentString();
        ((BannerActivity) delegate).browserLayout.webView.getSettings().setUserAgentString(userAgent + " wdph/" + AppInfo.INSTANCE.getAppVersion());
        ((BannerActivity) delegate).browserLayout.webView.addJavascriptInterface(this,"jsBridge_WDPH");
    }

    /**
     * WebView calls this on its own background thread, not the main thread. The login check comes
     * first, so a logged-out user never reaches the product state test or the network requests.
     */
    @JavascriptInterface
    public void act_checkUser(String userId,String token,String userName){
        if (!UserInfo.getInstance().isLoggedIn()) {
            startActivity(new Intent("com.lorbelia.loan.LOGIN"));
            finish();
            return;
        }

        // When productState is below 6, the reward check is skipped, 100080 is posted and the page
        // closes.
        if(product.productState < 6){
            EventBus.getDefault().post(new DataResult<>(100080));
            finish();
            return;
        }

        checkRewardEligibility();
    }

    /**
     * Shows the loading dialog, which both the success and error consumers dismiss. zip waits for
     * one response from each request before combining them, so the result always depends on both.
     */
    private void checkRewardEligibility() {
        showDefaultLoading();

        Observable.zip(
                requestLoanRecords(),
                requestActivityTime(),
                (loanRecordNewResp, activityTimeResp) -> {
                    SdhLoan sdhLoan = new SdhLoan();

                    // If the loan-record response failed or has no list, the SdhLoan is returned
                    // without setting amount.
                    if (loanRecordNewResp.success && loanRecordNewResp.data != null && loanRecordNewResp.data.dataList != null) {
                        int totalLoanAmount = 0;
                        long startTime = 0;
                        long endTime = 0;

                        // When the activity-time response is missing or either bound is 0,
                        // startTime and endTime both stay 0. Only records whose createTime is
                        // exactly 0 then fall inside the window.
                        if (activityTimeResp.success && activityTimeResp.data != null && activityTimeResp.data.activityStartTime != 0 && activityTimeResp.data.activityEndTime != 0) {
                            startTime = activityTimeResp.data.activityStartTime;
                            endTime = activityTimeResp.data.activityEndTime;
                        }

                        for (int i = 0; i < loanRecordNewResp.data.dataList.size(); i++) {
                            LoanRecordNewResp.LoanRecord loanRecord = loanRecordNewResp.data.dataList.get(i);
                            // A record counts only when all three tests pass: class code 13,
                            // createTime within [startTime, endTime] inclusive, and status "17" or
                            // "3". Example: two such records whose amounts round to 500 and 300
                            // give totalLoanAmount 800.
                            if (13 == CodeParser.toCode(loanRecord.productClass)) {
                                if (loanRecord.createTime >= startTime && loanRecord.createTime <= endTime) {
                                    if (loanRecord.status.equals("17") || loanRecord.status.equals("3")) {
                                        // If the rounded loanAmount cannot be parsed as an int,
                                        // the exception ends the zip with an error. The error
                                        // consumer only dismisses the loading dialog, so the page
                                        // stays open.
                                        totalLoanAmount += Integer.parseInt(StringUtil.roundToInteger(loanRecord.loanAmount));
                                    }
                                }
                            }
                        }
                        sdhLoan.amount = totalLoanAmount;
                    }

                    return sdhLoan;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<SdhLoan>) loanRecordNewResp -> {
                    dismissDialog();

                    if (loanRecordNewResp.amount > 0) {
                        EventBus.getDefault().post(new DataResult<>(100100));
                    } else {
                        EventBus.getDefault().post(new DataResult<>(100090));
                    }
                    finish();
                }, throwable -> dismissDialog());
    }

    /**
     * Each request gets a fresh RecordRepository and is bound to DESTROY, so leaving the activity
     * disposes it even while zip is still waiting for the other response.
     */
    private Observable<LoanRecordNewResp> requestLoanRecords() {
        return new RecordRepository()
                .queryLoanRecordNew(new LoanRecordNewReq(1))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<ActivityTimeResp> requestActivityTime() {
        return new RecordRepository()
                .queryActivityTime(new ActivityTimeReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onNavigationState(BackType backType) {
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar)toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    /**
     * Returning false leaves every URL for the WebView to load itself.
     */
    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        return false;
    }

    /**
     * The back key is always consumed and passed to browserLayout.goBack, so it never reaches the
     * default handling that would finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((BannerActivity) delegate).browserLayout.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != delegate && null != ((BannerActivity) delegate).browserLayout.webView) {
            ((BannerActivity) delegate).browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != delegate && null != ((BannerActivity) delegate).browserLayout.webView) {
            ((BannerActivity) delegate).browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after clearCache, removeAllViews and destroy, so the null checks in
        // onPause and onResume skip a destroyed view.
        if (null != delegate && null != ((BannerActivity) delegate).browserLayout.webView) {
            ((BannerActivity) delegate).browserLayout.webView.clearCache(true);
            ((BannerActivity) delegate).browserLayout.webView.removeAllViews();
            ((BannerActivity) delegate).browserLayout.webView.destroy();
            ((BannerActivity) delegate).browserLayout.webView = null;
        }
    }
}
