/*
 * Trial calculation result: data holds totals and fees as strings, plus a repayment plan made of
 * RepayPlan rows numbered by currentNum.
 */
package com.lorbelia.loan.loan.borrow.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.ArrayList;

public class TrialResp extends SuperResp {
    public Response data;

    /**
     * 返回对象
     */
    public static class Response implements Serializable {
        /**
         * Money values are strings and must be parsed before any arithmetic, while preRepayDate is
         * a long.
         */
        private static final long serialVersionUID = 156202675564570845L;
        /**
         * 服务费
         */
        public String fee;
        /**
         * 本期应扣金额共计
         */
        public String eachTermRepay;
        /**
         * 总计利息
         */
        public String sumInterest;
        /**
         * 总计本金
         */
        public String sumAmount;
        /**
         * 提前还款日期
         */
        public long preRepayDate;
        /**
         * 优惠券金额
         */
        public String discount;
        /**
         * 预计收益
         */
        public String profit;
        /**
         * 合作方平台服务费
         */
        public String cooperationFee;
        /**
         * 一次性服务费
         */
        public String onceServiceFee;
        /**
         * 客户每期用户服务费
         */
        public String customerDayFee;
        /**
         * 合计还款（含服务费）
         */
        public String sumAllFee;
        /**
         * 还款计划
         */
        public ArrayList<RepayPlan> repayPlanList;
    }

    /**
     * One row of the plan, with the period number in currentNum, the three leftRepay amounts as
     * strings and repayDay as a long.
     */
    public static class RepayPlan implements Serializable {
        /**
         * Uses the same serialVersionUID value as Response; each class's id only has to stay
         * stable for that class.
         */
        private static final long serialVersionUID = 156202675564570845L;
        /**
         * 当前期数
         */
        public int currentNum;
        /**
         * 待还本金
         */
        public String leftRepayPrincipal;
        /**
         * 待还利息
         */
        public String leftRepayInterest;
        /**
         * 待还服务费
         */
        public String leftRepayFee;
        /**
         * 还款日
         */
        public long repayDay;
    }
}
