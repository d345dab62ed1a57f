package com.lorbelia.loan.home.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.fastbill.bill.model.BillRepository;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainReq;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.fastbill.bill.ui.FBBillRepayActivity;
import com.lorbelia.fastbill.bill.ui.FBBillRepayAllActivity;
import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.framework.util.ClickFilter;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.analytics.vo.PointRepay;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillNewReq;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.bill.ui.BillAdvanceActivity;
import com.lorbelia.loan.bill.ui.BillAllActivity;
import com.lorbelia.loan.bill.ui.BillOverdueActivity;
import com.lorbelia.loan.bill.ui.BillPeriodActivity;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.home.page.BillMainFragment;
import com.lorbelia.log.AppLog;
import com.lorbelia.view.material.MaterialSwipeRefreshLayout;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillFragment extends BaseFragment<BillMainFragment> implements View.OnClickListener, MaterialSwipeRefreshLayout.RefreshListener {

    private String overdueAmount = "";
    private long serverTime = 0;
    private long repayDate = 0;

    @Override
    protected Class<BillMainFragment> getDelegateClass() {
        return BillMainFragment.class;
    }

    public static BillFragment newInstance() {
        return new BillFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        if (UserInfo.getInstance().isLoggedIn()) {
            if (UserInfo.getInstance().getProductStatus().equals("1")) {
                loadNewBill();
            } else {
                loadMainBill();
            }
        }
        super.onResume();
    }

    private void loadNewBill() {
        new BillModel().queryBillNew(new BillNewReq())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    delegate.refreshLayout.setRefreshing(false);
                    serverTime = StringUtil.parseLongOrZero(resp.sysTime);
                    if (resp.success) {
                        if (resp.data == null || TextUtils.isEmpty(resp.data.allUnRepayAmount) || StringUtil.parseDoubleOrZero(resp.data.allUnRepayAmount) == 0) {
                            delegate.showEmpty(resp.data != null ? resp.data.isLoan : false);
                        } else {
                            bindNewBill(resp);
                        }
                    } else {
                        delegate.showErrorWithRefreshHint(resp.errMsg);
                    }
                });
    }

    private void bindNewBill(BillNewResp resp) {
        if (resp.data.list != null && !resp.data.list.isEmpty()) {
            repayDate = resp.data.list.get(0).currentRepayDate;
        }
        overdueAmount = resp.data.overdueUnRepayAmount;
        delegate.showBill(resp, this);
    }

    private void loadMainBill() {
        new BillRepository().queryBillMain(new QueryBillMainReq())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(resp -> {
                    delegate.refreshLayout.setRefreshing(false);
                    if (resp.success) {
                        bindMainBill(resp);
                    } else {
                        delegate.showError(resp.errMsg);
                    }
                });
    }

    private void bindMainBill(QueryBillMainResp resp) {
        if (StringUtil.parseDoubleOrZero(resp.data.alldRepayAmt) <= 0) {
            delegate.showFbEmpty();
        } else {
            delegate.showFbBill(resp, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.getInstance().isFastClick()) {
            // 防止连续点击
            return;
        }
        switch (v.getId()) {
            case R.id.tv_checkPlan://查看完整计划
                BillAllActivity.start(activity);
                break;
            case R.id.ll_repayAll:
                FBBillRepayAllActivity.start(activity, "3");
                break;
            case R.id.btn_repayNow:
                FBBillRepayActivity.start(activity, "1");
                break;
            case R.id.ll_repaySeven:
                FBBillRepayActivity.start(activity, "2");
                break;
            case R.id.card_overdue:
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 18);
                BillOverdueActivity.start(activity, "");
                break;
            case R.id.card_period:
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 18);
                BillPeriodActivity.start(activity,
                        "", hasOverdue(), "");
                break;
            case R.id.card_advance:
                PointPref.getInstance().setInt(PointRepay.repayEntryKey, 18);
                if (hasOverdue()) {
                    showAlert(ResourceUtils.getString(R.string.repay_overdue_tips),
                            ResourceUtils.getString(R.string.btn_sure), null);
                } else if (isSameDayAsRepay()) {
                    showAlert(ResourceUtils.getString(R.string.repay_advance_forbid_repayDay),
                            ResourceUtils.getString(R.string.btn_sure), null);
                } else {
                    BillAdvanceActivity.start(activity);
                }
                break;
        }
    }

    private boolean hasOverdue() {
        return StringUtil.parseBigDecimal(overdueAmount).compareTo(BigDecimal.ZERO) > 0;
    }

    private boolean isSameDayAsRepay() {
        return TextUtils.equals(DateUtils.formatMillis(serverTime, "yyyy/MM/dd"),
                DateUtils.formatMillis(repayDate, "yyyy/MM/dd"));
    }

    @Override//下拉刷新
    public void onRefresh() {
        EventBus.getDefault().post(new DataResult<>(9300));
        if(UserInfo.getInstance().getProductStatus().equals("1")){
            loadNewBill();
        }else {
            loadMainBill();
        }

    }

    //接收消息
    @Subscribe
    public void onEventMessage(DataResult dataResult) {

        switch (dataResult.code) {
            case 3000:
                AppLog.log("event is comming");
                delegate.refreshLayout.setRefreshing(true);
                break;
        }

    }
}
