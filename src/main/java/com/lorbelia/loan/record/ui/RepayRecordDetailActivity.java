/*
 * Shows the details of one repayment order, fetched from the record repository by the order id in
 * the intent. The screen also has an expandable more-info area and an online help button. initData
 * reads orderId and productNo, registers the list and click handlers, and only then calls
 * loadDetail, so the handlers are in place before data arrives. Tapping an entry in the repay info
 * list opens the loan detail for that entry's loan id and passes productNo along.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.record.model.RecordRepository;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsReq;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsResp;
import com.lorbelia.loan.record.view.RepayRecordDetailView;
import com.lorbelia.util.ChatLauncher;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

/**
 * 还款信息详情
 */
public class RepayRecordDetailActivity extends BaseActivity<RepayRecordDetailView> implements BaseRecyclerAdapter.OnItemClickListener{
    private String orderId;
    private String productNo;
    public static void start(Context context, String orderId,String productNo) {
        Intent intent = new Intent(context, RepayRecordDetailActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both keys are read from the extras written by start above.
        orderId = getIntent().getExtras().getString("orderId");
        productNo= getIntent().getExtras().getString("productNo");
        // 单击事件注册
        delegate.setupList(this);
        delegate.setOnClickListeners(this, R.id.frame_data, R.id.tv_serviceOnline);
        // 数据加载
        loadDetail();
    }

    @Override
    protected Class<RepayRecordDetailView> getDelegateClass() {
        return RepayRecordDetailView.class;
    }

    /**
     * 获取还款记录详情
     */
    private void loadDetail() {
        // The request is tied to the activity lifecycle and dropped on destroy; each response goes
        // to handleResponse.
        new RecordRepository().queryRepayRecordDetails(new RepayRecordDetailsReq(orderId))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<RepayRecordDetailsResp>) resp -> handleResponse(resp));
    }

    private void handleResponse(RepayRecordDetailsResp resp) throws Exception {
        if (resp.success) {
            // A success with no data leaves the screen unbound and shows no message.
            if (resp.data == null) {
                return;
            }
            delegate.bindResponse(resp.data);
        } else {
            // On failure, the server's error text is shown.
            showMessage(resp.errMsg);
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes the delegate's repayInfos list, which backs the rows.
        RepayRecordDetailsResp.RepayInfo repayment = this.delegate.repayInfos.get(position);
        // Entries without a loan id do not open the detail screen.
        if (!TextUtils.isEmpty(repayment.loanApplyId)) {
            LoanRecordDetailActivity.start(context, repayment.loanApplyId,productNo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_serviceOnline: // 在线咨询
                ChatLauncher.startChat(this);
                break;
            // Each tap on the frame toggles the extra info section open or closed.
            case R.id.frame_data: // 更多信息
                delegate.toggleMoreInfo();
                break;
        }
    }
}
