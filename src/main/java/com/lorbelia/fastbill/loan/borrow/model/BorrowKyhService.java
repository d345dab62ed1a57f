/*
 * Retrofit interface with one call: it form-encodes every map entry as a field, POSTs them to
 * app/dojson.json and parses the reply as QueryKyhProductResp.
 */
package com.lorbelia.fastbill.loan.borrow.model;

import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BorrowKyhService {

    /**
     * 查询产品
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryKyhProductResp> queryProducts(@FieldMap HashMap<String, Object> params);

}
