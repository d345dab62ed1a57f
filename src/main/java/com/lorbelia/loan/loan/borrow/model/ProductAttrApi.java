package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * 产品属性接口-Api接口
 */
public interface ProductAttrApi {
    /**
     * 查询贷款产品详情-7000026
     */
    @o(a = "app/dojson.json")
    @e
    r<ProductAttrResp> queryProductAttr(@d HashMap<String, Object> reqMap);
}
