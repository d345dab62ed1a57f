/*
 * Loads the repayment history once in initData and fills the RepayRecordListPage list from the
 * response. Failures are handled three ways. A TRAIL_FAIL error code asks the user to confirm,
 * then posts an event and closes the screen. Other error codes show the server message. A thrown
 * error only hides the loading dialog.
 */
package com.lorbelia.fastbill.record.ui;

import android.text.TextUtils;

import com.lorbelia.fastbill.record.view.RepayRecordListPage;
import com.lorbelia.fastbill.record.model.RecordService;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordReq;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.view.widget.WDAlert;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class FBRepaymentRecordActivity extends BaseActivity<RepayRecordListPage> {

    @Override
    protected Class<RepayRecordListPage> getDelegateClass() {
        return RepayRecordListPage.class;
    }

    @Override
    protected void initData() {
        super.initData();

        delegate.setupList();
        loadRecords();
    }

    private void loadRecords() {
        showDefaultLoading();
        RecordService service = new RecordService();
        service.fetchRepayRecords(new FBRepayRecordReq())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Consumer<FBRepayRecordResp>) response -> {
                    dismissDialog();
                    if (response.success) {
                        // Records are appended to the delegate's list. A success with no data or
                        // no list still refreshes the adapter.
                        if (response.data != null && response.data.repayInfoList != null) {
                            delegate.getRecords().addAll(response.data.repayInfoList);
                        }
                        delegate.getAdapter().notifyDataSetChanged();
                    } else if (TextUtils.equals(response.errCode, ResponseCode.TRAIL_FAIL.errCode)) {
                        showConfirmAlert(getString(R.string.bill_refresh_tips), getString(R.string.action_sure), new WDAlert.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Posts a DataResult built with 3000 to the default EventBus, then
                                // closes this screen.
                                EventBus.getDefault().post(new DataResult<>(3000));
                                finish();
                            }
                        });
                    } else {
                        showMessage(response.errMsg);
                    }
                }, throwable -> dismissDialog());
    }
}
