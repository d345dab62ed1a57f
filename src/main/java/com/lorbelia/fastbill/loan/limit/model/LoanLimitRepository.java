package com.lorbelia.fastbill.loan.limit.model;

import com.lorbelia.fastbill.loan.limit.model.vo.FBApplyAgreementReq;
import com.lorbelia.fastbill.loan.limit.model.vo.FBApplyAgreementResp;
import com.lorbelia.fastbill.loan.limit.model.vo.FBApplySubmitReq;
import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoReq;
import com.lorbelia.fastbill.loan.limit.model.vo.FBCreditStepInfoResp;
import com.lorbelia.fastbill.loan.limit.model.vo.QueryconfirmCreditReq;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.r;

/**
 * api comes from the base class and is typed by LoanLimitApi; each method here maps one request
 * object to one call on it.
 */
public class LoanLimitRepository extends RequestModel<LoanLimitApi> {

    /**
     * Every method builds its body with ParamBuilder.buildStringParams and ends with the same
     * .b(...).a(...) chain; a new method should follow both so callers get results the same way.
     */
    public r<FBCreditStepInfoResp> fetchCreditStepInfo(FBCreditStepInfoReq creditStepInfoReq) {
        return api.getCreditStepInfo(ParamBuilder.buildStringParams(creditStepInfoReq))
                .b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

    public r<FBApplyAgreementResp> fetchApplyAgreement(FBApplyAgreementReq applyAgreementReq) {
        return api.getApplyAgreement(ParamBuilder.buildStringParams(applyAgreementReq))
                .b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

    public r<SuperResp> submitApplication(FBApplySubmitReq applySubmitReq) {
        return api.submitApply(ParamBuilder.buildStringParams(applySubmitReq))
                .b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

    public r<SuperResp> queryConfirmCredit(QueryconfirmCreditReq confirmCreditReq) {
        return api.confirmCredit(ParamBuilder.buildStringParams(confirmCreditReq))
                .b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

}
