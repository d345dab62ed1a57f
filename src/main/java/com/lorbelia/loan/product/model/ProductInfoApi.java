/*
 * Single Retrofit call that posts form fields to app/dojson.json, the same path every
 * ProductDataApi method uses, returning ProductResp.
 */
package com.lorbelia.loan.product.model;

import com.lorbelia.loan.product.model.vo.ProductResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductInfoApi {

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ProductResp> fetchProduct(@FieldMap Map<String, Object> params);

}
