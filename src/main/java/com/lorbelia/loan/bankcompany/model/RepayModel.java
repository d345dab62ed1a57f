/*
 * Submits a repayment-proof request through the single RepayApi endpoint, passing the field map
 * built from the request object.
 */
package com.lorbelia.loan.bankcompany.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.bankcompany.model.vo.RepayProceedReq;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class RepayModel extends RequestModel<RepayApi> {
    public Observable<SuperResp> submitRepayProceed(RepayProceedReq repayProceed) {
        // The call runs on the IO scheduler and delivers its result on the Android main thread, so
        // subscribers may update views directly.
        return api.submitJson(ParamBuilder.buildObjectParams(repayProceed))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
