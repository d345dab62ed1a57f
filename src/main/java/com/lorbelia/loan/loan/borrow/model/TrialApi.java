package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * 贷款试算接口-Api接口
 */
public interface TrialApi {
    /**
     * 查询贷款试算-7000027
     */
    @o(a = "app/dojson.json")
    @e
    r<TrialResp> queryTrial(@d HashMap<String, Object> reqMap);
}
