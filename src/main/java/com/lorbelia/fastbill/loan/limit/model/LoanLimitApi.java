/*
 * Declares the Retrofit calls for the loan-limit flow. Each call POSTs a form-encoded field map to
 * the same path, app/dojson.json, so only the map's contents tell the calls apart.
 */
package com.lorbelia.fastbill.loan.limit.model;

import com.lorbelia.fastbill.loan.limit.model.vo.FBApplyAgreementResp;
import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 贷款额度 service
 */
public interface LoanLimitApi {

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBCreditStepInfoResp> getCreditStepInfo(@FieldMap HashMap<String, Object> requestBody);

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBApplyAgreementResp> getApplyAgreement(@FieldMap HashMap<String, Object> requestBody);

    /**
     * These two calls parse the reply only as the base SuperResp, with no typed data.
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<SuperResp> submitApply(@FieldMap HashMap<String, Object> requestBody);

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<SuperResp> confirmCredit(@FieldMap HashMap<String, Object> requestBody);

}
