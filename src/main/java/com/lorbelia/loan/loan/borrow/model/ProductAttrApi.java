package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 产品属性接口-Api接口
 */
public interface ProductAttrApi {
    /**
     * 查询贷款产品详情-7000026
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<ProductAttrResp> queryProductAttr(@FieldMap HashMap<String, Object> reqMap);
}
