package com.lorbelia.fastbill.loan.borrow.model;

import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * The params map is built from the request object by ParamBuilder in BorrowKyhRepository.
 */
public interface BorrowKyhService {

    /**
     * 查询产品
     */
    @e
    @o(a = "app/dojson.json")
    r<QueryKyhProductResp> queryProducts(@d HashMap<String, Object> params);

}
