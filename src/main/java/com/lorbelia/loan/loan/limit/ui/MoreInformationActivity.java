/*
 * Lists the extra items that can raise a product's credit limit and checks whether the required
 * ones are finished. initData binds the shared list to the presenter's adapter and then loads it
 * from CreditRepository. Tapping a row sends the user to the credit or vehicle flow, or to a
 * status page, based on the row's type and status. Events 100 and 101 mark the last tapped row as
 * finished. The confirm and back actions call getPromptMessage, and post DataResult code 9 only
 * when every required item is done.
 */
package com.lorbelia.loan.loan.limit.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.ui.CommonIncreaseStatusActivity;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;
import com.lorbelia.loan.loan.limit.binding.MoreInformationPage;
import com.lorbelia.loan.loan.limit.model.CreditRepository;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationReq;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreInformationActivity extends BaseActivity<MoreInformationPage> implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The index of the last tapped row. onMessageEvent uses it to know which row to mark finished
     * when a flow reports back.
     */
    private int currentPosition;
    private String productId;
    /**
     * The same list instance is handed to the adapter, so showList and onMessageEvent change it in
     * place and then call notifyDataSetChanged instead of rebinding.
     */
    public ArrayList<MoreInformationResp.IncreaseAmtList> increaseAmtList = new ArrayList<>();
    /**
     * Set by getPromptMessage at each check: false while a required item is unfinished.
     */
    private boolean canSubmit = true;

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, MoreInformationActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    protected Class<MoreInformationPage> getDelegateClass() {
        return MoreInformationPage.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btn_sure);
        productId = getIntent().getStringExtra("productId");
        // Binding happens before loadData, so the adapter already holds the list that showList
        // later fills.
        delegate.bindIncreaseList(this, increaseAmtList);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                submit();
                break;
            case R.id.toolbar_back:
                // The returned message is ignored here. The call only refreshes canSubmit, and the
                // page closes whether or not code 9 was posted.
                getPromptMessage();
                if (canSubmit) {
                    EventBus.getDefault().post(new DataResult<>(9));
                }
                finish();
                break;
        }

    }

    private void submit() {
        // When a required item is unfinished, the message for its type is shown and the page stays
        // open. For types "3" and "4" that message is an empty string.
        String msg = getPromptMessage();
        if (canSubmit) {
            EventBus.getDefault().post(new DataResult<>(9));
            finish();
        } else {
            showMessage(msg);
        }

    }

    /**
     * 通过判断征信 机车车 是否有完成状态的去设置提示信息
     */
    private String getPromptMessage() {
        // canSubmit is reset to true on every call, so an earlier failed check does not carry over
        // after the items are updated.
        canSubmit = true;
        for (MoreInformationResp.IncreaseAmtList increaseAmtListBean : increaseAmtList) {
            // An item is required when its action is "2", and finished when its status is "1". For
            // example, rows {action "1", status "0"} and {action "2", type "2", status "0"} skip
            // the first row, set canSubmit false on the second, and return the vehicle tip.
            if ("2".equals(increaseAmtListBean.increaseAmtAction) && !"1".equals(increaseAmtListBean.increaseAmtStatusCode)) {
                canSubmit = false;
                switch (increaseAmtListBean.increaseAmtType) {
                    case "1":
                        return ResourceUtils.getString(R.string.bank_credit_tips);
                    case "2":
                        return ResourceUtils.getString(R.string.vehicle_tips);
                    case "3":
                        return "";
                    case "4":
                        return "";
                }
                // A required, unfinished item with an unlisted type leaves the loop here.
                // canSubmit stays false and the message is empty.
                break;
            }
        }

        return "";
    }

    private void handleCreditStatus(MoreInformationResp.IncreaseAmtList increaseAmtListBean) {
        // Status "0" starts the credit flow. Statuses "1" and "2" both open the status page with
        // the row's type and status. Any other value shows the error-code message.
        switch (increaseAmtListBean.increaseAmtStatusCode) {
            case "0":
                PersonalCreditActivity.start(this, true, false);
                break;
            case "1":
                CommonIncreaseStatusActivity.start(this, false, increaseAmtListBean.increaseAmtType, increaseAmtListBean.increaseAmtStatusCode);
                break;
            case "2":
                CommonIncreaseStatusActivity.start(this, false, increaseAmtListBean.increaseAmtType, increaseAmtListBean.increaseAmtStatusCode);
                break;
            default:
                showMessage(ResourceUtils.getString(R.string.error_code));
                break;
        }
    }

    private void handleVehicleStatus(MoreInformationResp.IncreaseAmtList increaseAmtList) {
        // Status "0" opens the vehicle-data page. Statuses "1" and "2" open the shared status
        // page. Anything else shows the error-code message.
        switch (increaseAmtList.increaseAmtStatusCode) {
            case "0":
                PersonalVehicleActivity.start(this);
                break;
            case "1":
                CommonIncreaseStatusActivity.start(this, false, increaseAmtList.increaseAmtType, increaseAmtList.increaseAmtStatusCode);
                break;
            case "2":
                CommonIncreaseStatusActivity.start(this, false, increaseAmtList.increaseAmtType, increaseAmtList.increaseAmtStatusCode);
                break;
            default:
                showMessage(ResourceUtils.getString(R.string.error_code));
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(DataResult dataResult) {
        super.onMessageEvent(dataResult);
        // Codes 100 and 101 both set the status of the row at currentPosition to "1", which
        // getPromptMessage counts as finished. The adapter is refreshed for every code, even those
        // that change nothing.
        switch (dataResult.code) {
            case 100:
                increaseAmtList.get(currentPosition).increaseAmtStatusCode = 1 + "";
                break;
            case 101:
                increaseAmtList.get(currentPosition).increaseAmtStatusCode = 1 + "";
                break;
        }
        delegate.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // currentPosition is recorded before routing, so a later completion event updates this
        // row.
        currentPosition = position;
        MoreInformationResp.IncreaseAmtList increaseAmtListBean = increaseAmtList.get(position);
        switch (increaseAmtListBean.increaseAmtType) {
            //金融征信
            case "1":
                handleCreditStatus(increaseAmtListBean);
                break;
            //机车车数据的完善
            case "2":
                handleVehicleStatus(increaseAmtListBean);
                break;
            // Types "3" and "4" are accepted but do nothing when tapped.
            case "3":
                break;
            case "4":
                break;
        }
    }

    private void loadData() {
        showDefaultLoading();
        // The request is bound to PAUSE, so its result is dropped if the activity pauses before
        // the response arrives.
        new CreditRepository().queryMoreInformation(new MoreInformationReq(productId))
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe((MoreInformationResp resp) -> {
                    dismissDialog();
                    if (resp.success) {
                        if (resp.data != null) {
                            showList(resp.data.increaseAmtList);
                        }
                    } else {
                        showMessage(resp.errMsg);
                    }
                });

    }

    private void showList(ArrayList<MoreInformationResp.IncreaseAmtList> data) {
        // A null or empty server list leaves the current rows unchanged. A non-empty list replaces
        // all rows.
        if (data != null && !data.isEmpty()) {
            increaseAmtList.clear();
            increaseAmtList.addAll(data);
            delegate.adapter.notifyDataSetChanged();
        }
    }
}
