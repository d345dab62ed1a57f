/*
 * Renders the early-repayment list with three row kinds, and keeps the user's loan selection in a
 * set of parallel public lists. View type 0 and 1 rows are loans, and type 2 rows are product
 * titles. Tapping a row's check icon runs BillAdvanceClickListener. If the loan is being repaid,
 * it shows an alert and stops. Otherwise it adds the loan's id, trial amounts, last repay date,
 * channel flag and detail to every list, or removes them all, and then asks the host
 * BillAdvanceActivity to refresh its totals. The sum methods, joinSelectedIds, daysSinceLastRepay
 * and hasSelectedInRange all read those lists, so the context must be that activity.
 */
package com.lorbelia.loan.bill.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorbelia.framework.app.ui.AlertHelper;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bill.model.vo.BillAdvanceNewResp;
import com.lorbelia.loan.bill.ui.BillAdvanceActivity;
import com.lorbelia.loan.bill.widget.AlertBillUtils;
import com.lorbelia.view.recyclerview.BaseMultiItemRecyclerAdapter;
import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 提前还款
 */
public class BillAdvanceAdapter extends BaseMultiItemRecyclerAdapter<BillAdvanceNewResp.BillDetail, BaseRecyclerViewHolder> {

    /**
     * Used for string formatting, and cast to Activity and BillAdvanceActivity inside the click
     * listener.
     */
    private Context context;
    /**
     * 选中的loanInvoiceId, 可多笔还款, 逗号分隔
     */
    public List<String> selectedInvoiceIds = new ArrayList<>();
    /**
     * 提前还款试算金额
     */
    public List<String> repayAmounts = new ArrayList<>();
    /**
     * 提前还款服务费
     */
    public List<String> repaymentFees = new ArrayList<>();
    // 利息
    public List<String> interests = new ArrayList<>();
    // 罚金
    public List<String> fees = new ArrayList<>();
    // 本金
    public List<String> principalAmounts = new ArrayList<>();
    // 提前还款罚金
    public List<String> feeAmounts = new ArrayList<>();
    // 实时试算所有提前还款金额
    public List<String> totalRepayAmounts = new ArrayList<>();

    /**
     * One entry per selected loan, its lastTermPerRepayDate, compared against
     * System.currentTimeMillis() in daysSinceLastRepay.
     */
    public List<Long> lastRepayDates = new ArrayList<>();

    /**
     * One entry per selected loan: true when its fundChannelCode is "2", otherwise false.
     */
    public List<Boolean> fundChannelFlags = new ArrayList<>();

    /**
     * The selected BillDetail objects in tap order.
     */
    public List<BillAdvanceNewResp.BillDetail> selectedDetails = new ArrayList<>();

    /**
     * Registers one layout per view type, matching the 0, 1 and 2 branches in convert.
     */
    public BillAdvanceAdapter(Context context, List<BillAdvanceNewResp.BillDetail> data) {
        super(data);
        addItemType(0, R.layout.item_bill_advance_repaying);
        addItemType(1, R.layout.item_bill_advance);
        addItemType(2, R.layout.item_bill_title);
        this.context = context;
    }

    /**
     * 计算总还款金额
     */
    public String sumRepayAmounts() {
        // An empty list returns the literal "0" without calling sumList. repayAmounts and
        // totalRepayAmounts receive the same trialRepayAmount on every select and deselect, so
        // this sum and sumTotalRepayAmounts agree.
        return repayAmounts.isEmpty() ? "0" : StringUtil.sumList(repayAmounts).toString();
    }

    /**
     * 实时提前试算总还款金额
     */
    public String sumTotalRepayAmounts() {
        return totalRepayAmounts.isEmpty() ? "0" : StringUtil.sumList(totalRepayAmounts).toString();
    }

    /**
     * 计算总本金
     */
    public String sumPrincipalAmounts() {
        return principalAmounts.isEmpty() ? "0" : StringUtil.sumList(principalAmounts).toString();
    }

    /**
     * 统计服务费总额
     */
    public String sumRepaymentFees() {
        return repaymentFees.isEmpty() ? "0" : StringUtil.sumList(repaymentFees).toString();
    }

    /**
     * 统计利息总额
     */
    public String sumInterests() {
        return interests.isEmpty() ? "0" : StringUtil.sumList(interests).toString();
    }

    /**
     * 统计罚金总额
     */
    public String sumFees() {
        return fees.isEmpty() ? "0" : StringUtil.sumList(fees).toString();
    }

    /**
     * 提前还款罚金
     */
    public String sumFeeAmounts() {
        return feeAmounts.isEmpty() ? "0" : StringUtil.sumList(feeAmounts).toString();
    }

    /**
     * join selected loanInvoiceIds
     */
    public String joinSelectedIds() {
        // Joins ids in selection order, e.g. ["a","b","c"] gives "a,b,c". With no selection it
        // returns "".
        String loanInvoiceIds = "";
        if (selectedInvoiceIds.isEmpty()) {
            return loanInvoiceIds;
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedInvoiceIds.size(); i++) {
                buffer.append(selectedInvoiceIds.get(i));
                if (i < (selectedInvoiceIds.size() - 1)) {
                    buffer.append(",");
                }
            }
            return buffer.toString();
        }
    }

    /**
     * Takes the largest absolute gap between now and any stored date, then rounds it up to whole
     * days. A 36 h gap (129,600,000 ms) gives days 1 and remainder 43,200,000, so the result is 2.
     * An exact 48 h gap gives 2, and an empty list gives 0.
     */
    public int daysSinceLastRepay() {
        long now = System.currentTimeMillis();
        long apart = 0;
        for (long date : lastRepayDates) {
            long temp = Math.abs(now - date);
            apart = (apart >= temp) ? apart : temp;
        }
        int remainder = (int) Math.abs(apart % 86400000L);
        int days = (int) Math.abs(apart / 1000 / 60 / 60 / 24);
        return remainder > 0 ? (days + 1) : days;
    }

    /**
     * Returns the adapter's own list, so later selection changes show through it.
     */
    public List<BillAdvanceNewResp.BillDetail> getSelectedDetails() {
        return selectedDetails;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, final BillAdvanceNewResp.BillDetail item) {
        // Type 0 rows show only amount and date, but still get a check listener, whose isRepaying
        // check decides the outcome.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_loanAmount, context.getString(R.string.format_loan_amount, StringUtil.formatMoney(item.loanAmount)))
                    .setText(R.id.tv_loanDate, DateUtils.formatDate(item.loanStartTime, "yyyy/MM/dd"))
                    .setVisible(R.id.view_bottomline, helper.getPosition() != 0)
                    .setOnClickListener(R.id.iv_check, new BillAdvanceClickListener(helper, item));
        } else if (helper.getItemViewType() == 1) {
            helper.setOnClickListener(R.id.iv_des, new BillAdvanceClickListener(helper, item))
                    .setText(R.id.tv_loanAmount, context.getString(R.string.format_loan_amount, StringUtil.formatMoney(item.loanAmount)))
                    .setText(R.id.tv_loanDate, DateUtils.formatDate(item.loanStartTime, "yyyy/MM/dd"))
                    .setText(R.id.tv_repayAmount, context.getString(R.string.format_repay_amount, StringUtil.formatMoney(item.repayAmt)))
                    .setText(R.id.tv_periods, context.getString(R.string.format_surplus_periods, item.leftTermNum + ""))
                    .setVisible(R.id.view_bottomline, helper.getPosition() != 0)
                    .setOnClickListener(R.id.iv_check, new BillAdvanceClickListener(helper, item));
            // The icon is redrawn from selectedInvoiceIds on every bind, because recycled holders
            // would otherwise keep another row's icon state.
            helper.setImageResource(R.id.iv_check, selectedInvoiceIds.contains(item.loanInvoiceId) ? R.mipmap.lon_ic_sel : R.mipmap.lon_ic_sel_dis);
        } else if (helper.getItemViewType() == 2) {
            helper.setText(R.id.tv_productName, item.productName);
            ((ImageView) helper.getView(R.id.iv_product)).setImageLevel(StringUtil.parseIntOrZero(item.productClass));

            // The first row uses the shaped title drawable, and later title rows get a flat color.
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.frame_rootTitleView).setBackground(ResourceUtils.getDrawable(R.drawable.shape_card_bill_title));
            } else {
                helper.getView(R.id.frame_rootTitleView).setBackgroundColor(ResourceUtils.getColor(R.color.color_F8FCFE));
            }

        }
    }


    /**
     * Keeps the holder so the check icon can be flipped at once, without rebinding.
     */
    class BillAdvanceClickListener implements View.OnClickListener {

        private BaseRecyclerViewHolder holder;
        private BillAdvanceNewResp.BillDetail detail;

        public BillAdvanceClickListener(BaseRecyclerViewHolder holder, BillAdvanceNewResp.BillDetail detail) {
            this.holder = holder;
            this.detail = detail;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_des:
                    // Shows the breakdown of this loan's trial repayment values.
                    new AlertBillUtils(context).showAdvanceDialog(detail.repayAmt, detail.trialRepayPrincipalAmount, detail.trialInterest,
                            detail.trialFee, detail.trialRepaymentFee);
                    break;
                case R.id.iv_check:
                    // A loan being repaid cannot be selected: the alert is shown and
                    // refreshRepayAmount is skipped.
                    if (detail.isRepaying) {
                        new AlertHelper((Activity) context).showAlert(null, ResourceUtils.getString(R.string.bill_repaying_tips), ResourceUtils.getString(R.string.action_sure), null, null, null);
                        return;
                    }
                    // 对选中账户id的处理
                    if (selectedInvoiceIds.contains(detail.loanInvoiceId)) {
                        selectedInvoiceIds.remove(detail.loanInvoiceId);
                        repayAmounts.remove(detail.trialRepayAmount);
                        feeAmounts.remove(detail.trialRepayFeeAmount);
                        totalRepayAmounts.remove(detail.trialRepayAmount);
                        principalAmounts.remove(detail.trialRepayPrincipalAmount);
                        repaymentFees.remove(detail.trialRepaymentFee);
                        interests.remove(detail.trialInterest);
                        fees.remove(detail.trialFee);
                        // Boxing to Long makes this call remove(Object), not remove(int index).
                        lastRepayDates.remove(Long.valueOf(detail.lastTermPerRepayDate));
                        // lastIndexOf yields an index of an entry equal to this loan's flag, and
                        // remove(int) drops that entry. Entries with the same Boolean are
                        // interchangeable for hasSelectedInRange.
                        fundChannelFlags.remove(fundChannelFlags.lastIndexOf("2".equals(detail.fundChannelCode)));
                        holder.setImageResource(R.id.iv_check, R.mipmap.lon_ic_sel_dis);
                        selectedDetails.remove(detail);
                    } else {
                        // Selecting appends to every list in the same call, so all lists keep
                        // equal lengths.
                        holder.setImageResource(R.id.iv_check, R.mipmap.lon_ic_sel);
                        selectedInvoiceIds.add(detail.loanInvoiceId);
                        // 资金渠道编码为"2"时记为true
                        if ("2".equals(detail.fundChannelCode)) {
                            fundChannelFlags.add(true);
                        } else {
                            fundChannelFlags.add(false);
                        }
                        repayAmounts.add(detail.trialRepayAmount);
                        feeAmounts.add(detail.trialRepayFeeAmount);
                        principalAmounts.add(detail.trialRepayPrincipalAmount);
                        repaymentFees.add(detail.trialRepaymentFee);
                        interests.add(detail.trialInterest);
                        fees.add(detail.trialFee);
                        totalRepayAmounts.add(detail.trialRepayAmount);
                        lastRepayDates.add(detail.lastTermPerRepayDate);
                        selectedDetails.add(detail);
                    }
                    ((BillAdvanceActivity) context).refreshRepayAmount();
                    break;
            }
        }
    }

    /**
     * 是否选中过资金渠道为"2"的借据且时间在范围内
     */
    public boolean hasSelectedInRange(long occurDate, long start, long end) {
        // True only if at least one selected loan has channel "2" and start <= occurDate <= end,
        // both ends inclusive. For example, start 10, end 20, occurDate 20 with one "2" loan gives
        // true. With no "2" loan selected it gives false for any date.
        boolean flag = false;
        for (int i = 0; i < fundChannelFlags.size(); i++) {
            if (fundChannelFlags.get(i)) {
                flag = true;
                break;
            }
        }
        return flag && occurDate >= start && occurDate <= end;
    }
}
