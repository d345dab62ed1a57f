/*
 * Turns user actions in the borrowing flow into analytics events. Each method builds one
 * PointWithdraw event object, copies its arguments into it, and calls setPoint. setPoint adds the
 * channel code and any timing values, then tracks the event. The methods keep no state between
 * calls, so they can be called in any order. One shared instance is created lazily through a
 * holder class.
 */
package com.lorbelia.loan.loan.borrow.analytics;

import android.text.TextUtils;

import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.loan.borrow.analytics.vo.PointWithdraw;
import com.lorbelia.loan.loan.borrow.model.vo.LoanReq;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

public class WithDrawPointApi extends BasePointApi {

    /**
     * Private, so the only instance is the one returned by getInstance.
     */
    private WithDrawPointApi() {}

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call;
         * JVM class initialization runs this only once, even across threads.
         */
        private static final WithDrawPointApi INSTANCE = new WithDrawPointApi();
    }

    public final static WithDrawPointApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 打点-申请借款-借款首页-点击借款
     * @param productId
     */
    public void setPointClickLoan(final String productId) {
        PointWithdraw.CashAdvanceClickLoan pointClickLoan = new PointWithdraw.CashAdvanceClickLoan();
        pointClickLoan.setCa_cl_product_id(productId);
        pointClickLoan.setPoint();
    }

    /**
     * 打点-用户修改分期期数
     * @param productId 产品ID
     * @param defaultFee 默认期数
     * @param modifyFee 用户修改后期数
     */
    public void setPointModifyRepayNum(final String productId, final ProductAttrResp.ProductFee defaultFee,
            final ProductAttrResp.ProductFee modifyFee) {
        PointWithdraw.CashAdvanceModifyRepayNum pointModifyRepayNum = new PointWithdraw.CashAdvanceModifyRepayNum();
        pointModifyRepayNum.setCa_mrn_product_id(productId);

        // A missing fee is recorded as term 0 rather than skipping the field.
        if (defaultFee != null) {
            pointModifyRepayNum.setCa_mrn_default_num(defaultFee.term);
        } else {
            pointModifyRepayNum.setCa_mrn_default_num(0);
        }

        if (modifyFee != null) {
            pointModifyRepayNum.setCa_mrn_modify_num(modifyFee.term);
        } else {
            pointModifyRepayNum.setCa_mrn_modify_num(0);
        }

        pointModifyRepayNum.setPoint();
    }

    /**
     * 打点-用户修改还款日
     * @param productId 产品ID
     * @param defaultDate 默认还款日
     * @param modifyDate 用户修改后还款日
     */
    public void setPointModifyRepayDate(final String productId, final String defaultDate,
            final String modifyDate) {
        PointWithdraw.CashAdvanceModifyRepayDate pointModifyRepayDate = new PointWithdraw.CashAdvanceModifyRepayDate();
        pointModifyRepayDate.setCa_mrd_product_id(productId);
        // An empty or null defaultDate falls back to modifyDate, so both fields hold the same day;
        // for example, "" and "15" both record the parse of "15".
        pointModifyRepayDate
                .setCa_mrd_default_date(TextUtils.isEmpty(defaultDate) ? StringUtil
                        .parseIntOrZero(modifyDate) : StringUtil.parseIntOrZero(defaultDate));
        pointModifyRepayDate.setCa_mrd_modify_date(StringUtil.parseIntOrZero(modifyDate));
        pointModifyRepayDate.setPoint();
    }

    /**
     * 打点-选择借款用途
     * @param productId 产品ID
     * @param purpose 用途
     */
    public void setPointCaseAdvancePurpose(final String productId, final String purpose) {
        PointWithdraw.CashAdvancePurpose pointPurpose = new PointWithdraw.CashAdvancePurpose();
        pointPurpose.setCa_pur_product_id(StringUtil.nullToEmpty(productId));
        pointPurpose.setCa_purpose(StringUtil.nullToEmpty(purpose));
        pointPurpose.setPoint();
    }

    /**
     * 打点-借款完成
     * @param productId
     * @param productAttr
     * @param appLoan
     * @param trialResp
     * @param account
     * @param appProductFee
     * @param trialProductFee
     * @param defaultRepayDate
     * @param is_success
     * @param invoiceId
     * @param timeConsuming
     */
    public void setPointLoanFinish(final String productId, final ProductAttrResp.ProductAttr productAttr,
            final LoanReq appLoan, final TrialResp.Response trialResp, final BankCardResp.Account account,
            final ProductAttrResp.ProductFee appProductFee, final ProductAttrResp.ProductFee trialProductFee,
            final String defaultRepayDate, final boolean is_success, final String invoiceId,
            final long timeConsuming) {
        // Each group of fields below has a null fallback of 0 or "", so every field is set before
        // setPoint adds the channel and end time.
        PointWithdraw.CashAdvanceLoanFinish pointLoanFinish = new PointWithdraw.CashAdvanceLoanFinish();
        pointLoanFinish.setCa_lf_product(productId);

        // 产品
        if (productAttr != null) {
            pointLoanFinish.setCa_lf_loan_amt_available(StringUtil.parseDoubleOrZero(productAttr.availCreditAmt));
            pointLoanFinish.setCa_lf_pre_repay_fee_rate(StringUtil.parseDoubleOrZero(productAttr.preRepayRate));
            pointLoanFinish.setCa_lf_penalty_rate(StringUtil.parseDoubleOrZero(productAttr.overdueRepayRate));
        } else {
            pointLoanFinish.setCa_lf_loan_amt_available(0);
            pointLoanFinish.setCa_lf_pre_repay_fee_rate(0);
            pointLoanFinish.setCa_lf_penalty_rate(0);
        }

        // 借款
        if (appLoan != null) {
            pointLoanFinish.setCa_lf_loan_amt(StringUtil.parseDoubleOrZero(appLoan.loanAmount));
            // The loan period is passed to a String field; a null appLoan records "".
            pointLoanFinish.setCa_lf_loan_repay_num(appLoan.loanPeriod);
            pointLoanFinish.setCa_lf_repay_real_date(StringUtil.parseIntOrZero(appLoan.repaymentDay));
        } else {
            pointLoanFinish.setCa_lf_loan_amt(0);
            pointLoanFinish.setCa_lf_loan_repay_num("");
            pointLoanFinish.setCa_lf_repay_real_date(0);
        }
        // Taken from defaultRepayDate on its own, so it is set even when appLoan is null.
        pointLoanFinish.setCa_lf_repay_default_date(StringUtil.parseIntOrZero(defaultRepayDate));

        // 试算
        if (trialResp != null) {
            pointLoanFinish.setCa_lf_repay_per_term(StringUtil.parseDoubleOrZero(trialResp.eachTermRepay));
            pointLoanFinish.setCa_lf_pre_repay_amt(StringUtil.parseDoubleOrZero(trialResp.profit));
        } else {
            pointLoanFinish.setCa_lf_repay_per_term(0);
            pointLoanFinish.setCa_lf_pre_repay_amt(0);
        }

        // 账户
        if (account != null) {
            pointLoanFinish.setCa_lf_bank_type(account.branchName);
            pointLoanFinish.setCa_lf_bank_no(account.account);
        } else {
            pointLoanFinish.setCa_lf_bank_type("");
            pointLoanFinish.setCa_lf_bank_no("");
        }

        if (appProductFee!= null) {
            pointLoanFinish.setCa_lf_rate(StringUtil.parseDoubleOrZero(appProductFee.dayRate));
            pointLoanFinish.setCa_lf_fee_rate(StringUtil.parseDoubleOrZero(appProductFee.eachTermFee));
        } else {
            pointLoanFinish.setCa_lf_rate(0);
            pointLoanFinish.setCa_lf_fee_rate(0);
        }

        if (trialProductFee != null) {
            // The term is converted to text; for example, term 12 is stored as "12".
            pointLoanFinish.setCa_lf_loan_repay_num_available(String.valueOf(trialProductFee.term));
        } else {
            pointLoanFinish.setCa_lf_loan_repay_num_available("");
        }

        // Both null and empty invoice ids are recorded as "".
        if (!StringUtil.isEmpty(invoiceId)) {
            pointLoanFinish.setCa_lf_loan_invoice_id(invoiceId);
        } else {
            pointLoanFinish.setCa_lf_loan_invoice_id("");
        }

        pointLoanFinish.setCa_lf_time_consuming(timeConsuming);
        // Always recorded as an empty string here.
        pointLoanFinish.setCa_lf_loan_finaldecision("");
        pointLoanFinish.setCa_lf_is_success(is_success);
        pointLoanFinish.setPoint();
    }

    /**
     * 打点-查看借款协议
     */
    public void setPointLoanAgreement() {
        PointWithdraw.CashAdvanceViewLoanAgreement pointLoanAgreement = new PointWithdraw.CashAdvanceViewLoanAgreement();
        // No fields are set here; setPoint reads the product id from PointPref and computes the
        // elapsed time as the current time minus the stored "loanProtocol" timestamp.
        pointLoanAgreement.setPoint();
    }

    /**
     * 打点-还款明细页面-点击关闭窗口
     */
    public void setPointClickRepayPlan() {
        PointWithdraw.CashAdvanceViewRepayPlan repayPlan = new PointWithdraw.CashAdvanceViewRepayPlan();
        // setPoint fills the product id from PointPref and the elapsed time measured from the
        // stored "loanStartTime" timestamp; this is called from the repay-plan dialog's dismiss.
        repayPlan.setPoint();
    }
}
