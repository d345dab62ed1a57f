/*
 * Declares Retrofit calls for three Alipay-related requests. All three POST form-encoded fields to
 * the same path and differ only in how the reply is parsed, so only the field map tells the
 * requests apart.
 */
package com.lorbelia.loan.loan.limit.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultResp;
import com.lorbelia.loan.loan.limit.model.vo.AlipayUrlResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AlipayApi {

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> alipayAuth(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<AlipayUrlResp> alipayUrl(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<AlipayResultResp> alipayResult(@FieldMap HashMap<String, Object> params);

}
