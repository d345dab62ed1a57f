package com.lorbelia.loan.loan.limit.model.vo;

import com.lorbelia.loan.common.model.SuperResp;

import java.io.Serializable;

public class CreditResultResp  extends SuperResp{


    /**
     * data : {"creditStatusDesc":"该客户通过","creditStatus":"0","availCreditAmt":"17800","creditAmount":"20000","creditSumAmt":"17800"}
     */

    public Response data;
    public static class Response implements Serializable{


        private static final long serialVersionUID = 156202675564570845L;
        /**
         * creditStatusDesc : 该客户通过
         * creditStatus : 0
         * availCreditAmt : 17800
         * creditAmount : 20000
         * creditSumAmt : 17800
         * 信用状态	creditStatus	json	Y	string	否	64	   	0 通过 1拒绝 2审核
         信用说明	creditStatusDesc	json	Y	string	否	64
         可信额度	creditSumAmt	json	Y	string	否	64
         信用额度	creditAmount	json	Y	string	否	64   	信用额度是针对产品而言，现金贷，商品贷是唯一的。
         额度可用	availCreditAmt	json	Y	string	否	64
         */

        public String creditStatusDesc;
        /**
         * The status code is a string, so compare it with "0" and not with the number 0.
         */
        public String creditStatus;
        /**
         * Amounts arrive as strings such as "17800"; parse them before comparing, since as strings
         * "9000" sorts after "17800".
         */
        public String availCreditAmt;
        public String creditAmount;
        public String creditSumAmt;
    }
}
