/*
 * Shows a product's web page in an embedded browser with pull-to-refresh, and routes the credit
 * button to login, document supplement or an application flow. The productInfo field is shared
 * state: it starts from the launching intent, is replaced whenever refreshProduct succeeds (on
 * every resume and every pull), and all routing decisions read whichever version is current. The
 * credit path runs checkCanApply first, then branches by product class into goToLimitStep5,
 * queryAdmittanceAndRoute or goToApplyStep5, which end at the amount-entry screen or the step-5
 * screen. The back key is handed to the web page's history instead of closing the screen.
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.attachment.ui.RetreatingPartsAttachmentActivity;
import com.lorbelia.loan.common.util.FlagUtil;
import com.lorbelia.loan.home.analytics.HomeAnalytics;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.product.ProductStateHelper;
import com.lorbelia.loan.loan.limit.util.CodeParser;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyReq;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoResp;
import com.lorbelia.loan.loan.limit.ui.ApplyAmountActivity;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.model.vo.ProductResp;
import com.lorbelia.loan.product.ui2.ProductInformationH5Page;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description: 产品信息页面
 */
public class ProductInformationH5Activity extends BaseActivity<ProductInformationH5Page> implements MaterialSwipeRefreshLayout.RefreshListener, OnWebCallbackListener {

    /**
     * Starts as the parcelable passed to start and is replaced by each successful refreshProduct
     * result, so button routing always uses the latest fetched state.
     */
    private ProductInfo productInfo;
    /**
     * Created lazily on the first refreshProduct call and reused for every later refresh.
     */
    private ProductInfoRepository productInfoRepository;

    /**
     * The product travels as a parcelable under the "content" key, which onExtrasReady reads back.
     */
    public static void start(Context context, ProductInfo productInfo) {
        Intent intent = new Intent(context, ProductInformationH5Activity.class);
        intent.putExtra("content", productInfo);
        context.startActivity(intent);
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected Class<ProductInformationH5Page> getDelegateClass() {
        return ProductInformationH5Page.class;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        productInfo = (ProductInfo) bundle.getParcelable("content");
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.creditButton.setOnClickListener(this);
        delegate.bindState(productInfo);
        delegate.browserLayout.setOnWebCallbackListener(this);

        delegate.refreshLayout.setOnRefreshListener(this);
        // Reports the child as scrollable while the web view is scrolled down, so a pull only
        // starts a refresh when the web content is at its top.
        delegate.refreshLayout.setOnChildScrollUpCallback(new MaterialSwipeRefreshLayout.ChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(MaterialSwipeRefreshLayout parent, View child) {
                return delegate.browserLayout.webView.getScrollY() > 0;
            }
        });

        // nullToEmpty keeps the title from being set to null when the product has no name.
        setTitle(StringUtil.nullToEmpty(productInfo.productName));
        loadUrl();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the URL of the productInfo already held; the extras of the new intent are not
        // read here.
        loadUrl();
    }

    private void loadUrl() {
        delegate.browserLayout.loadUrl(StringUtil.nullToEmpty(productInfo.url));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Repeated taps inside the filter's window are dropped, so one tap cannot start two
        // requests or two screens.
        if (ClickFilter.getInstance().isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_credit:
                // Guests are sent to the login screen through the implicit
                // "com.lorbelia.loan.LOGIN" action, and no routing happens.
                if (!isLoggedIn()) {
                    startActivity(new Intent("com.lorbelia.loan.LOGIN"));
                    return;
                }
                // State 4 with supplementFlag "1" opens document supplement. State 3 skips the
                // eligibility check and goes straight to step 5. Every other state runs
                // checkCanApply.
                if (productInfo.productState == 4 && TextUtils.equals(productInfo.supplementFlag, "1")) {//待补件
                    RetreatingPartsAttachmentActivity.start(context, productInfo.productNo);
                } else if (productInfo.productState == 3) {
                    goToApplyStep5();
                } else {
                    if (productInfo != null) {
                        HomeAnalytics.getInstance().trackApplyContinue(productInfo.productId);
                    }
                    checkCanApply();
                }
                break;
        }
    }

    /**
     * <p>判断用户是否已登录</p>
     */
    private boolean isLoggedIn() {
        return UserInfo.getInstance().isLoggedIn();
    }

    private void checkCanApply() {
        // The loading dialog is dismissed at the start of the response handler, on both success
        // and failure.
        showDefaultLoading();
        CreditRepository repository = new CreditRepository();

        IfCanCreditApplyReq req = new IfCanCreditApplyReq(productInfo.productId);
        repository.checkCreditApply(req).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(resp -> {
            dismissDialog();
            if (resp.success) {
                // Only an enabled ifCanCreditApply flag continues the flow; otherwise the server's
                // reason is shown in a confirm dialog.
                if (FlagUtil.isEnabled(resp.data.ifCanCreditApply)) {
                    // Product classes "16" and "17" need an admittance lookup, and any other class
                    // goes directly to step 5. Inside, toCode(productClass) equal to 17 goes to
                    // goToLimitStep5, and every other value goes to queryAdmittanceAndRoute.
                    if (TextUtils.equals(String.valueOf(16), productInfo.productClass) || TextUtils.equals(String.valueOf(17), productInfo.productClass)) {
                        if (17 == CodeParser.toCode(productInfo.productClass)) {
                            goToLimitStep5();
                        } else {
                            queryAdmittanceAndRoute();
                        }
                    } else {
                        goToApplyStep5();
                    }

                } else {
                    showConfirmAlert(resp.data.reason, getString(R.string.btn_confirm), null);
                }
            } else {
                showConfirmAlert(resp.errMsg, getString(R.string.btn_confirm), null);
            }
        });
    }

    /**
     * Asks for the admittance amount and picks the next screen. An empty or non-positive
     * applyAmount such as "0" gives 0 <= 0 and opens amount entry. An amount such as "5000" opens
     * step 5 with policy. A failed request only shows the error message.
     */
    private void goToLimitStep5() {

        CreditRepository repository = new CreditRepository();
        ProAdmittanceInfoReq req = new ProAdmittanceInfoReq(productInfo.productNo);
        repository.queryProAdmittanceInfo(req).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(resp -> {
            if (resp.success) {
                if (StringUtil.isEmpty(resp.data.applyAmount) || StringUtil.parseBigDecimal(resp.data.applyAmount).floatValue() <= 0) {
                    goToApplyAmount();
                } else {
                    ApplyLimitStep5Activity.startWithPolicy(context, productInfo.productId, productInfo.productNo, productInfo.productName, CodeParser.toCode(productInfo.productClass), "", productInfo.skipAlipayAuth);
                }
            } else {
                showMessage(resp.errMsg);
            }
        });
    }

    private void goToApplyAmount() {
        // The last analytics argument is true here and false in goToApplyStep5, telling the two
        // start points apart.
        HomeAnalytics.getInstance().trackApplyStart(productInfo.productId,
                productInfo.isWhite, false, "", true);

        ApplyAmountActivity.start(context, productInfo.productId, productInfo.productNo, CodeParser.toCode(productInfo.productClass));
    }

    private void goToApplyStep5() {
        HomeAnalytics.getInstance().trackApplyStart(productInfo.productId,
                productInfo.isWhite, false, "", false);
        ApplyLimitStep5Activity.startWithSkipAlipay(context, productInfo.productId, productInfo.productNo, productInfo.productName, CodeParser.toCode(productInfo.productClass), productInfo.skipAlipayAuth);
    }

    /**
     * Same decision as goToLimitStep5, but it also treats null data as "no amount" and falls back
     * to amount entry when the request fails, where goToLimitStep5 only shows the error. On
     * success with a positive amount it ends at goToApplyStep5. The request runs on the io
     * scheduler and its result is delivered on the main thread.
     */
    private void queryAdmittanceAndRoute() {
        CreditRepository repository = new CreditRepository();
        ProAdmittanceInfoReq req = new ProAdmittanceInfoReq(productInfo.productNo);
        repository.queryProAdmittanceInfo(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((ProAdmittanceInfoResp resp) -> {
            if (resp.success) {
                if (resp.data == null || StringUtil.isEmpty(resp.data.applyAmount) || StringUtil.parseBigDecimal(resp.data.applyAmount).floatValue() <= 0) {
                    goToApplyAmount();
                    return;
                }
                goToApplyStep5();
            } else {
                goToApplyAmount();
            }
        });
    }

    @Override
    public void onNavigationState(BackType backType) {

        // The toolbar close button is shown only while the web page reports it can go back, giving
        // a way to leave without stepping through its history.
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is always consumed and sent to the browser's goBack; super is not called
        // for it, so this method never closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键交给H5页面处理
            delegate.browserLayout.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the web view's own pause and resume in step with the activity.
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onResume();
        }
        if (delegate.refreshLayout != null) {
            // The spinner shown here is cleared by refreshProduct when its response arrives.
            delegate.refreshLayout.setRefreshing(true);
        }
        refreshProduct();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is cleared, emptied, destroyed and set to null, so the null checks in
        // onResume and onPause skip it from then on.
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.clearCache(true);
            delegate.browserLayout.webView.removeAllViews();
            delegate.browserLayout.webView.destroy();
            delegate.browserLayout.webView = null;
        }
    }

    @Override
    public void onRefresh() {
        refreshProduct();
    }

    /**
     * @description: 刷新产品信息
     */
    private void refreshProduct() {
        if (productInfoRepository == null) {
            productInfoRepository = new ProductInfoRepository();
        }
        // productState is recomputed with ProductStateHelper inside the map step, before the
        // result reaches the main thread, so bindState and the button routing see the derived
        // state. The spinner is stopped on both success and failure.
        productInfoRepository.fetchProduct(new ProductReq(productInfo.productId)).compose(bindUntilEvent(ActivityEvent.DESTROY)).map(resp -> {
            if (resp.success && resp.data != null) {
                resp.data.productState = ProductStateHelper.resolveProductState(resp.data);
            }
            return resp;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((ProductResp resp) -> {
            if (delegate.refreshLayout != null) {
                delegate.refreshLayout.setRefreshing(false);
            }
            if (resp.success && resp.data != null) {
                productInfo = resp.data;
                delegate.bindState(productInfo);//更新当前显示
            } else {
                showMessage(resp.errMsg);
            }

        });
    }
}
