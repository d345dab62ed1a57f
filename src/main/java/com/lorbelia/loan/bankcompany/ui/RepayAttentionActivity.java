/*
 * Screen shown before a repayment goes ahead. It receives the bill repayment request and a type
 * flag from start, and shows type-specific text through RepayAttentionView. The proceed button
 * submits the repayment. On success, the returned order id and random code go to
 * RepayProceedActivity and this screen closes; on failure, the server message is shown. The
 * secondary text either posts event 100700 and closes (type "1") or opens the bank card screen. A
 * third link opens chat.
 */
package com.lorbelia.loan.bankcompany.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.ui.BankCardActivity;
import com.lorbelia.loan.bankcompany.view.RepayAttentionView;
import com.lorbelia.loan.bill.analytics.RepayPointApi;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
import com.lorbelia.loan.bill.model.vo.RepayResp;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.util.ChatLauncher;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class RepayAttentionActivity extends BaseActivity<RepayAttentionView> {
    private BillRepayReq repayReq;
    private String intentType;
    private String orderId;

    /**
     * The extra keys written here must match the ones read back in onExtrasReady.
     */
    public static void start(Context context, String type, BillRepayReq repayReq) {
        Intent intent = new Intent(context, RepayAttentionActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("data", repayReq);
        context.startActivity(intent);
    }

    @Override
    protected Class<RepayAttentionView> getDelegateClass() {
        return RepayAttentionView.class;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        repayReq = (BillRepayReq) extras.getSerializable("data");
        intentType = extras.getString("intent_type");
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_repay_proceed, R.id.tv_repay_proceed_desc, R.id.tv_contact_kefu);
        // updateProceedState switches on intentType, so intentType must already hold the value
        // read in onExtrasReady.
        delegate.updateProceedState(intentType);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repay_proceed:
                submitRepay();
                break;

            case R.id.tv_repay_proceed_desc:
                // Type "1" posts event 100700 and closes this screen. Every other type opens the
                // bank card screen and leaves this one open underneath.
                if (intentType.equals("1")) {
                    EventBus.getDefault().post(new DataResult<>(100700));
                    finish();
                } else { // 修改银行卡信息&绑卡页面
                    BankCardActivity.startWithJump(context, true);
                }
                break;

            case R.id.tv_contact_kefu:
                ChatLauncher.startChat(this);
                break;

            default:

        }
    }

    private void submitRepay() {
        showLoading(getString(R.string.toast_committing));
        // Bound to DESTROY so that the callback is dropped if the screen is gone before the
        // response arrives.
        new BillModel().repay(repayReq).compose(this.<RepayResp>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<RepayResp>() {
            @Override
            public void accept(RepayResp repayRes) throws Exception {
                dismissDialog();
                // The outcome is recorded for analytics whether or not the repayment succeeded.
                RepayPointApi.getInstance().setPointInuptTradePasswd(repayRes.success);
                if (repayRes.success) {
                    orderId = repayRes.data.orderId;
                    RepayProceedActivity.start(context, orderId, repayRes.data.randomCode, repayReq.repayAmount);
                    finish();
                } else {
                    showMessage(repayRes.errMsg);
                }
            }
        });
    }
}
