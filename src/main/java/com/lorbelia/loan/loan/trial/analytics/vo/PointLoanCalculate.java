/*
 * Holds the fields of one loan-calculation tracking event in a nested class that extends
 * BaseAnalytics, with a plain getter and setter for each field. Calling setPoint hands the filled
 * object to the inherited track method. The outer class holds no state of its own and only serves
 * as a container for the nested type.
 */
package com.lorbelia.loan.loan.trial.analytics.vo;

import com.lorbelia.framework.app.base.modle.BaseAnalytics;

public class PointLoanCalculate {

    /**
     * 试算计算埋点对象
     */
    public static class LoanCalculate extends BaseAnalytics{

        /**
         * 产品Id
         */
       private String lc_product_id;
        /**
         * 借款金额
         */
        private double lc_amt;
        /**
         * 总期数
         */
        private int lc_repay_num;
        /**
         * 借款利率
         */
        private double lc_rate;
        /**
         * 还款手续费率
         */
        private double lc_repay_fee_rate;
        /**
         * 是否点击查看还款计划
         */
        private boolean lc_is_view_repayplan;

        public String getLc_product_id() {
            return lc_product_id;
        }

        public void setLc_product_id(String lc_product_id) {
            this.lc_product_id = lc_product_id;
        }

        public double getLc_amt() {
            return lc_amt;
        }

        public void setLc_amt(double lc_amt) {
            this.lc_amt = lc_amt;
        }

        public int getLc_repay_num() {
            return lc_repay_num;
        }

        public void setLc_repay_num(int lc_repay_num) {
            this.lc_repay_num = lc_repay_num;
        }

        public double getLc_rate() {
            return lc_rate;
        }

        public void setLc_rate(double lc_rate) {
            this.lc_rate = lc_rate;
        }

        public double getLc_repay_fee_rate() {
            return lc_repay_fee_rate;
        }

        public void setLc_repay_fee_rate(double lc_repay_fee_rate) {
            this.lc_repay_fee_rate = lc_repay_fee_rate;
        }

        public boolean isLc_is_view_repayplan() {
            return lc_is_view_repayplan;
        }

        public void setLc_is_view_repayplan(boolean lc_is_view_repayplan) {
            this.lc_is_view_repayplan = lc_is_view_repayplan;
        }

        /**
         * Takes no arguments, so every field must be set beforehand. The object passes on through
         * the inherited track call with whatever values it holds at that moment, including
         * defaults of zero or false for fields never set.
         */
        @Override
        public void setPoint() {
            this.track();
        }
    }

}
