/*
 * Holds the parsed reply to the per-invoice repayment query; unlike the paged replies, data
 * carries only the record list with no page counters.
 */
package com.lorbelia.loan.record.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class RepayRecordSingleResp extends SuperResp {

    public RepayRecordList data;

    public static class RepayRecordList implements Serializable {
        /**
         * Gson leaves this null when the reply omits it.
         */
        public List<RepayRecord> dataList;
    }

    /**
     * Has the paged repayment record fields plus orderChannel; tradTime is a long and the amounts
     * stay strings.
     */
    public static class RepayRecord implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;

        /**
         * 还款方式
         */
        public String repayKind;
        /**
         * 交易时间
         */
        public long tradTime;
        /**
         * 还款状态
         */
        public String repayStatus;
        /**
         * 还款金额
         */
        public String repayAmount;
        /**
         * 还款本金
         */
        public String repayPrincipalAmount;
        /**
         * 服务费
         */
        public String repayFeeAmount;
        /**
         * 还款单id
         */
        public String repayRecordId;
        /**
         * 订单id
         */
        public String orderId;
        /**
         * 还款方式名称
         */
        public String repayKindCn;
        /**
         * 还款渠道
         */
        public String orderChannel;
    }
}
