/*
 * Declares the Retrofit endpoints behind the credit-limit flow. All but one post form-encoded
 * fields to the same dojson path, so the server separates operations by the fields in each map and
 * the client by the declared response type. The remaining call uploads a raw request body to a
 * separate file path. Each method returns an Observable and leaves threading to the caller.
 */
package com.lorbelia.loan.loan.limit.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionResp;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyResp;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanResp;
import com.lorbelia.loan.loan.limit.model.vo.QueryProductClimbResp;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgResp;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CreditApi {

    /**
     * Retrofit converts each map value to a string field, and it rejects a null map or a null
     * value when the request is built.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<CreditResp> applyCredit(@FieldMap HashMap<String, Object> params);

    @POST("swiftpic/appUploadFile.json")
    Observable<UploadImgResp> uploadImg(@Body RequestBody body);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<CreditStepInfoResp> getCreditStepInfo(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<CreditResultResp> getCreditResult(@FieldMap HashMap<String, Object> params);

    /**
     * Reuses the home package's marketing-info response type on this endpoint.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryMarketingInfoResp> queryMarketingInfo(@FieldMap HashMap<String, Object> params);

    /**
     * Save and submit calls here are typed as the shared SuperResp rather than a dedicated
     * response class, so callers can read only what SuperResp exposes.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> savePersonalData(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<PersonalDataResp> queryPersonalData(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> submitIdAuth(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> modifyIdAuth(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> submitSenseTime(@FieldMap HashMap<String, Object> params);

    /**
     * Returns a dedicated FaceRecognitionResp, unlike submitSenseTime above, which shares the
     * generic SuperResp type.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<FaceRecognitionResp> recognizeFace(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<IfCanCreditApplyResp> checkCreditApply(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ProAdmittanceInfoResp> queryProAdmittanceInfo(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> saveProAdmittanceInfo(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> submitBankStep(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> submitPersonalVehicle(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<MoreInformationResp> queryMoreInformation(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryProductClimbResp> queryProductClimb(@FieldMap HashMap<String, Object> params);

    /**
     * Like every form call here, this one uses the same path; only the field map changes the
     * request.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryCreditStepInfoByLoanResp> queryCreditStepInfoByLoan(@FieldMap HashMap<String, Object> params);

}
