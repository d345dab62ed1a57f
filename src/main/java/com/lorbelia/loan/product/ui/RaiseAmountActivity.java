/*
 * Lists the ways a user can raise a credit amount and opens the matching screen for a tapped item.
 * Type "1" (personal credit) and type "2" (vehicle) are handled. For each, status "0" opens the
 * data-entry screen, "1" or "2" opens the common status screen, and any other status shows an
 * error message. The position of the last tap is kept so that an event-bus DataResult with code
 * 100 or 101 can mark that item's status "1" and redraw the list.
 */
package com.lorbelia.loan.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.credit.ui.CommonIncreaseStatusActivity;
import com.lorbelia.loan.credit.ui.PersonalCreditActivity;
import com.lorbelia.loan.home.model.vo.ProductInfo;
import com.lorbelia.loan.loan.limit.ui.PersonalVehicleActivity;
import com.lorbelia.loan.product.ui2.RaiseAmountPage;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class RaiseAmountActivity extends BaseActivity<RaiseAmountPage> implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The empty list is a placeholder; initData replaces it with the list from the "data" extra.
     */
    private ArrayList<ProductInfo.IncreaseAmtList> increaseAmtList = new ArrayList<>();
    /**
     * Index of the most recently tapped item; onMessageEvent updates the item at this index.
     */
    private int position;

    public static void start(Context context, ArrayList<ProductInfo.IncreaseAmtList> increaseAmtList) {
        Intent intent = new Intent(context, RaiseAmountActivity.class);
        intent.putExtra("data", increaseAmtList);
        context.startActivity(intent);
    }


    @Override
    protected Class<RaiseAmountPage> getDelegateClass() {
        return RaiseAmountPage.class;
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is read from getIntent() here rather than from the bundle given to
        // onExtrasReady, which only defers to super.
        increaseAmtList = getIntent().getExtras().getParcelableArrayList("data");
        delegate.setupList(this, increaseAmtList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * 处理个人征信状态
     */
    private void handleCreditStatus(ProductInfo.IncreaseAmtList itemIncreaseAmtList) {
        // Status "0" starts the personal credit flow, while "1" and "2" both open the status
        // screen with the item's type and code.
        switch (itemIncreaseAmtList.increaseAmtStatusCode) {
            case "0":
                PersonalCreditActivity.start(this, true, false);
                break;
            case "1":
                CommonIncreaseStatusActivity.start(this, false, itemIncreaseAmtList.increaseAmtType, itemIncreaseAmtList.increaseAmtStatusCode);
                break;
            case "2":
                CommonIncreaseStatusActivity.start(this, false, itemIncreaseAmtList.increaseAmtType, itemIncreaseAmtList.increaseAmtStatusCode);
                break;
            default:
                showMessage(ResourceUtils.getString(R.string.error_code));
                break;
        }

    }

    /**
     * 处理车辆信息状态
     */
    private void handleVehicleStatus(ProductInfo.IncreaseAmtList itemIncreaseAmtList) {
        // Same mapping as handleCreditStatus, except that status "0" opens vehicle entry.
        switch (itemIncreaseAmtList.increaseAmtStatusCode) {
            case "0":
                PersonalVehicleActivity.start(this);
                break;
            case "1":
                CommonIncreaseStatusActivity.start(this, false, itemIncreaseAmtList.increaseAmtType, itemIncreaseAmtList.increaseAmtStatusCode);
                break;
            case "2":
                CommonIncreaseStatusActivity.start(this, false, itemIncreaseAmtList.increaseAmtType, itemIncreaseAmtList.increaseAmtStatusCode);
                break;
            default:
                showMessage(ResourceUtils.getString(R.string.error_code));
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(final DataResult response) {
        super.onMessageEvent(response);
        // Codes 100 and 101 both mark the last tapped item as status "1". Any other code changes
        // no status, but the list is still redrawn.
        switch (response.code) {
            case 100:
                increaseAmtList.get(position).increaseAmtStatusCode = "1";
                break;
            case 101:
                increaseAmtList.get(position).increaseAmtStatusCode = "1";
                break;
        }

        //更新状态
        delegate.adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        this.position = position;
        ProductInfo.IncreaseAmtList itemIncreaseAmtList = increaseAmtList.get(position);
        // Types "3" and "4", and any type not listed, do nothing on tap.
        switch (itemIncreaseAmtList.increaseAmtType) {
            case "1":// 个人征信
                handleCreditStatus(itemIncreaseAmtList);
                break;
            case "2":// 车辆信息
                handleVehicleStatus(itemIncreaseAmtList);
                break;
            case "3":

                break;
            case "4":

                break;
        }
    }
}
