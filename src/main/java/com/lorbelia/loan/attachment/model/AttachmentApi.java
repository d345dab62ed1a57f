package com.lorbelia.loan.attachment.model;

import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *附件相关Api
 */
public interface AttachmentApi {

    /**
     *贷款用途授权上传
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> addLoanPurposeAuth(@FieldMap HashMap<String, Object> map);

    /**
     *附件上传--保单
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> addInsurancePolicy(@FieldMap Map<String, Object> map);
    /**
     *附件上传--bdd
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> uploadPolicyAttach(@FieldMap HashMap<String, Object> map);
    /**
     *附件上传--yzd
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> uploadOwnerAttach(@FieldMap HashMap<String, Object> map);
    /**
     *附件上传--personalCredit
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> uploadPersonalCredit(@FieldMap HashMap<String, Object> map);
    /**
     *缺件补件--获取数据
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<RetreatingPartsResp> queryRetreatingParts(@FieldMap HashMap<String, Object> map);
    /**
     *缺件补件--执行补件
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> executeRetreatingPartsAttach(@FieldMap HashMap<String, Object> map);
    /**
     *附件上传--syh
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> uploadDanluAttach(@FieldMap HashMap<String, Object> map);
}
