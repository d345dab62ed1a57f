/*
 * Retrofit service interface for the bank-card endpoints: each method posts form-urlencoded fields
 * to the same relative path app/dojson.json and wraps the typed response in an RxJava Observable.
 * Because the path is shared, only the contents of the field map select what the server does, and
 * BankCardModel builds that map from a request object.
 */
package com.lorbelia.loan.bankcard.model;

import com.lorbelia.loan.bankcard.model.vo.BankCardBinResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcard.model.vo.BindBankCardStepResp;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceResp;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BankCardApi2 {

    /**
     * Each map entry becomes one form field, and Retrofit rejects a map holding a null key or
     * value with an IllegalArgumentException. The returned Observable sends nothing until it is
     * subscribed.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<VerifyTraderPwdResp> verifyTraderPwd(@FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BankCardResp> queryBankCard(@FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SupportBankResp> querySupportBanks(@FieldMap HashMap<String, Object> map);


    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BankCardBindResp> bindBankCard(@FieldMap HashMap<String, Object> map);


    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BankCardBinResp> queryBankBin(@FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BankCardBindResp> modifyBankCard(@FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BindBankCardStepResp> queryBindBankCardStep(@FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryCardAgreementPayServiceResp> queryCardAgreementPay(@FieldMap HashMap<String, Object> map);


}
