/*
 * Defines the repayment analytics event types, each a BaseAnalytics subclass holding the fields
 * for one user action. Callers fill fields through setters and then call setPoint, which computes
 * any remaining fields and calls the inherited track. Two static keys name values shared through
 * PointPref. repayEntryKey holds the entry code that RepayPointApi reads when a repay click is
 * recorded. repayStartTimeKey holds the timestamp from which RepaySubmit measures elapsed time, so
 * that timestamp must be stored before a submit is recorded for the duration to mean anything.
 */
package com.lorbelia.loan.bill.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

/**
 * 还款点击事件 对应模块： 还款模块
 */
public class PointRepay {
    /**
     * These keys are not final; whatever writes PointPref and the readers here and in
     * RepayPointApi must see the same string.
     */
    public static String repayStartTimeKey = "RepayStartTime"; //记录开始时间，用于计算耗时
    public static String repayEntryKey = "repayEntry"; //记录入口

    /**
     * 点击还款
     */
    public static class ClickRepay extends BaseAnalytics {
        /**
         * 还款入口
         */
        private String repay_call_station;
        /**
         * 产品ID
         */
        private String repay_product_id;
        /**
         * 借据类型
         */
        private String repay_cr_type;
        /**
         * 开始时间
         */
        private long repay_cr_start_date;
        /**
         * 是否还款期
         */
        private boolean repay_cr_is_in_repayment_period;

        public String getRepay_call_station() {
            return repay_call_station;
        }

        public void setRepay_call_station(String repay_call_station) {
            this.repay_call_station = repay_call_station;
        }

        public String getRepay_product_id() {
            return repay_product_id;
        }

        public void setRepay_product_id(String repay_product_id) {
            this.repay_product_id = repay_product_id;
        }

        public String getRepay_cr_type() {
            return repay_cr_type;
        }

        public void setRepay_cr_type(String repay_cr_type) {
            this.repay_cr_type = repay_cr_type;
        }

        /**
         * Holds the time stamped by setPoint once the event has been recorded; before that it is
         * 0.
         */
        public long getRepay_cr_start_date() {
            return repay_cr_start_date;
        }

        public void setRepay_cr_start_date(long repay_cr_start_date) {
            this.repay_cr_start_date = repay_cr_start_date;
        }

        public boolean isRepay_cr_is_in_repayment_period() {
            return repay_cr_is_in_repayment_period;
        }

        public void setRepay_cr_is_in_repayment_period(boolean repay_cr_is_in_repayment_period) {
            this.repay_cr_is_in_repayment_period = repay_cr_is_in_repayment_period;
        }

        /**
         * The start date is always overwritten with the current time here, so any value passed to
         * setRepay_cr_start_date before setPoint is discarded.
         */
        @Override
        public void setPoint() {
            repay_cr_start_date = rigntNow();
            track();
        }
    }

    /**
     * 输入交易密码
     */
    public static class RepayInuptTradePasswd extends BaseAnalytics {
        /**
         * 是否输入成功
         */
        private boolean repay_itp_is_success;

        public RepayInuptTradePasswd() {

        }

        /**
         * Stores the outcome before tracking, so the recorded flag reflects this call. The
         * no-argument setPoint below tracks whatever value the flag already holds, false if never
         * set.
         */
        public void setPoint(boolean result) {
            repay_itp_is_success = result;
            track();
        }

        /**
         * Tracks without changing the success flag; setPoint(boolean) is the path that records an
         * outcome.
         */
        @Override
        public void setPoint() {
            track();
        }
    }

    /**
     * 提交还款
     */
    public static class RepaySubmit extends BaseAnalytics {

        /**
         * 借据id
         */
        private String repay_rs_invoice_id;
        /**
         * 还款类型
         */
        private String repay_rs_repayment_type;
        /**
         * 还款方式
         */
        private String repay_rs_repayment_method;
        /**
         * 还款账户
         */
        private String repay_rs_repayment_account;
        /**
         * 借据数，有多少笔借据
         */
        private int repay_rs_invoice_num;
        /**
         * 逾期天数
         */
        private int repay_rs_overdue_days;
        /**
         * 提前天数
         */
        private int repay_rs_prepayment_days;
        /**
         * 应还款金额
         */
        private double repay_rs_repayment_amt;
        /**
         * 实际还款金额
         */
        private double repay_rs_real_pay_amt;
        /**
         * 耗时
         */
        private long repay_rs_time_consuming;

        public RepaySubmit() {
        }

        public String getRepay_rs_invoice_id() {
            return repay_rs_invoice_id;
        }

        public void setRepay_rs_invoice_id(String repay_rs_invoice_id) {
            this.repay_rs_invoice_id = repay_rs_invoice_id;
        }

        public String getRepay_rs_repayment_type() {
            return repay_rs_repayment_type;
        }

        public void setRepay_rs_repayment_type(String repay_rs_repayment_type) {
            this.repay_rs_repayment_type = repay_rs_repayment_type;
        }

        public String getRepay_rs_repayment_method() {
            return repay_rs_repayment_method;
        }

        public void setRepay_rs_repayment_method(String repay_rs_repayment_method) {
            this.repay_rs_repayment_method = repay_rs_repayment_method;
        }

        public String getRepay_rs_repayment_account() {
            return repay_rs_repayment_account;
        }

        public void setRepay_rs_repayment_account(String repay_rs_repayment_account) {
            this.repay_rs_repayment_account = repay_rs_repayment_account;
        }

        public double getRepay_rs_repayment_amt() {
            return repay_rs_repayment_amt;
        }

        public void setRepay_rs_repayment_amt(double repay_rs_repayment_amt) {
            this.repay_rs_repayment_amt = repay_rs_repayment_amt;
        }

        public double getRepay_rs_real_pay_amt() {
            return repay_rs_real_pay_amt;
        }

        public void setRepay_rs_real_pay_amt(double repay_rs_real_pay_amt) {
            this.repay_rs_real_pay_amt = repay_rs_real_pay_amt;
        }

        public int getRepay_rs_invoice_num() {
            return repay_rs_invoice_num;
        }

        public void setRepay_rs_invoice_num(int repay_rs_invoice_num) {
            this.repay_rs_invoice_num = repay_rs_invoice_num;
        }

        /**
         * Int counters default to 0. A RepaySubmit built by setPointRepaySubmit therefore reports
         * 0 overdue days, and one built by setPointOverdueRepaySubmit reports 0 prepayment days.
         */
        public int getRepay_rs_prepayment_days() {
            return repay_rs_prepayment_days;
        }

        public void setRepay_rs_prepayment_days(int repay_rs_prepayment_days) {
            this.repay_rs_prepayment_days = repay_rs_prepayment_days;
        }

        public int getRepay_rs_overdue_days() {
            return repay_rs_overdue_days;
        }

        public void setRepay_rs_overdue_days(int repay_rs_overdue_days) {
            this.repay_rs_overdue_days = repay_rs_overdue_days;
        }

        public long getRepay_rs_time_consuming() {
            return repay_rs_time_consuming;
        }

        public void setRepay_rs_time_consuming(long repay_rs_time_consuming) {
            this.repay_rs_time_consuming = repay_rs_time_consuming;
        }

        /**
         * Sets the repayment method to the active-repayment code and computes the elapsed time,
         * then calls track. This overwrites anything set through setRepay_rs_repayment_method or
         * setRepay_rs_time_consuming.
         */
        @Override
        public void setPoint() {
            //主动还款
            repay_rs_repayment_method = PointCodeDicEnum.HKFS_ACTIVE.getCodeValue();
            // Elapsed time is the current time minus the timestamp stored under repayStartTimeKey.
            // For example, a start of 1000 and a current time of 46000 give 45000, in whatever
            // unit rigntNow and getTimestamp share.
            repay_rs_time_consuming = rigntNow() - PointPref.getInstance().getTimestamp(repayStartTimeKey);

            track();
        }
    }
}
