/*
 * Holds the parsed reply to the loan record query: data wraps one page of LoanRecord entries
 * together with its paging counters.
 */
package com.lorbelia.loan.record.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class LoanRecordResp extends SuperResp {

    public Response data;

    public static class Response implements Serializable {

        public List<LoanRecord> dataList;
        public int currentPage;
        public int totalCount;
        public int start;
        public int pageSize;
        /**
         * Gson fills totalResult and totalPage from the JSON keys totleResult and totlePage, so
         * the annotation values must match the reply even if the field names change.
         */
        @SerializedName("totleResult") public int totalResult;
        @SerializedName("totlePage") public int totalPage;
    }

    public static class LoanRecord implements Serializable{

        private static final long serialVersionUID = 156202675564570845L;

        public long createTime;
        public long updateTime;
        public String loanApplyId;
        public String creditApplyId;
        public String productId;
        public String productName;
        public String userId;
        public String merchantId;
        public String loanAmount;
        public String loanUnit;
        public String loanUnitDesc;
        public int loanPeriod;
        /**
         * Gson keeps this 1 when the reply has no currentPage key, because the class has a
         * no-argument constructor that runs the field initializer.
         */
        public int currentPeriod = 1;
        public String repaymentMethod;
        public String repaymentMethodDesc;
        public String interestRate;
        public String contractId;
        public String restAmount;
        public String status;
        public String statusDesc;
        public long submitTime;
        public long checkTime;
        public long payLoanTime;
        public String loanCode;
    }
}
