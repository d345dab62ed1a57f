/*
 * Request with no parameters for the list of supported banks and their limits, sent under
 * bankQuotaListService.
 */
package com.lorbelia.fastbill.bankcard.model.vo;

import com.lorbelia.loan.common.model.SuperReq;

//查询支持的银行卡列表
public class FBSupportBankCardReq extends SuperReq {

   public FBSupportBankCardReq(){
       super("bankQuotaListService","a000408");
   }

}
