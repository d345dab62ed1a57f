package com.lorbelia.loan.loan.borrow.analytics.vo;

import com.lorbelia.analytics.PointCodeDicEnum;
import com.lorbelia.app.pref.PointPref;
import com.lorbelia.framework.app.base.modle.BaseAnalytics;

/**
 * 借款
 *
 */
public class PointWithdraw {
    /**
     * 提现借款-打点-申请借款-借款首页-点击借款
     */
    public static class CashAdvanceClickLoan extends BaseAnalytics {
        // 渠道号
        private String ca_cl_channel;

        // 产品iD
        private String ca_cl_product_id;

        // 开始时间
        private long ca_cl_start_date;

        /**
         * get ca_cl_channel
         * @return ca_cl_channel
         */
        public String getCa_cl_channel() {
            return ca_cl_channel;
        }

        /**
         * set ca_cl_channel
         * @param ca_cl_channel String
         */
        public void setCa_cl_channel(final String ca_cl_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_cl_channel = ca_cl_channel;
        }

        /**
         * get ca_cl_product_id
         * @return ca_cl_product_id
         */
        public String getCa_cl_product_id() {
            return ca_cl_product_id;
        }

        /**
         * set ca_cl_product_id
         * @param ca_cl_product_id String
         */
        public void setCa_cl_product_id(final String ca_cl_product_id) {
            this.ca_cl_product_id = ca_cl_product_id;
        }

        /**
         * get ca_cl_start_date
         * @return ca_cl_start_date
         */
        public long getCa_cl_start_date() {
            return ca_cl_start_date;
        }

        /**
         * set ca_cl_start_date
         * @param ca_cl_start_date long
         */
        public void setCa_cl_start_date(final long ca_cl_start_date) {
            // setPoint overwrites this as well, so callers cannot choose the start date.
            this.ca_cl_start_date = ca_cl_start_date;
        }

        /**
         * Fills the channel and the start date, then calls track(). Because track() runs at the
         * end, every caller-set field must be set before this call.
         */
        @Override
        public void setPoint() {
            this.ca_cl_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            this.ca_cl_start_date = rigntNow();

            track();
        }
    }

    /**
     * 提现借款-打点-申请借款-借款首页-修改分期期数
     */
    public static class CashAdvanceModifyRepayNum extends BaseAnalytics {
        // 渠道号
        private String ca_mrn_channel;

        // 产品iD
        private String ca_mrn_product_id;

        // 默认数
        private int ca_mrn_default_num;

        // 修改数
        private int ca_mrn_modify_num;

        /**
         * get ca_mrn_channel
         * @return ca_mrn_channel
         */
        public String getCa_mrn_channel() {
            return ca_mrn_channel;
        }

        /**
         * set ca_mrn_channel
         * @param ca_mrn_channel String
         */
        public void setCa_mrn_channel(final String ca_mrn_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_mrn_channel = ca_mrn_channel;
        }

        /**
         * get ca_mrn_product_id
         * @return ca_mrn_product_id
         */
        public String getCa_mrn_product_id() {
            return ca_mrn_product_id;
        }

        /**
         * set ca_mrn_product_id
         * @param ca_mrn_product_id String
         */
        public void setCa_mrn_product_id(final String ca_mrn_product_id) {
            this.ca_mrn_product_id = ca_mrn_product_id;
        }

        /**
         * get ca_mrn_default_num
         * @return ca_mrn_default_num
         */
        public int getCa_mrn_default_num() {
            return ca_mrn_default_num;
        }

        /**
         * set ca_mrn_default_num
         * @param ca_mrn_default_num int
         */
        public void setCa_mrn_default_num(final int ca_mrn_default_num) {
            this.ca_mrn_default_num = ca_mrn_default_num;
        }

        /**
         * get ca_mrn_modify_num
         * @return ca_mrn_modify_num
         */
        public int getCa_mrn_modify_num() {
            return ca_mrn_modify_num;
        }

        /**
         * set ca_mrn_modify_num
         * @param ca_mrn_modify_num int
         */
        public void setCa_mrn_modify_num(final int ca_mrn_modify_num) {
            this.ca_mrn_modify_num = ca_mrn_modify_num;
        }

        /**
         * Only the channel is filled here. The product id and both counts come from the caller,
         * and a count left unset stays 0.
         */
        @Override
        public void setPoint() {
            this.ca_mrn_channel = PointCodeDicEnum.QD_APP.getCodeValue();

            track();
        }
    }

    /**
     * 提现借款-打点-申请借款-借款首页-修改还款日
     */
    public static class CashAdvanceModifyRepayDate extends BaseAnalytics {
        // 渠道号
        private String ca_mrd_channel;

        // 产品id
        private String ca_mrd_product_id;

        // 默认
        private int ca_mrd_default_date;

        // 修改
        private int ca_mrd_modify_date;

        /**
         * get ca_mrd_channel
         * @return ca_mrd_channel
         */
        public String getCa_mrd_channel() {
            return ca_mrd_channel;
        }

        /**
         * set ca_mrd_channel
         * @param ca_mrd_channel String
         */
        public void setCa_mrd_channel(final String ca_mrd_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_mrd_channel = ca_mrd_channel;
        }

        /**
         * get ca_mrd_product_id
         * @return ca_mrd_product_id
         */
        public String getCa_mrd_product_id() {
            return ca_mrd_product_id;
        }

        /**
         * set ca_mrd_product_id
         * @param ca_mrd_product_id String
         */
        public void setCa_mrd_product_id(final String ca_mrd_product_id) {
            this.ca_mrd_product_id = ca_mrd_product_id;
        }

        /**
         * get ca_mrd_default_date
         * @return ca_mrd_default_date
         */
        public int getCa_mrd_default_date() {
            return ca_mrd_default_date;
        }

        /**
         * set ca_mrd_default_date
         * @param ca_mrd_default_date int
         */
        public void setCa_mrd_default_date(final int ca_mrd_default_date) {
            this.ca_mrd_default_date = ca_mrd_default_date;
        }

        /**
         * get ca_mrd_modify_date
         * @return ca_mrd_modify_date
         */
        public int getCa_mrd_modify_date() {
            return ca_mrd_modify_date;
        }

        /**
         * set ca_mrd_modify_date
         * @param ca_mrd_modify_date int
         */
        public void setCa_mrd_modify_date(final int ca_mrd_modify_date) {
            this.ca_mrd_modify_date = ca_mrd_modify_date;
        }

        /**
         * Only the channel is filled here. Both dates are ints, so a date left unset goes out as
         * 0.
         */
        @Override
        public void setPoint() {
            this.ca_mrd_channel = PointCodeDicEnum.QD_APP.getCodeValue();

            track();
        }
    }

    /**
     * 提现借款-打点-申请借款-借款首页-选择借款用途
     */
    public static class CashAdvancePurpose extends BaseAnalytics {
        // 渠道号
        private String ca_pur_channel;

        // 产品id
        private String ca_pur_product_id;

        // 借款用途
        private String ca_purpose;

        /**
         * get ca_pur_channel
         * @return ca_pur_channel
         */
        public String getCa_pur_channel() {
            return ca_pur_channel;
        }

        /**
         * set ca_pur_channel
         * @param ca_pur_channel String
         */
        public void setCa_pur_channel(final String ca_pur_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_pur_channel = ca_pur_channel;
        }

        /**
         * get ca_pur_product_id
         * @return ca_pur_product_id
         */
        public String getCa_pur_product_id() {
            return ca_pur_product_id;
        }

        /**
         * set ca_pur_product_id
         * @param ca_pur_product_id String
         */
        public void setCa_pur_product_id(final String ca_pur_product_id) {
            this.ca_pur_product_id = ca_pur_product_id;
        }

        /**
         * get ca_purpose
         * @return ca_purpose
         */
        public String getCa_purpose() {
            return ca_purpose;
        }

        /**
         * set ca_purpose
         * @param ca_purpose String
         */
        public void setCa_purpose(final String ca_purpose) {
            this.ca_purpose = ca_purpose;
        }

        /**
         * Only the channel is filled here. The purpose and the product id are sent as the caller
         * set them, null included.
         */
        @Override
        public void setPoint() {
            this.ca_pur_channel = PointCodeDicEnum.QD_APP.getCodeValue();

            track();
        }

    }

    /**
     * 提现借款-打点-还款明细页面-查看还款计划
     */
    public static class CashAdvanceViewRepayPlan extends BaseAnalytics {
        // 渠道号
        private String ca_vrp_channel;

        // 产品ID
        private String ca_vrp_product_id;

        // 耗时
        private long ca_vrp_time_consuming;

        /**
         * get ca_vrp_channel
         * @return ca_vrp_channel
         */
        public String getCa_vrp_channel() {
            return ca_vrp_channel;
        }

        /**
         * set ca_vrp_channel
         * @param ca_vrp_channel String
         */
        public void setCa_vrp_channel(final String ca_vrp_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_vrp_channel = ca_vrp_channel;
        }

        /**
         * get ca_vrp_product_id
         * @return ca_vrp_product_id
         */
        public String getCa_vrp_product_id() {
            return ca_vrp_product_id;
        }

        /**
         * set ca_vrp_product_id
         * @param ca_vrp_product_id String
         */
        public void setCa_vrp_product_id(final String ca_vrp_product_id) {
            // setPoint replaces this with the value stored under "keyProductId", so this setter
            // has no effect on the event.
            this.ca_vrp_product_id = ca_vrp_product_id;
        }

        /**
         * get ca_vrp_time_consuming
         * @return ca_vrp_time_consuming
         */
        public long getCa_vrp_time_consuming() {
            // Returns 0 until setPoint has computed the elapsed time.
            return ca_vrp_time_consuming;
        }

        /**
         * set ca_vrp_time_consuming
         * @param ca_vrp_time_consuming long
         */
        public void setCa_vrp_time_consuming(final long ca_vrp_time_consuming) {
            // setPoint replaces this with the computed elapsed time.
            this.ca_vrp_time_consuming = ca_vrp_time_consuming;
        }

        /**
         * The channel, the elapsed time and the product id all come from here, so this event needs
         * no caller-set fields.
         */
        @Override
        public void setPoint() {
            this.ca_vrp_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            // The elapsed time is the difference from the timestamp stored under "loanStartTime".
            // For example, a stored 1000 and rigntNow() 4500 give 3500. The value means something
            // only once that key has been stored.
            this.ca_vrp_time_consuming = rigntNow()
                    - PointPref.getInstance().getTimestamp("loanStartTime");
            this.ca_vrp_product_id = PointPref.getInstance().getString("keyProductId");

            track();
        }
    }

    /**
     * 提现借款-打点-查看借款协议
     */
    public static class CashAdvanceViewLoanAgreement extends BaseAnalytics {
        // 渠道号
        private String ca_vla_channel;

        // 产品ID
        private String ca_vla_product_id;

        // 耗时
        private long ca_vla_time_consuming;

        /**
         * get ca_vla_channel
         * @return ca_vla_channel
         */
        public String getCa_vla_channel() {
            return ca_vla_channel;
        }

        /**
         * set ca_vla_channel
         * @param ca_vla_channel String
         */
        public void setCa_vla_channel(final String ca_vla_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_vla_channel = ca_vla_channel;
        }

        /**
         * get ca_vla_product_id
         * @return ca_vla_product_id
         */
        public String getCa_vla_product_id() {
            return ca_vla_product_id;
        }

        /**
         * set ca_vla_product_id
         * @param ca_vla_product_id String
         */
        public void setCa_vla_product_id(final String ca_vla_product_id) {
            // setPoint replaces this with the value stored under "keyProductId", so this setter
            // has no effect on the event.
            this.ca_vla_product_id = ca_vla_product_id;
        }

        /**
         * get ca_vla_time_consuming
         * @return ca_vla_time_consuming
         */
        public long getCa_vla_time_consuming() {
            // Returns 0 until setPoint has computed the elapsed time.
            return ca_vla_time_consuming;
        }

        /**
         * set ca_vla_time_consuming
         * @param ca_vla_time_consuming long
         */
        public void setCa_vla_time_consuming(final long ca_vla_time_consuming) {
            // setPoint replaces this with the computed elapsed time.
            this.ca_vla_time_consuming = ca_vla_time_consuming;
        }

        /**
         * The elapsed time, the channel and the product id all come from here, so this event needs
         * no caller-set fields.
         */
        @Override
        public void setPoint() {
            // Measured against "loanProtocol", a different key from the "loanStartTime" the
            // repay-plan event uses. For example, a stored 2000 and rigntNow() 2600 give 600.
            this.ca_vla_time_consuming = rigntNow()
                    - PointPref.getInstance().getTimestamp("loanProtocol");
            this.ca_vla_channel = PointCodeDicEnum.QD_APP.getCodeValue();
            this.ca_vla_product_id = PointPref.getInstance().getString("keyProductId");

            track();
        }
    }

    /**
     * 提现借款-打点-提现金借款-借款完成
     */
    public static class CashAdvanceLoanFinish extends BaseAnalytics {
        // 渠道号
        private String ca_lf_channel;

        // 产品id
        private String ca_lf_product;

        // 可用额度
        private double ca_lf_loan_amt_available;

        // 本次申请的借款总金额
        private double ca_lf_loan_amt;

        // 可选期数
        private String ca_lf_loan_repay_num_available;

        // 实际提交借款的期数
        private String ca_lf_loan_repay_num;

        // 日利率
        private double ca_lf_rate;

        // 每期手续费费率
        private double ca_lf_fee_rate;

        // 提前结清费率
        private double ca_lf_pre_repay_fee_rate;

        // 逾期罚息费率
        private double ca_lf_penalty_rate;

        // 每期应还款额
        private double ca_lf_repay_per_term;

        // 提前结清费用
        private double ca_lf_pre_repay_amt;

        // 默认还款日
        private int ca_lf_repay_default_date;

        // 实际填写的还款日
        private int ca_lf_repay_real_date;

        // 银行类型
        private String ca_lf_bank_type;

        // 银行卡号
        private String ca_lf_bank_no;

        // 借款单据ID
        private String ca_lf_loan_invoice_id;

        // 借款是否成功
        private boolean ca_lf_is_success;

        // 风控决策拒绝码
        private String ca_lf_loan_finaldecision;

        // 耗时
        private long ca_lf_time_consuming;

        // 结束时间
        private long ca_lf_end_date;

        /**
         * get ca_lf_channel
         * @return ca_lf_channel
         */
        public String getCa_lf_channel() {
            return ca_lf_channel;
        }

        /**
         * set ca_lf_channel
         * @param ca_lf_channel String
         */
        public void setCa_lf_channel(final String ca_lf_channel) {
            // setPoint replaces the channel set here, so this value never reaches the tracked
            // event.
            this.ca_lf_channel = ca_lf_channel;
        }

        /**
         * get ca_lf_product
         * @return ca_lf_product
         */
        public String getCa_lf_product() {
            return ca_lf_product;
        }

        /**
         * set ca_lf_product
         * @param ca_lf_product String
         */
        public void setCa_lf_product(final String ca_lf_product) {
            this.ca_lf_product = ca_lf_product;
        }

        /**
         * get ca_lf_loan_invoice_id
         * @return ca_lf_loan_invoice_id
         */
        public String getCa_lf_loan_invoice_id() {
            return ca_lf_loan_invoice_id;
        }

        /**
         * set ca_lf_loan_invoice_id
         * @param ca_lf_loan_invoice_id String
         */
        public void setCa_lf_loan_invoice_id(final String ca_lf_loan_invoice_id) {
            this.ca_lf_loan_invoice_id = ca_lf_loan_invoice_id;
        }

        /**
         * get ca_lf_loan_amt_available
         * @return ca_lf_loan_amt_available
         */
        public double getCa_lf_loan_amt_available() {
            return ca_lf_loan_amt_available;
        }

        /**
         * set ca_lf_loan_amt_available
         * @param ca_lf_loan_amt_available double
         */
        public void setCa_lf_loan_amt_available(final double ca_lf_loan_amt_available) {
            this.ca_lf_loan_amt_available = ca_lf_loan_amt_available;
        }

        /**
         * get ca_lf_loan_amt
         * @return ca_lf_loan_amt
         */
        public double getCa_lf_loan_amt() {
            return ca_lf_loan_amt;
        }

        /**
         * set ca_lf_loan_amt
         * @param ca_lf_loan_amt double
         */
        public void setCa_lf_loan_amt(final double ca_lf_loan_amt) {
            this.ca_lf_loan_amt = ca_lf_loan_amt;
        }

        /**
         * get ca_lf_loan_repay_num_available
         * @return ca_lf_loan_repay_num_available
         */
        public String getCa_lf_loan_repay_num_available() {
            return ca_lf_loan_repay_num_available;
        }

        /**
         * set ca_lf_loan_repay_num_available
         * @param ca_lf_loan_repay_num_available String
         */
        public void setCa_lf_loan_repay_num_available(final String ca_lf_loan_repay_num_available) {
            this.ca_lf_loan_repay_num_available = ca_lf_loan_repay_num_available;
        }

        /**
         * get ca_lf_loan_repay_num
         * @return ca_lf_loan_repay_num
         */
        public String getCa_lf_loan_repay_num() {
            return ca_lf_loan_repay_num;
        }

        /**
         * set ca_lf_loan_repay_num
         * @param ca_lf_loan_repay_num String
         */
        public void setCa_lf_loan_repay_num(final String ca_lf_loan_repay_num) {
            this.ca_lf_loan_repay_num = ca_lf_loan_repay_num;
        }

        /**
         * get ca_lf_rate
         * @return ca_lf_rate
         */
        public double getCa_lf_rate() {
            return ca_lf_rate;
        }

        /**
         * set ca_lf_rate
         * @param ca_lf_rate double
         */
        public void setCa_lf_rate(final double ca_lf_rate) {
            this.ca_lf_rate = ca_lf_rate;
        }

        /**
         * get ca_lf_fee_rate
         * @return ca_lf_fee_rate
         */
        public double getCa_lf_fee_rate() {
            return ca_lf_fee_rate;
        }

        /**
         * set ca_lf_fee_rate
         * @param ca_lf_fee_rate double
         */
        public void setCa_lf_fee_rate(final double ca_lf_fee_rate) {
            this.ca_lf_fee_rate = ca_lf_fee_rate;
        }

        /**
         * get ca_lf_pre_repay_fee_rate
         * @return ca_lf_pre_repay_fee_rate
         */
        public double getCa_lf_pre_repay_fee_rate() {
            return ca_lf_pre_repay_fee_rate;
        }

        /**
         * set ca_lf_pre_repay_fee_rate
         * @param ca_lf_pre_repay_fee_rate double
         */
        public void setCa_lf_pre_repay_fee_rate(final double ca_lf_pre_repay_fee_rate) {
            this.ca_lf_pre_repay_fee_rate = ca_lf_pre_repay_fee_rate;
        }

        /**
         * get ca_lf_penalty_rate
         * @return ca_lf_penalty_rate
         */
        public double getCa_lf_penalty_rate() {
            return ca_lf_penalty_rate;
        }

        /**
         * set ca_lf_penalty_rate
         * @param ca_lf_penalty_rate double
         */
        public void setCa_lf_penalty_rate(final double ca_lf_penalty_rate) {
            this.ca_lf_penalty_rate = ca_lf_penalty_rate;
        }

        /**
         * get ca_lf_repay_per_term
         * @return ca_lf_repay_per_term
         */
        public double getCa_lf_repay_per_term() {
            return ca_lf_repay_per_term;
        }

        /**
         * set ca_lf_repay_per_term
         * @param ca_lf_repay_per_term double
         */
        public void setCa_lf_repay_per_term(final double ca_lf_repay_per_term) {
            this.ca_lf_repay_per_term = ca_lf_repay_per_term;
        }

        /**
         * get ca_lf_pre_repay_amt
         * @return ca_lf_pre_repay_amt
         */
        public double getCa_lf_pre_repay_amt() {
            return ca_lf_pre_repay_amt;
        }

        /**
         * set ca_lf_pre_repay_amt
         * @param ca_lf_pre_repay_amt double
         */
        public void setCa_lf_pre_repay_amt(final double ca_lf_pre_repay_amt) {
            this.ca_lf_pre_repay_amt = ca_lf_pre_repay_amt;
        }

        /**
         * get ca_lf_repay_default_date
         * @return ca_lf_repay_default_date
         */
        public int getCa_lf_repay_default_date() {
            return ca_lf_repay_default_date;
        }

        /**
         * set ca_lf_repay_default_date
         * @param ca_lf_repay_default_date int
         */
        public void setCa_lf_repay_default_date(final int ca_lf_repay_default_date) {
            this.ca_lf_repay_default_date = ca_lf_repay_default_date;
        }

        /**
         * get ca_lf_repay_real_date
         * @return ca_lf_repay_real_date
         */
        public int getCa_lf_repay_real_date() {
            return ca_lf_repay_real_date;
        }

        /**
         * set ca_lf_repay_real_date
         * @param ca_lf_repay_real_date int
         */
        public void setCa_lf_repay_real_date(final int ca_lf_repay_real_date) {
            this.ca_lf_repay_real_date = ca_lf_repay_real_date;
        }

        /**
         * get ca_lf_bank_type
         * @return ca_lf_bank_type
         */
        public String getCa_lf_bank_type() {
            return ca_lf_bank_type;
        }

        /**
         * set ca_lf_bank_type
         * @param ca_lf_bank_type String
         */
        public void setCa_lf_bank_type(final String ca_lf_bank_type) {
            this.ca_lf_bank_type = ca_lf_bank_type;
        }

        /**
         * get ca_lf_bank_no
         * @return ca_lf_bank_no
         */
        public String getCa_lf_bank_no() {
            return ca_lf_bank_no;
        }

        /**
         * set ca_lf_bank_no
         * @param ca_lf_bank_no String
         */
        public void setCa_lf_bank_no(final String ca_lf_bank_no) {
            this.ca_lf_bank_no = ca_lf_bank_no;
        }

        /**
         * get ca_lf_is_success
         * @return ca_lf_is_success
         */
        public boolean isCa_lf_is_success() {
            return ca_lf_is_success;
        }

        /**
         * set ca_lf_is_success
         * @param ca_lf_is_success boolean
         */
        public void setCa_lf_is_success(final boolean ca_lf_is_success) {
            this.ca_lf_is_success = ca_lf_is_success;
        }

        /**
         * get ca_lf_loan_finaldecision
         * @return ca_lf_loan_finaldecision
         */
        public String getCa_lf_loan_finaldecision() {
            return ca_lf_loan_finaldecision;
        }

        /**
         * set ca_lf_loan_finaldecision
         * @param ca_lf_loan_finaldecision String
         */
        public void setCa_lf_loan_finaldecision(final String ca_lf_loan_finaldecision) {
            this.ca_lf_loan_finaldecision = ca_lf_loan_finaldecision;
        }

        /**
         * get ca_lf_time_consuming
         * @return ca_lf_time_consuming
         */
        public long getCa_lf_time_consuming() {
            return ca_lf_time_consuming;
        }

        /**
         * set ca_lf_time_consuming
         * @param ca_lf_time_consuming long
         */
        public void setCa_lf_time_consuming(final long ca_lf_time_consuming) {
            this.ca_lf_time_consuming = ca_lf_time_consuming;
        }

        /**
         * Only the end date and the channel are filled here; WithDrawPointApi.setPointLoanFinish
         * supplies every other field before this call.
         */
        @Override
        public void setPoint() {
            // ca_lf_end_date has no accessor and is set only here, at send time.
            this.ca_lf_end_date = rigntNow();
            this.ca_lf_channel = PointCodeDicEnum.QD_APP.getCodeValue();

            track();
        }
    }
}
