/*
 * Retrofit declaration of one form-encoded POST to app/dojson.json that sends each map entry as a
 * form field and emits the parsed response.
 */
package com.lorbelia.loan.bankcompany.model;

import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RepayApi {
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> submitJson(@FieldMap HashMap<String, Object> map);
}
