/*
 * Retrofit declaration of the record endpoints. Each method posts form-encoded fields from its map
 * to the same relative path and returns an Observable of its decoded response type. On the wire
 * the requests differ only in the field contents, which RecordService builds.
 */
package com.lorbelia.fastbill.record.model;

import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.fastbill.record.model.vo.FBQueryRepaymentResultResp;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecordApi {

    /**
     * Each entry of params becomes one form field. The five methods differ only in the type the
     * body is decoded into.
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBLoanRecordResp> queryLoanRecords(
            @FieldMap HashMap<String, Object> params
    );

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBRepayRecordResp> queryRepayRecords(
            @FieldMap HashMap<String, Object> params
    );

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<QueryTypeResp> queryTypes(
            @FieldMap HashMap<String, Object> params
    );

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<BorrowDetailQueryResp> queryBorrowDetails(
            @FieldMap HashMap<String, Object> params
    );

    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<FBQueryRepaymentResultResp> queryRepaymentResults(
            @FieldMap HashMap<String, Object> params
    );
}
