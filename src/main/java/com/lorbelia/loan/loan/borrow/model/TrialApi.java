package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 贷款试算接口-Api接口
 */
public interface TrialApi {
    /**
     * 查询贷款试算-7000027
     */
    @POST("app/dojson.json")
    @FormUrlEncoded
    Observable<TrialResp> queryTrial(@FieldMap HashMap<String, Object> reqMap);
}
