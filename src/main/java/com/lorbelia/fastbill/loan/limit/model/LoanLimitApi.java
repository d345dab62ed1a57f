package com.lorbelia.fastbill.loan.limit.model;

import com.lorbelia.fastbill.loan.limit.model.vo.FBApplyAgreementResp;
import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * 贷款额度 service
 */
public interface LoanLimitApi {

    /**
     * All four calls post to the same path, so the path alone does not tell them apart; each
     * request object carries its own fixed pair of strings.
     */
    @o(a = "app/dojson.json")
    @e
    r<FBCreditStepInfoResp> getCreditStepInfo(@d HashMap<String, Object> requestBody);

    @o(a = "app/dojson.json")
    @e
    r<FBApplyAgreementResp> getApplyAgreement(@d HashMap<String, Object> requestBody);

    @o(a = "app/dojson.json")
    @e
    r<SuperResp> submitApply(@d HashMap<String, Object> requestBody);

    @o(a = "app/dojson.json")
    @e
    r<SuperResp> confirmCredit(@d HashMap<String, Object> requestBody);

}
