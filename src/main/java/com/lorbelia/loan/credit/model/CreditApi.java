package com.lorbelia.loan.credit.model;

import com.lorbelia.loan.credit.model.vo.CreditResp;

import io.reactivex.r;

import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Params are built from a CreditReq in CreditModel.
 */
public interface CreditApi {

    //提交个人征信
    @o(a = "app/dojson.json")
    @e
    r<CreditResp> postCredit(@d Map<String, Object> params);
}
