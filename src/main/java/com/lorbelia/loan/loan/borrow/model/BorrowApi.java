package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanDayResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 借款功能-Api接口
 */
public interface BorrowApi {
    /**
     * 查询还款日-7000075
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<LoanDayResp> queryLoanDay(@FieldMap HashMap<String, Object> reqMap);

    /**
     * 提交申请借款-7000031
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<LoanResp> queryLoan(@FieldMap HashMap<String, Object> reqMap);

    /**
     * 查询直播接口-7000030
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<InteractiveStatusResp> queryInteractiveStatus(@FieldMap HashMap<String, Object> reqMap);

    /**
     * 设置交易密码
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<SuperResp> querySetTraderPwd(@FieldMap HashMap<String, Object> reqMap);
}
