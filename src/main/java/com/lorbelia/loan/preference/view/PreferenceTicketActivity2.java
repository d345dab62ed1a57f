/*
 * Holds the ticket list screen's views and list state. initViews must run before initList, which
 * builds the adapter over the ticketList owned here. The load callbacks stop the refresh and
 * load-more indicators, then either append the page to ticketList or replace its contents. The
 * same list instance is handed back to the adapter through setNewData, and
 * refreshTicketsWithSelection also passes the checked position and server time so the selectable
 * rows bind correctly.
 */
package com.lorbelia.loan.preference.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.loan.R;
import com.lorbelia.loan.preference.adapter.PreferenceTicketAdapter;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDTextView;

import java.util.ArrayList;
import java.util.List;

public class PreferenceTicketActivity2 extends BaseDelegate {
    public RecyclerView recyclerView;
    public WDTextView invalidateTextView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public PreferenceTicketAdapter adapter;
    /**
     * One list instance is shared with the adapter from construction and mutated in place on every
     * refresh.
     */
    public List<PreferenceTicket> ticketList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_preference_ticket;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) getView(R.id.list_view);
        invalidateTextView = (WDTextView) getView(R.id.tv_ticket_invalidate);
        swipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtils.getResources().getColor(R.color.colorPrimary)
                , ResourceUtils.getResources().getColor(R.color.colorPrimary)
                , ResourceUtils.getResources().getColor(R.color.colorPrimary)
                , ResourceUtils.getResources().getColor(R.color.colorPrimary));
    }


    public void initList(BaseRecyclerAdapter.OnItemClickListener onItemClickListener, SwipeRefreshLayout.OnRefreshListener refreshListener, BaseRecyclerAdapter.ItemChildClickListener childClickListener, String ticketType) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        // ticketType is fixed here for the adapter's whole life; changing it needs a new adapter.
        adapter = new PreferenceTicketAdapter(getActivity(), ticketType, ticketList);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.bindToRecyclerView(recyclerView);
        // Load-more is enabled only when a child click listener is supplied, so a screen without
        // one never pages.
        if (childClickListener != null) {
            adapter.setItemChildClickListener(childClickListener, recyclerView);
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        // 没有刷新监听时禁用下拉刷新
        if (refreshListener != null) {
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
        } else {
            // Without a refresh listener, pull-to-refresh is disabled rather than left spinning
            // with no handler.
            swipeRefreshLayout.setEnabled(false);
        }
    }

    public void onLoadSuccess(int totalPage, List<PreferenceTicket> resultList, String pageType, int pageNo, String existInvalidateTicket, String serverTime) {
        invalidateTextView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // serverTime is set before refreshTickets so the rebinding that setNewData triggers uses
        // the new time.
        adapter.setServerTime(serverTime);
        refreshTickets(resultList, pageType);
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(R.layout.view_ticket_empty);
            // existInvalidateTicket must be non-null. The value "1" shows the invalid-ticket link
            // under the empty view.
            invalidateTextView.setVisibility(existInvalidateTicket.equals("1") ? View.VISIBLE : View.GONE);
        }
        // 判断是否是最后一页
        if (pageNo + 1 > totalPage) {
            adapter.loadMoreEnd(false);
        }
    }

    public void onLoadFailed(String errorCode, String errorMessage, String existInvalidateTicket) {
        // The empty view appears only when nothing has been loaded; otherwise existing rows stay
        // and only the load-more footer shows failure.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            adapter.setEmptyView(R.layout.view_ticket_empty);
            // 是否有无效权益
            invalidateTextView.setVisibility(existInvalidateTicket.equals("1") ? View.VISIBLE : View.GONE);
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
    }

    public void refreshTickets(List<PreferenceTicket> ticketList, String pageType) {
        // 类型为"5"时清空原有数据
        if (pageType.equals("5")) {
            // pageType "5" replaces the contents, and every other value appends to them.
            this.ticketList.clear();
        }
        if (ticketList == null) {
            // A null page is treated as empty so that addAll and setNewData still run.
            ticketList = new ArrayList<>();
        }
        this.ticketList.addAll(ticketList);
        adapter.setNewData(this.ticketList);
    }

    public void refreshTicketsWithSelection(List<PreferenceTicket> ticketList, String pageType, String serverTime, PreferenceTicket selectTicket) {
        // 类型为"5"时清空原有数据
        if (pageType.equals("5")) {
            this.ticketList.clear();
        }
        // Unlike refreshTickets, a null ticketList here is not replaced, so callers must pass a
        // list.
        this.ticketList.addAll(ticketList);
        int position = -1;
        if (selectTicket == null) {
            position = -1;
        } else if (!TextUtils.isEmpty(selectTicket.couponsId)) {
            // The match is searched in the incoming page only. On the first match, the position is
            // stored and the method returns; with no match, position stays -1 and no row is
            // checked.
            for (int i = 0; i < ticketList.size(); i++) {
                if (selectTicket.couponsId.equals(ticketList.get(i).couponsId)) {
                    position = i;
                    adapter.setServerTimeAndPosition(serverTime, position);
                    adapter.setNewData(this.ticketList);
                    return;
                }
            }
        } else {
            // 选中的券没有券ID时，取最后一项（不使用）
            position = ticketList.size() - 1;
        }
        // Shared path for a null selection (-1) and for a selection without a couponsId, which
        // checks the last row, drawn by the adapter as the "do not use" row.
        adapter.setServerTimeAndPosition(serverTime, position);
        adapter.setNewData(this.ticketList);
    }
}
