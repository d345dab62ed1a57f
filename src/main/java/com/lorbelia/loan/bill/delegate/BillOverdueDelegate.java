/*
 * Holds the overdue-bills screen. bindData flattens the response into repayPlans, one header row
 * per product followed by its repayment plans, and notifies the adapter that initRecyclerView
 * built over that same list. After each rebuild, collectRepayInfo derives from repayPlans the
 * invoice ID list, the product with the most overdue days, and the repaying and fund-channel
 * flags; the getters read those results. beginTime and endTime keep the no-repayment window that
 * isInPeriod checks. initRecyclerView must run before bindData, which calls the adapter.
 */
package com.lorbelia.loan.bill.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.adapter.BillOverdueAdapter;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewResp;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 逾期通栏委托类
 */
public class BillOverdueDelegate extends BaseDelegate {


    //以下是界面元素定义
    public TextView totalAmountView;
    public RecyclerView recyclerView;
    public WDButton repayButton;
    public String totalRepayAmount;

    public List<BillOverdueNewResp.RepayPlan> repayPlans = new ArrayList<>();

    public List<String> loanInvoiceIds = new ArrayList<>();//借据号列表

    public long beginTime;//无效操作开始时间
    public long endTime;//无效操作结束时间
    private String maxOverdueProductId;//最大逾期产品ID
    /**
     * collectRepayInfo clears repaying and hasFundChannelTwo first on each call.
     */
    public boolean repaying;//还款中
    public boolean hasFundChannelTwo;
    private BillOverdueAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_overdue;
    }

    @Override
    public void initViews() {
        super.initViews();
        //获取界面元素
        totalAmountView = getView(R.id.tv_totalAmount);
        recyclerView = getView(R.id.recyclerView);
        repayButton = getView(R.id.btn_repayNow);
    }


    /**
     * 计算逾期列表里面最大的逾期天数
     *
     * @return 返回最大的逾期天数
     */
    public int getMaxOverdueDays() {
        // Keeps a running maximum; e.g. overdueDays "3", "10", "5" give 3, 10, 10 and return 10.
        // An empty list returns 0.
        int maxDays = 0;
        for (BillOverdueNewResp.RepayPlan plan : repayPlans) {
            int overdueDays = StringUtil.parseIntOrZero(plan.overdueDays);
            if (maxDays > overdueDays) {
                overdueDays = maxDays;
            }
            maxDays = overdueDays;
        }
        return maxDays;
    }

    /**
     * 初始化列表
     *
     * @param listener
     */
    public void initRecyclerView(BaseRecyclerAdapter.OnItemClickListener listener) {
        //获取布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);//绑定布局管理器

        //适配器
        adapter = new BillOverdueAdapter(getActivity(), repayPlans);
        //底部加载更多布局设置
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
        //置点击事件监听器
        adapter.setOnItemClickListener(listener);
    }

    public void bindData(BillOverdueNewResp billOverdueResp) {
        //刷新列表，清除之前数据
        if (billOverdueResp.data != null) {
            // The total text is updated even when the list is null, but totalRepayAmount, the rows
            // and the window are then left as they were.
            totalAmountView.setText(StringUtil.formatMoney(billOverdueResp.data.totalRepayAmount));
            if (billOverdueResp.data.list != null) {
                totalRepayAmount = billOverdueResp.data.totalRepayAmount;
                //记录
                repayPlans.clear();
                beginTime = 0;
                endTime = 0;
                int size = billOverdueResp.data.list.size();
                for (int i = 0; i < size; i++) {
                    // Each list entry must be non-null. A null repayList only drops that product's
                    // detail rows; its header is still added.
                    BillOverdueNewResp.Bill bill = billOverdueResp.data.list.get(i);

                    //获取不可还款的开始时间和结束时间
                    if (StringUtil.parseLongOrZero(bill.invalidRepayBeginTime) != 0) {
                        // If several bills report a window, the last nonzero begin and end in list
                        // order win, and they may come from different bills.
                        beginTime = StringUtil.parseLongOrZero(bill.invalidRepayBeginTime);
                    }

                    if (StringUtil.parseLongOrZero(bill.invalidRepayEndTime) != 0) {
                        endTime = StringUtil.parseLongOrZero(bill.invalidRepayEndTime);
                    }
                    //把每个产品的标题单独加入到list中便于显示
                    BillOverdueNewResp.RepayPlan repayPlan = new BillOverdueNewResp.RepayPlan();
                    repayPlan.productName = bill.productName;
                    repayPlan.productNo = bill.productNo;
                    repayPlan.productClass = bill.productClass;
                    repayPlans.add(repayPlan);
                    if (bill.repayList != null) {
                        repayPlans.addAll(bill.repayList);
                    }
                }
                adapter.notifyDataSetChanged();
                // Runs after the rows are rebuilt because it reads repayPlans.
                collectRepayInfo();
            }
        }
    }

    /**
     * 产品ID、借据号
     */
    private void collectRepayInfo() {

        //最大逾期天数
        int maxOverdueDays = 0;

        //重新收集时避免借据号重复
        loanInvoiceIds.clear();
        // maxOverdueProductId is not reset here, so if no plan has overdueDays it keeps the ID
        // from an earlier call.
        repaying = false;
        hasFundChannelTwo = false;

        for (int i = 0; i < repayPlans.size(); i++) {
            BillOverdueNewResp.RepayPlan repayPlan = repayPlans.get(i);

            //获取借据号
            if (repayPlan.loanInvoiceId != null) {
                loanInvoiceIds.add(repayPlan.loanInvoiceId);
            }

            //获取最大逾期产品ID
            if (repayPlan.overdueDays != null) {
                // While maxOverdueDays is still 0, every plan with overdueDays replaces the ID;
                // after that, only a strictly larger count does, so ties keep the first. Example:
                // days "0", "5", "5", "2" on products A, B, C, D end with B.
                if (maxOverdueDays == 0 || maxOverdueDays < StringUtil.parseIntOrZero(repayPlan.overdueDays)) {
                    maxOverdueProductId = repayPlan.productId;
                    maxOverdueDays = StringUtil.parseIntOrZero(repayPlan.overdueDays);
                }
            }

            //有一期在还款中
            if (repayPlan.isRepaying) {
                // Once set, repaying stays true for the rest of the loop, so it is true when any
                // plan is repaying.
                repaying = true;
            }

            //只要有一笔资方是二，就记为资方是二
            if (!hasFundChannelTwo && TextUtils.equals("2", repayPlan.fundChannelCode)) {
                hasFundChannelTwo = true;
            }
        }
    }

    /**
     * 是否在停止还款期间内
     *
     * @param sysTime 系统时间
     */
    public boolean isInPeriod(long sysTime) {
        // Both ends are inclusive: with beginTime 1000 and endTime 2000, 1000 and 2000 return true
        // and 2001 returns false. With no window reported both are 0, so only a sysTime of 0 falls
        // inside.
        if (sysTime >= beginTime && sysTime <= endTime) {
            //当前时间在停止还款期间
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取最大逾期产品ID
     *
     * @return id
     */
    public String getMaxOverdueProductId() {
        // An empty ID triggers a full recollection, which also rebuilds loanInvoiceIds and resets
        // the two flags from the current repayPlans.
        if (TextUtils.isEmpty(maxOverdueProductId)) {
            collectRepayInfo();
        }
        return maxOverdueProductId;
    }

    /**
     * 获取借据ID
     * @return id
     */
    public String getLoanInvoiceIds() {
        // Joins the IDs gathered by the last collectRepayInfo with commas; e.g. L1, L2, L3 give
        // "L1,L2,L3", and no IDs give an empty string.
        if (loanInvoiceIds.isEmpty()) {
            return "";
        } else {
            StringBuffer invoiceIds = new StringBuffer();
            for (int i = 0; i < loanInvoiceIds.size(); i++) {
                invoiceIds.append(loanInvoiceIds.get(i));
                if (i < loanInvoiceIds.size() - 1) {
                    invoiceIds.append(",");
                }
            }
            return invoiceIds.toString();
        }

    }
}
