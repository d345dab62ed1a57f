/*
 * Retrofit interface for the bank-card calls, each returning an RxJava Observable of its parsed
 * response. All five send form-encoded POSTs to the same path with a caller-built field map. Only
 * the response type differs, so the fields sent are all that tell these calls apart on the wire.
 */
package com.lorbelia.fastbill.bankcard.model;

import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardDetailResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BankCardApi2 {
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBMyBankCardResp> getMyBankCard(@FieldMap HashMap<String, Object> options);

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBBankCardDetailResp> getBankCardDetail(@FieldMap HashMap<String, Object> options);

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<SuperResp> bindBankCard(@FieldMap HashMap<String, Object> options);

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBBankCardAuthResp> bankCardAuth(@FieldMap HashMap<String, Object> options);

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBSupportBankCardResp> getSupportBanks(@FieldMap HashMap<String, Object> options);

}
