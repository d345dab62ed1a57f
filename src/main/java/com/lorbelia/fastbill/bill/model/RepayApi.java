/*
 * Declares four Retrofit calls, each a form-encoded POST of a string field map to the same
 * relative path and returned as an RxJava Observable. Only the fields sent in the map and the
 * response type that the body is parsed into differ between them.
 */
package com.lorbelia.fastbill.bill.model;

import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayResp;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 还款API
 */
public interface RepayApi {

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ConfirmRepayResp> confirmRepay(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<RepayInfoConfirmResp> queryRepayInfo(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryBillMainResp> queryBillMain(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BankCardResp> queryBankCard(@FieldMap HashMap<String, Object> params);
}
