/*
 * Declares the Retrofit endpoints for the coupon list and the coupon detail. Both post
 * form-encoded fields to the same path and differ only in the fields sent and in the response type
 * parsed.
 */
package com.lorbelia.loan.preference.model;

import com.lorbelia.loan.preference.model.vo.TicketDetailResp;
import com.lorbelia.loan.preference.model.vo.TicketResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PreferenceTicketApi {
    /**
     * 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<TicketResp> fetchTickets(@FieldMap HashMap<String, Object> params);
    /**
     * 获取优惠券详情
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<TicketDetailResp> fetchTicketDetail(@FieldMap HashMap<String, Object> params);
}
