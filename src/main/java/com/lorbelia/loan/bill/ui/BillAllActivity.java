/*
 * Shows the full bill list. On start it sets up a RecyclerView over a shared list, then loads the
 * bills from BillModel once, filtered by product number when one was passed in. The response fills
 * the total repay amount in the delegate's header view and appends the rows to the list the
 * adapter reads. Tapping a row opens BillPendingDetailsActivity with that row's record and the
 * product number. The adapter must exist before the request runs, because the response callback
 * calls notifyDataSetChanged on it.
 */
package com.lorbelia.loan.bill.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.bill.adapter.BillAllAdapter;
import com.lorbelia.loan.bill.delegate.BillAllDelegate;
import com.lorbelia.loan.bill.model.BillModel;
import com.lorbelia.loan.bill.model.vo.BillAllReq;
import com.lorbelia.loan.bill.model.vo.BillAllResp;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部账单
 */
public class BillAllActivity extends BaseActivity<BillAllDelegate> implements BaseRecyclerAdapter.OnItemClickListener  {

    private BillAllAdapter adapter;
    /**
     * Last successful response. onItemClick reads rows from it, so a tap only resolves after a
     * response with data has arrived.
     */
    private BillAllResp billResp;
    /**
     * The adapter receives this list itself, and responses append into it. New rows appear only
     * after notifyDataSetChanged.
     */
    private List<BillAllResp.RepayAll> repayAllList = new ArrayList();
    private BillAllResp.RepayAll selectedRepayAll;
    private String productNo;

    public static void start(Context context) {
        Intent intent = new Intent(context, BillAllActivity.class);
        context.startActivity(intent);
    }

    /**
     * The product number goes into the "productNo" extra, which onExtrasReady reads back. The
     * no-argument start leaves it null, so the request goes out unfiltered.
     */
    public static void start(Context context, String productNo) {
        Intent intent = new Intent(context, BillAllActivity.class);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        productNo = extras.getString("productNo");
    }

    @Override
    protected Class<BillAllDelegate> getDelegateClass() {
        return BillAllDelegate.class;
    }

    @Override
    protected void initData() {
        super.initData();
        setupRecyclerView();
        requestBillList();
    }

    private void setupRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        delegate.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BillAllAdapter(context, repayAllList);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter();
        adapter.setLoadMoreView(loadMoreFooter);
        delegate.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter parent, View view, int position) {
        // The position indexes the stored response's list. It lines up with the adapter because
        // the one request appends that same list to the initially empty backing list.
        selectedRepayAll = billResp.data.repayAllList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", selectedRepayAll);
        bundle.putString("productNo", productNo);
        BillPendingDetailsActivity.start(context, bundle);
    }

    private void requestBillList() {
        showDefaultLoading();
        BillModel billModel = new BillModel();

        // A null or empty product number sends the no-argument request; otherwise the request
        // carries the product number.
        BillAllReq billAllReq = TextUtils.isEmpty(productNo)? new BillAllReq() : new BillAllReq(productNo);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response does not update its views.
        billModel.queryBillAll(billAllReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BillAllResp>() {
                    @Override
                    public void accept(BillAllResp billAllRespRestResultResult) throws Exception {
                        dismissDialog();
                        if (billAllRespRestResultResult.success) {
                            if (billAllRespRestResultResult.data != null) {
                                // The response is kept only when data is present. A success
                                // without data leaves billResp and the list unchanged.
                                billResp = billAllRespRestResultResult;
                                delegate.totalAmountView.setText(StringUtil.formatMoney(billAllRespRestResultResult.data.totalRepayAmount));
                                if (billAllRespRestResultResult.data.repayAllList != null) {
                                    // Rows are appended, not replaced, so running this request
                                    // twice would list them twice.
                                    repayAllList.addAll(billAllRespRestResultResult.data.repayAllList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showMessage(billAllRespRestResultResult.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors only close the loading dialog. No message is shown and the list
                        // stays as it was.
                        dismissDialog();
                    }
                });

    }
}
