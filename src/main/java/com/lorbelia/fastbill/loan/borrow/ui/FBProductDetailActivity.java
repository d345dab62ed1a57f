/*
 * Shows the borrowing summary for one product and the actions around it: repay, records, borrow,
 * bill and frozen-limit reason. The initial `KyhInfo` arrives as the `content` extra, is read in
 * `onExtrasReady` and is bound by `initData`. Every `onResume`, and every pull-to-refresh, then
 * re-queries the product through `BorrowKyhRepository`. The result is normalised with
 * `ProductStateHelper`, and the same views are rebound with the fresh `kyhInfo`. Clicks pass a
 * fast-click filter and a network check before they are dispatched.
 */
package com.lorbelia.fastbill.loan.borrow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.fastbill.bill.ui.FBBillActivity;
import com.lorbelia.fastbill.bill.ui.FBBillRepayAllActivity;
import com.lorbelia.fastbill.home.ui.ShowInfoActivity;
import com.lorbelia.fastbill.loan.borrow.view.BorrowDetailView;
import com.lorbelia.fastbill.loan.borrow.model.BorrowKyhRepository;
import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductReq;
import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductResp;
import com.lorbelia.fastbill.record.ui.FBRecordActivity;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.netstatus.NetUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.KyhInfo;
import com.lorbelia.loan.home.product.ProductStateHelper;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FBProductDetailActivity extends BaseActivity<BorrowDetailView>
        implements MaterialSwipeRefreshLayout.RefreshListener {

    /**
     * Holds the parcel from the launching intent until the first successful load replaces it. The
     * click handlers read its flags, so they see the latest server state.
     */
    private KyhInfo kyhInfo;

    private BorrowKyhRepository productModel;

    public static void start(Context context, KyhInfo kyhInfo) {
        Intent intent = new Intent(context, FBProductDetailActivity.class);
        intent.putExtra("content", kyhInfo);
        context.startActivity(intent);
    }

    @Override
    protected Class<BorrowDetailView> getDelegateClass() {
        return BorrowDetailView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        // `btn_borrow`, `btn_repay` and `tv_frozen_reason` are not registered here. They reach
        // `onClick` only if `showRepayView`, which receives this activity, wires them.
        delegate.setOnClickListeners(this, R.id.card_record, R.id.card_repay, R.id.card_up_amount);
        delegate.swipeRefresh.setOnRefreshListener(this);
        delegate.showRepayView(kyhInfo, this);
        delegate.bindTotalAmount(kyhInfo);
        setServiceMenu(ResourceUtils.getColor(R.color.color_474D5B));
    }

    @Override protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE_NOSHADOW;
    }

    @Override
    protected void onExtrasReady(Bundle b) {
        super.onExtrasReady(b);
        if(b != null){
            kyhInfo = b.getParcelable("content");
        }
    }

    /**
     * The spinner is shown and the product reloaded each time the screen returns to the
     * foreground. For example, coming back from the loan page or the bill page shows updated
     * amounts without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(delegate.swipeRefresh != null){
            delegate.swipeRefresh.setRefreshing(true);
        }
        loadProduct();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeated taps are dropped before the network check, so a double tap cannot open
        // two screens.
        if(ClickFilter.getInstance().isFastClick()){
            return;
        }
        if(!NetUtils.isNetworkAvailable(context)){
            showMessage(getString(R.string.net_non_available_error));
        } else {
            switch (v.getId()) {
                case R.id.card_repay:
                    FBBillRepayAllActivity.start(context, "3");
                    break;
                case R.id.card_record:
                    FBRecordActivity.start(context);
                    break;
                case R.id.btn_borrow:
                    onBorrowClick();
                    break;
                case R.id.btn_repay:
                    FBBillActivity.start(context);
                    break;
                case R.id.tv_frozen_reason:
                    // This reads the current `kyhInfo`, so after a reload it shows the server's
                    // latest frozen reason.
                    ShowInfoActivity.start(context, kyhInfo.frozenInfo, getString(R.string.amount_block_reason));
                    break;
            }
        }
    }

    //点击借款
    private void onBorrowClick() {
        // The checks run in a fixed order, and the first match wins. A `mobileValidate` of "1"
        // shows the mobile tip even if the user is also flagged as black or trick. Only when all
        // three flags differ from "1" does the loan web page open.
        if("1".equals(kyhInfo.mobileValidate)){
            showConfirmAlert(getString(R.string.mobile_validate_tip), getString(R.string.i_know), null);
        } else if("1".equals(kyhInfo.isBlackUser) || "1".equals(kyhInfo.isTrickUser)){
            showConfirmAlert(getString(R.string.black_auth_tip), getString(R.string.i_know), null);
        } else {
            FBLoanH5Activity.start(context);
        }
    }

    private void loadProduct() {
        // The repository is created lazily once and reused by every later refresh.
        if(productModel == null){
            productModel = new BorrowKyhRepository();
        }
        // `bindUntilEvent(DESTROY)` stops delivery once the activity is destroyed, so the
        // subscriber never touches a torn-down delegate.
        productModel.queryKyhProduct(new QueryKyhProductReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(resp -> {
                    if (resp.success && resp.data != null) {
                        resp.data.kyhData = ProductStateHelper.updateKyhState(null, resp.data.kyhData, 0);
                    }
                    return resp;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<QueryKyhProductResp>) resp -> {
                    // The spinner is stopped on every outcome. On failure, `errMsg` is shown and
                    // the previous `kyhInfo` stays bound.
                    delegate.swipeRefresh.setRefreshing(false);
                    if (resp.success && resp.data != null) {
                        kyhInfo = resp.data.kyhData;
                        delegate.showRepayView(kyhInfo, this);
                        delegate.bindTotalAmount(kyhInfo);
                    } else {
                        showMessage(resp.errMsg);
                    }
                }, throwable -> delegate.swipeRefresh.setRefreshing(false));
    }

    @Override
    public void onRefresh() {
        loadProduct();
    }
}
