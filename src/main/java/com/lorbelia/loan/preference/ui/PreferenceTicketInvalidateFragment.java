/*
 * Lists coupons of a single status for one tab of PreferenceTicketInvalidateActivity. The status
 * arrives as a fragment argument, defaults to "4" and is sent with each request. Pages of ten are
 * fetched through PreferenceTicketModel and handed to the PreferenceTicketActivity2 delegate. The
 * refresh and load-more callbacks set loadType and pageIndex before each loadTickets call, its
 * response handler reads them back, and the subscription ends when the fragment is destroyed.
 */
package com.lorbelia.loan.preference.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.loan.borrow.ticket.PreferenceTicketFilter;
import com.lorbelia.loan.preference.model.PreferenceTicketModel;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.loan.preference.model.vo.TicketNewReq;
import com.lorbelia.loan.preference.model.vo.TicketResp;
import com.lorbelia.loan.preference.view.PreferenceTicketActivity2;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

/**
 * 已使用/已失效优惠券Fragment
 */
public class PreferenceTicketInvalidateFragment extends BaseFragment<PreferenceTicketActivity2> implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.ItemChildClickListener {
    private PreferenceTicketModel ticketModel;
    private String loadType;
    private int pageIndex = 1;
    private String ticketType;

    /**
     * Uses arguments rather than constructor fields, so the type survives the system recreating
     * the fragment.
     */
    public static PreferenceTicketInvalidateFragment newInstance(String ticket) {
        PreferenceTicketInvalidateFragment fragment = new PreferenceTicketInvalidateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("preferenceTicketType", ticket);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<PreferenceTicketActivity2> getDelegateClass() {
        return PreferenceTicketActivity2.class;
    }

    @Override
    protected void initData() {
        super.initData();
        ticketModel = new PreferenceTicketModel();
        this.loadType = "5";
        Bundle bundle = getArguments();
        // Falls back to "4" both when there are no arguments and when the key is absent.
        ticketType = "4";
        if (bundle != null) {
            ticketType = bundle.getString("preferenceTicketType", "4");
        }
        // Passes itself in all three listener positions, unlike the main list screen.
        delegate.initList(this, this, this, ticketType);
        delegate.swipeRefreshLayout.setRefreshing(true);
        loadTickets();
    }

    /**
     * 获取失效的优惠券
     */
    private void loadTickets() {
        // The two-argument request uses pages of 10, so load-more actually pages here, unlike the
        // 999-item request of the main list.
        ticketModel.fetchTickets(new TicketNewReq(pageIndex, Integer.parseInt(ticketType)))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .map(resp -> {
                    if (resp.success && null != resp.data && null != resp.data.newCouponsList) {
                        // 构建优惠券标签文字
                        for (PreferenceTicket ticket : resp.data.newCouponsList) {
                            ticket.conditions = PreferenceTicketFilter.buildConditions(ticket);
                        }
                    }
                    return resp;
                })
                .subscribe((Consumer<TicketResp>) (resp) -> {
                    if (resp.success)
                        delegate.onLoadSuccess(resp.data.totalPage, resp.data.newCouponsList, loadType, pageIndex, ticketType, resp.sysTime);
                    else {
                        // Only a failed load-more steps pageIndex back, so the same page is
                        // requested next time.
                        if ("6".equals(loadType))
                            pageIndex--;
                        delegate.onLoadFailed(resp.errCode, resp.errMsg, ticketType);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadType = "5";
        pageIndex = 1;
        loadTickets();
    }

    @Override
    public void onLoadMoreRequested() {
        loadType = "6";
        // Advances before the request, so the first load-more asks for page 2.
        pageIndex++;
        loadTickets();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

    }
}
