/*
 * Shows the period bill screen. bindData inflates or finds the normal panel, looks up its views
 * and builds the list adapter. It then flattens the response into repayPlans as one header row per
 * bill followed by that bill's plans. refreshSummary walks those rows to collect invoice ids and
 * remaining amounts, set the repaying and fund-channel flags, and write the total.
 * getLoanInvoiceIds, getLeftAmountText and isInPeriod read the state left by the last bindData
 * call, so they reflect the data only after it has run.
 */
package com.lorbelia.loan.bill.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.log.AppLog;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.adapter.BillPeriodAdapter;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewResp;
import com.lorbelia.loan.bill.widget.LoadMoreFooter;
import com.lorbelia.view.recyclerview.BaseRecyclerAdapter;
import com.lorbelia.view.widget.WDButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillPeriodDelegate extends BaseDelegate {

    /**
     * Assigned in bindData and null until then; refreshSummary writes the formatted total into it.
     */
    public TextView totalAmount;
    public WDButton repayButton;
    public BillPeriodAdapter adapter;

    /**
     * Flattened list rows: for each bill, a header plan and then the bill's own plans. bindData
     * rebuilds this same list object in place, and the same object is handed to the adapter.
     */
    public List<BillPeriodNewResp.RepayPlan> repayPlans = new ArrayList<>();
    /**
     * Invoice ids of the rows that have one, in row order; rebuilt by refreshSummary.
     */
    public List<String> loanInvoiceIds = new ArrayList<>();

    /**
     * Set to true by refreshSummary when any plan is repaying. refreshSummary clears it first on
     * each call.
     */
    public boolean repaying;
    /**
     * True when any row's fundChannelCode equals "2"; each refreshSummary call resets it first.
     */
    public boolean hasFundChannelTwo;

    private TextView repayDayText;
    private RecyclerView recyclerView;
    private View panelView;

    /**
     * Non-null leftAmt strings of the rows, summed by getLeftAmountText.
     */
    private List<String> leftAmounts = new ArrayList<>();
    /**
     * Bounds checked by isInPeriod. bindData resets both to 0, then keeps the last value across
     * bills that does not parse to 0.
     */
    public long beginTime;
    public long endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_period;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    private void initRecyclerView(BaseRecyclerAdapter.OnItemClickListener clickListener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BillPeriodAdapter(getActivity(), repayPlans);
        adapter.setLoadMoreView(new LoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(clickListener);
    }

    /**
     * The first call inflates the stub. After that the stub has no parent, so later calls look the
     * panel up by id instead. showPayoff follows the same pattern for its panel.
     */
    public void showNoBill() {
        ViewStub stub = (ViewStub) getView(R.id.stub_nobill);
        if (stub != null && stub.getParent() != null) {
            panelView = stub.inflate();
        } else {
            panelView = getView(R.id.panel_nobill);
        }
    }

    public void showPayoff() {
        ViewStub stub = (ViewStub) getView(R.id.stub_payoff);
        if (stub != null && stub.getParent() != null) {
            panelView = stub.inflate();
        } else {
            panelView = getView(R.id.panel_payoff);
        }
    }

    public void bindData(BillPeriodNewResp resp, BaseRecyclerAdapter.OnItemClickListener clickListener) {
        // Same inflate-once pattern as showNoBill, but this panel is also made visible.
        ViewStub stub = (ViewStub) getView(R.id.stub_normal);
        if (stub != null && stub.getParent() != null) {
            panelView = stub.inflate();
        } else {
            panelView = getView(R.id.panel_normal);
        }
        panelView.setVisibility(View.VISIBLE);

        repayDayText = (TextView) getView(R.id.tv_repayDay);
        totalAmount = (TextView) getView(R.id.tv_totalAmount);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        repayButton = (WDButton) getView(R.id.btn_repayNow);

        // Each bindData call creates a new adapter over repayPlans with the caller's click
        // listener.
        initRecyclerView(clickListener);

        // Reads the first plan of the first bill. If either list is empty or a field is null, the
        // exception is swallowed and the text keeps its previous value.
        try {
            repayDayText.setText(DateUtils.formatDate(resp.data.list.get(0).productPojos.get(0).preRepayDate, "yyyy年MM月dd日") + "应还(元)");
        } catch (Exception e) {
        }

        // 每个产品先插入一个头item，再追加该产品的还款计划
        repayPlans.clear();
        // Example: bills with begin times 100, 0 and 200 leave beginTime at 200, while 100
        // followed by 0 leaves it at 100.
        this.beginTime = 0;
        this.endTime = 0;
        int billSize = resp.data.list.size();
        for (int i = 0; i < billSize; i++) {
            BillPeriodNewResp.Bill bill = resp.data.list.get(i);
            if (bill != null && bill.productPojos != null) {
                if (StringUtil.parseLongOrZero(bill.invalidRepayBeginTime) != 0){
                    this.beginTime = StringUtil.parseLongOrZero(bill.invalidRepayBeginTime);
                }
                if (StringUtil.parseLongOrZero(bill.invalidRepayEndTime) != 0){
                    this.endTime = StringUtil.parseLongOrZero(bill.invalidRepayEndTime);
                }
                // Header row that sets only product name, number and class; it marks the start of
                // each product's group of plans.
                BillPeriodNewResp.RepayPlan headerPlan = new BillPeriodNewResp.RepayPlan();
                headerPlan.productName = bill.productName;
                headerPlan.productNo = bill.productNo;
                headerPlan.productClass = bill.productClass;

                repayPlans.add(headerPlan);

                final List<BillPeriodNewResp.RepayPlan> list = bill.productPojos;
                repayPlans.addAll(list);
            }
        }

        // Notifies the adapter only after the list is fully rebuilt, so the list redraws once.
        adapter.notifyDataSetChanged();

        // Must run after repayPlans is filled and after totalAmount is looked up above, because it
        // reads both.
        refreshSummary();
    }

    private void refreshSummary() {
        repaying = false;
        hasFundChannelTwo = false;
        // When repayPlans is empty, leftAmounts and loanInvoiceIds are not cleared, so the total
        // and ids keep the values from an earlier call.
        if (repayPlans != null && !repayPlans.isEmpty()) {
            leftAmounts.clear();
            loanInvoiceIds.clear();
            for (int i = 0; i < repayPlans.size(); i++) {
                BillPeriodNewResp.RepayPlan plan = repayPlans.get(i);
                if (plan.loanInvoiceId != null) {
                    loanInvoiceIds.add(plan.loanInvoiceId);
                }
                if (plan.leftAmt != null) {
                    leftAmounts.add(plan.leftAmt);
                }
                if (plan.isRepaying) {
                    repaying = true;
                }
                if (!hasFundChannelTwo && TextUtils.equals("2", plan.fundChannelCode)) {
                    hasFundChannelTwo = true;
                }
            }
        }
        // The total is the BigDecimal sum of leftAmounts; it is logged, then formatted as money.
        AppLog.log(getLeftAmountText(), new Object[0]);
        totalAmount.setText(StringUtil.formatMoney(getLeftAmountText()));
    }

    /**
     * 是否处于不可还款时间段内
     */
    public boolean isInPeriod(long billTime) {
        // Both bounds are inclusive: with beginTime 100 and endTime 200, 100 and 200 return true
        // and 201 returns false. With both left at 0, only 0 is in range.
        if (billTime >= this.beginTime && billTime <= this.endTime) {
            return true;
        }
        return false;
    }

    /**
     * Joins the ids with commas and no spaces; for example A, B and C give "A,B,C". Returns an
     * empty string when there are no ids.
     */
    public String getLoanInvoiceIds() {
        String result = "";
        if (loanInvoiceIds.isEmpty()) {
            return result;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < loanInvoiceIds.size(); i++) {
            sb.append(loanInvoiceIds.get(i));
            if (i < loanInvoiceIds.size() - 1) {
                sb.append(",");
            }
        }
        result = sb.toString();
        return result;
    }

    public String getLeftAmountText() {
        BigDecimal amount = StringUtil.sumList(leftAmounts);
        return amount.toString();
    }

}
