/*
 * Shows one product's details, starting from the ProductInfo passed in the intent. The data is
 * refreshed from the server on every resume and on pull-to-refresh. loadProduct replaces the
 * productInfo field and rebinds the page, so the click handlers always act on the latest server
 * state. Clicks are dropped when they come too fast or when there is no network. Each remaining
 * click is routed by product flags to the bill, record, loan, limit application or raise-amount
 * screen.
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.framework.util.netstatus.NetUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.ui.BillActivity;
import com.lorbelia.loan.bill.ui.BillAllActivity;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.home.product.ProductStateHelper;
import com.lorbelia.loan.loan.borrow.ui.LoanActivity;
import com.lorbelia.loan.loan.limit.util.CodeParser;
import com.lorbelia.loan.loan.limit.ui.ApplyLimitStep5Activity;
import com.lorbelia.loan.product.model.ProductInfoRepository;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.ui2.ProductDetailPage;
import com.lorbelia.loan.record.ui.RecordActivity;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;

public class ProductDetailActivity extends BaseActivity<ProductDetailPage> implements MaterialSwipeRefreshLayout.RefreshListener {
    private ProductInfo productInfo;
    private ProductInfoRepository productModel;

    public static void start(Context context, ProductInfo model) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // The product is sent as a parcelable under "content", which onExtrasReady reads back.
        intent.putExtra("content", model);
        context.startActivity(intent);
    }

    @Override
    protected Class<ProductDetailPage> getDelegateClass() {
        return ProductDetailPage.class;
    }

    @Override
    protected void initData() {
        super.initData();

        delegate.setOnClickListeners(this, R.id.card_record, R.id.card_repay,R.id.card_up_amount);
        ((ProductDetailPage) delegate).refreshLayout.setOnRefreshListener(this);
        ((ProductDetailPage) delegate).upAmountCard.setVisibility(CodeParser.toCode(productInfo.productClass) == 13 ? View.VISIBLE : View.GONE);
        // The page is first bound from the intent's copy, so it shows content before the refresh
        // in onResume returns.
        delegate.showProductState(productInfo,this);
        delegate.bindInfo(productInfo);
        setTitle(StringUtil.nullToEmpty(productInfo.productName));
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        if (extras != null) productInfo = extras.getParcelable("content");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh spinner starts here and is stopped by loadProduct's subscriber. Because
        // onResume also runs on first show, each return to this screen reloads the product.
        if (((ProductDetailPage) delegate).refreshLayout != null)
            ((ProductDetailPage) delegate).refreshLayout.setRefreshing(true);
        loadProduct();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Fast clicks are dropped before the network check, so a rejected double tap shows no
        // offline message.
        if (ClickFilter.getInstance().isFastClick()) {
            return;
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            showMessage(getString(R.string.net_non_available_error));
            return;
        }
        switch (v.getId()) {
            case R.id.card_repay:
                BillAllActivity.start(context, productInfo.productNo);
                break;
            case R.id.card_record:
                RecordActivity.start(this, 0, productInfo.productNo);
                break;
            case R.id.btn_borrow:
                // An ifValid other than "1" means the limit has expired. The alert blocks
                // borrowing before the other checks run.
                if (!"1".equals(productInfo.ifValid)) {
                    showConfirmAlert("当前额度已过期，请还清该产品所有的借款后重新提交申请~", "确定", null);
                    break;
                }
                // A withdrawal in progress or product state 7 blocks the loan, and
                // showLoanUnavailable picks the message for that case.
                if ("1".equals(productInfo.ifWithdrawCash) || productInfo.productState == 7) {
                    showLoanUnavailable();
                    break;
                }
                LoanActivity.start(context, productInfo.productId, productInfo.productNo, CodeParser.toCode(productInfo.productClass), TextUtils.equals(productInfo.skipAlipayAuth, "1"));
                break;
            case R.id.btn_approve:
                // Only state 5 goes through the ifCreditApply check; every other state opens the
                // limit application directly.
                if (5 == productInfo.productState) {
                    applyForCredit();
                    break;
                }
                goApplyLimit();
                break;
            case R.id.card_up_amount:
                // Opens the raise-amount list only when hasIncreaseAmount is non-empty.
                if(!TextUtils.isEmpty(productInfo.hasIncreaseAmount)){
                    RaiseAmountActivity.start(this, productInfo.increaseAmtList);
                }
                break;
            case R.id.btn_repay:
                BillActivity.start(context, productInfo.productId, productInfo.productNo, productInfo.downDay);
                break;
        }

    }

    /**
     * 申请
     */
    private void applyForCredit() {
        // Only ifCreditApply "1" may apply again. Anything else shows the refusal alert.
        if ("1".equals(productInfo.ifCreditApply)) {//可申请
            goApplyLimit();
            return;
        }
        showConfirmAlert(getString(R.string.unable_apply_when_in_refusing), getString(R.string.btn_confirm), null);
    }

    private void goApplyLimit(){
        ApplyLimitStep5Activity.startWithSkipAlipay(context, productInfo.productId, productInfo.productNo, productInfo.productName, CodeParser.toCode(productInfo.productClass), productInfo.skipAlipayAuth);
    }

    /**
     * 加载产品详情
     */
    private void loadProduct() {
        if (productModel == null) productModel = new ProductInfoRepository();
        productModel.fetchProduct(new ProductReq(productInfo.productId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(resp -> {
                    if (resp.success && resp.data != null) {
                        resp.data.productState = ProductStateHelper.resolveProductState(resp.data);
                    }
                    return resp;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    ((ProductDetailPage) delegate).refreshLayout.setRefreshing(false);
                    // On failure the old productInfo stays bound and only the error message is
                    // shown.
                    if (!resp.success || resp.data == null) {
                        showMessage(resp.errMsg);
                    } else {
                        // Replaces the field, so later clicks use the refreshed flags and state.
                        productInfo = resp.data;
                        ((ProductDetailPage) delegate).showProductState(productInfo,this);
                        ((ProductDetailPage) delegate).bindInfo(productInfo);
                    }

                });
    }

    private void showLoanUnavailable() {
        String msg = getString(R.string.unable_loan_when_loaning);
        // State 7 gets its own message. Every other blocked case uses the in-progress-loan
        // message.
        if (productInfo.productState == 7) msg = getString(R.string.unable_loan_when_overdue);
        showConfirmAlert(msg, getString(R.string.btn_confirm), null);
    }

    @Override
    public void onRefresh() {
        loadProduct();
    }
}
