/*
 * Response describing one pending repayment: product, rate, term progress, due date, amounts and
 * the related invoice ids.
 */
package com.lorbelia.loan.home.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;
import java.util.List;

public class QuerySingleRepayResp extends SuperResp {
    public SingleRepay data;

    public static class SingleRepay implements Serializable {

        private static final long serialVersionUID = -9115617066155260577L;
        public String downDay;
        public String overdueStatus;
        public String productName;
        public String loanRate;
        /**
         * Unlike in ProductInfo, termCount, termNum and repayDate are strings here and need
         * parsing before any numeric use.
         */
        public String termCount;
        public String repayType;
        public String overdueAmount;
        public String repayAmount;
        public String unRepayAmount;
        public String productId;
        public String termNum;
        public String repayDate;
        public List<String> invoiceIdList;


    }

}
