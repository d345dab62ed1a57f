package com.lorbelia.loan.loan.limit.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultResp;
import com.lorbelia.loan.loan.limit.model.vo.AlipayUrlResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * All three calls share one path string. Only the params map and the response type tell them
 * apart.
 */
public interface AlipayApi {

    /**
     * The annotations here match every other method. Keep them in step so all calls are sent the
     * same way.
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> alipayAuth(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<AlipayUrlResp> alipayUrl(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<AlipayResultResp> alipayResult(@d HashMap<String, Object> params);

}
