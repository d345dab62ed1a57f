/*
 * Declares the Retrofit service behind the record screens: every method is a form-encoded POST to
 * the same relative path "app/dojson.json", takes a flat field map and returns an RxJava
 * Observable. Because all eight methods share one path, only the form fields differ between calls,
 * while the response type each method declares decides what the reply is read into.
 * RecordRepository is the shown caller; it builds each map from a typed request object and picks
 * the threads.
 */
package com.lorbelia.loan.record.model;

import com.lorbelia.loan.home.model.vo.ActivityTimeResp;
import com.lorbelia.loan.record.model.vo.ContractPicResp;
import com.lorbelia.loan.record.model.vo.ContractResp;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsResp;
import com.lorbelia.loan.record.model.vo.RepayRecordNewResp;
import com.lorbelia.loan.record.model.vo.RepayRecordSingleResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 描述 : 还款记录接口
 */
public interface RecordApi {
    /**
     * description：还款记录服务
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<RepayRecordNewResp> queryRepayRecordNew(@FieldMap HashMap<String, Object> param);

    /**
     * Fetches a single repayment record; like its siblings it has no path of its own, so the
     * request map must carry whatever selects this operation.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<RepayRecordSingleResp> queryRepayRecordSingle(@FieldMap HashMap<String, Object> param);
    /**
     * 描述: 查询借款记录（包含栏位：借款申请状态、借款合同状态等）
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<LoanRecordNewResp> queryLoanRecordNew(@FieldMap HashMap<String, Object> param);

    /**
     * 描述: 查询还款记录详情
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<RepayRecordDetailsResp> queryRepayRecordDetails(@FieldMap HashMap<String, Object> param);
    /**
     * description:查询借款记录详情(包含栏位：账户设置信息、期款设置信息等)
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<LoanRecordDetailsResp> queryLoanRecordDetails(@FieldMap HashMap<String, Object> param);
    /**
     * description:查询电子合同详情
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ContractResp> queryContract(@FieldMap HashMap<String, Object> param);
    /**
     * description:查询合同图片接口
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ContractPicResp> queryContractPic(@FieldMap HashMap<String, Object> param);
    /**
     * description:查询活动截止时间
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ActivityTimeResp> queryActivityTime(@FieldMap HashMap<String, Object> param);
}
