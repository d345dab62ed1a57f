/*
 * Holds the parsed reply to the paged repayment record query: data carries the RepayRecord list
 * plus counters for the current page and totals.
 */
package com.lorbelia.loan.record.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class RepayRecordResp extends SuperResp {

    public Response data;

    public static class Response implements Serializable {

        private static final long serialVersionUID = 156202675564570845L;
        /**
         * Null when the reply omits the list, since Gson supplies no default.
         */
        public List<RepayRecord> dataList;
        public int currentPage;
        /**
         * The annotations map the JSON keys totleCount, totleResult and totlePage onto the totals,
         * so only the field names are free to change.
         */
        @SerializedName("totleCount")
        public int totalCount;
        @SerializedName("totleResult")
        public int totalResult;
        @SerializedName("totlePage")
        public int totalPage;
        public int pageSize;
    }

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
    }
}
