/*
 * Shows the user's coupons and lets them pick one. With ticket type "7" the tickets and a
 * preselected one come from the Intent and no request is made at setup. Any other type is fetched
 * through PreferenceTicketModel and rendered by the PreferenceTicketActivity2 delegate. loadType
 * and pageIndex are shared state: refresh and load-more set them before calling loadTickets, and
 * its response handler reads them back. Picking a usable ticket posts it on EventBus and closes
 * the page.
 */
package com.lorbelia.loan.preference.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.loan.borrow.ticket.PreferenceTicketFilter;
import com.lorbelia.loan.preference.model.PreferenceTicketModel;
import com.lorbelia.loan.preference.model.vo.PreferenceTicket;
import com.lorbelia.loan.preference.model.vo.TicketNewReq;
import com.lorbelia.loan.preference.model.vo.TicketResp;
import com.lorbelia.loan.preference.view.PreferenceTicketActivity2;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券列表页
 */
public class PreferenceTicketActivity extends BaseActivity<PreferenceTicketActivity2> implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.ItemChildClickListener {
    private PreferenceTicketModel ticketModel;
    /**
     * "5" marks a first load or pull-to-refresh and "6" a load-more; the failure handler uses it
     * to decide whether to undo the page increment.
     */
    private String loadType;
    /**
     * Page index sent with the next request; it starts at 1 and goes back to 1 on refresh.
     */
    private int pageIndex = 1;
    /**
     * Numeric string from the Intent; loadTickets parses it with Integer.parseInt, so a
     * non-numeric value fails there.
     */
    private String ticketType;

    public static void start(Context activity,String ticketType) {
        Intent intent = new Intent(activity, PreferenceTicketActivity.class);
        intent.putExtra("preferenceTicketType", ticketType);
        activity.startActivity(intent);
    }

    /**
     * The extra keys used here must match the ones initData reads back in its "7" branch.
     */
    public static void startWithTicket(Context activity, String ticketType, ArrayList<PreferenceTicket> preferenceTicket,String systemTime,PreferenceTicket contentObj) {
        Intent intent = new Intent(activity, PreferenceTicketActivity.class);
        intent.putExtra("preferenceTicketType", ticketType);
        intent.putParcelableArrayListExtra("preferenceTicket", preferenceTicket);
        intent.putExtra("systemTime", systemTime);
        intent.putExtra("contentObj", contentObj);
        activity.startActivity(intent);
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
        Intent intent =getIntent();
        if (intent!=null){
            ticketType = intent.getStringExtra("preferenceTicketType");
        }else {
            ticketType = "1";
        }
        // Type "7" takes its tickets and selection from the Intent extras instead of loading them.
        if(ticketType.equals("7")){
            delegate.initList(this,null,null,ticketType);
            ArrayList<PreferenceTicket> preferenceTicketLis = intent.getParcelableArrayListExtra("preferenceTicket");
            String systemTime = intent.getStringExtra("systemTime");
            PreferenceTicket contentObj = intent.getParcelableExtra("contentObj");
            delegate.refreshTicketsWithSelection(preferenceTicketLis,loadType,systemTime,contentObj);
        }else {
            delegate.initList(null, this, this, ticketType);
            // Both this link and the list's load-end view open the used/expired coupon page
            // through onClick.
            delegate.setOnClickListeners(this, new int[]{R.id.tv_ticket_invalidate});
            delegate.adapter.setLoadEndView(this, ResourceUtils.getString(R.string.preference_ticket_check_invalidate));
            // Starts the refresh spinner before the first request.
            delegate.swipeRefreshLayout.setRefreshing(true);
            loadTickets();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ticket_invalidate:
            case R.id.load_more_load_end_view: {
                PreferenceTicketInvalidateActivity.start(context);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 获取新的优惠券
     */
    private void loadTickets() {
        // Requests up to 999 coupons per page, sending the current page index and the ticket type
        // as the status.
        ticketModel.fetchTickets(new TicketNewReq(pageIndex, Integer.parseInt(ticketType),999))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                        delegate.onLoadSuccess(resp.data.totalPage, resp.data.newCouponsList, loadType, pageIndex,
                                ticketType,resp.sysTime);
                    else {
                        // A failed load-more rolls pageIndex back so that the next load-more
                        // retries the same page: if page 2 fails, the index returns to 1 and the
                        // next attempt asks for page 2 again.
                        if ("6".equals(loadType))
                            pageIndex--;
                        delegate.onLoadFailed(resp.errCode, resp.errMsg,
                                ticketType);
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
        // Increments before the request so that loadTickets asks for the next page; the failure
        // branch undoes this.
        loadType = "6";
        pageIndex++;
        loadTickets();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        /* 可用或无券ID的选项回传给调用方并关闭页面 */
        PreferenceTicket ticket = delegate.adapter.getItem(position);
        // Tapping an unusable ticket that has a couponsId does nothing and keeps the page open.
        if (ticket.useAble || TextUtils.isEmpty(ticket.couponsId)) {
            EventBus.getDefault().post(new DataResult<PreferenceTicket>(8000, ticket));
            finish();
        }
    }
}
