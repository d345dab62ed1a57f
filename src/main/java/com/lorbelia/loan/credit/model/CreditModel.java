/*
 * Turns a CreditReq into request parameters and sends it through the CreditApi instance held by
 * RequestModel, returning the reply as an Observable.
 */
package com.lorbelia.loan.credit.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.credit.model.vo.CreditReq;
import com.lorbelia.loan.credit.model.vo.CreditResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreditModel extends RequestModel<CreditApi> {

    /**
     * 个人征信提交
     */
    public Observable<CreditResp> requestCredit(CreditReq creditReq) {
        // Retrofit's Observable is cold, so nothing is sent until a caller subscribes. The call
        // runs on the IO scheduler and results arrive on the Android main thread, so subscribers
        // may touch views directly.
        return api.postCredit(ParamBuilder.buildStringParams(creditReq)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
