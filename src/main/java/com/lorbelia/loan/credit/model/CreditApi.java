/*
 * Declares the Retrofit call that posts the personal credit form as URL-encoded fields and parses
 * the reply as a CreditResp.
 */
package com.lorbelia.loan.credit.model;

import com.lorbelia.loan.credit.model.vo.CreditResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CreditApi {

    //提交个人征信
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<CreditResp> postCredit(@FieldMap Map<String, Object> params);
}
