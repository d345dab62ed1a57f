/*
 * Runs a loan trial calculation: the TrialReq is flattened by ParamBuilder into form fields and
 * posted through TrialApi on the io scheduler, and the TrialResp is delivered on the Android main
 * thread.
 */
package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.loan.borrow.model.vo.TrialReq;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 贷款试算-Model类
 */
public class TrialModel extends RequestModel<TrialApi> {

    /**
     * 查询贷款试算-7000027
     */
    public Observable<TrialResp> queryTrial(TrialReq request) {
        return api.queryTrial(ParamBuilder.buildStringParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
