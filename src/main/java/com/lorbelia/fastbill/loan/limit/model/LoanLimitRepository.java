/*
 * Gives callers one method per LoanLimitApi call. Each method converts a request object into a
 * form map with ParamBuilder.buildStringParams, hands it to the api instance inherited from
 * RequestModel, and returns the resulting Observable. The request runs on the RxJava io scheduler
 * and results arrive on the Android main thread, so subscribers may update views directly.
 */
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoanLimitRepository extends RequestModel<LoanLimitApi> {

    /**
     * Every method builds its body with ParamBuilder.buildStringParams and ends with the same
     * .subscribeOn(...).observeOn(...) chain; a new method should follow both so callers get results the same way.
     */
    public Observable<FBCreditStepInfoResp> fetchCreditStepInfo(FBCreditStepInfoReq creditStepInfoReq) {
        // Retrofit builds the call when this method is invoked, but nothing goes over the network
        // until the returned Observable is subscribed.
        return api.getCreditStepInfo(ParamBuilder.buildStringParams(creditStepInfoReq))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FBApplyAgreementResp> fetchApplyAgreement(FBApplyAgreementReq applyAgreementReq) {
        return api.getApplyAgreement(ParamBuilder.buildStringParams(applyAgreementReq))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SuperResp> submitApplication(FBApplySubmitReq applySubmitReq) {
        return api.submitApply(ParamBuilder.buildStringParams(applySubmitReq))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Despite the query name, this posts to the confirmCredit call declared in LoanLimitApi and
     * yields only a SuperResp.
     */
    public Observable<SuperResp> queryConfirmCredit(QueryconfirmCreditReq confirmCreditReq) {
        return api.confirmCredit(ParamBuilder.buildStringParams(confirmCreditReq))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
