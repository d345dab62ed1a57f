/*
 * Singleton that turns repayment calculator inputs into a PointLoanCalculate.LoanCalculate record
 * and hands it off through setPoint.
 */
package com.lorbelia.loan.loan.trial.analytics;

import com.lorbelia.framework.app.BasePointApi;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.loan.trial.analytics.vo.PointLoanCalculate;

/**
 * 还款计算器相关的埋点上报
 */
public class LoanCalculatePointApi extends BasePointApi {

    private LoanCalculatePointApi() {
        super();
    }

    /**
     * Holder idiom: the instance is created once, when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final LoanCalculatePointApi INSTANCE = new LoanCalculatePointApi();
    }

    public static final LoanCalculatePointApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置还款计算器埋点参数并上报
     */
    public void setPoingLoanCalculate(String productId, boolean isViewRepayPlan, String borrowAmount, String borrowRate,
                                      String repayFeeRate, String borrowTerm) {
        // A new record is built for each call, so no values carry over between reports.
        PointLoanCalculate.LoanCalculate point = new PointLoanCalculate.LoanCalculate();
        point.setLc_product_id(productId);
        point.setLc_is_view_repayplan(isViewRepayPlan);
        // Numeric inputs arrive as strings and are converted by StringUtil helpers: the term to an
        // int, and the amount and rates to doubles.
        point.setLc_amt(StringUtil.parseDoubleOrZero(borrowAmount));
        point.setLc_rate(StringUtil.parseDoubleOrZero(borrowRate));
        point.setLc_repay_fee_rate(StringUtil.parseDoubleOrZero(repayFeeRate));
        point.setLc_repay_num(StringUtil.parseIntOrZero(borrowTerm));
        point.setPoint();
    }
}
