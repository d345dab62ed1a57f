/*
 * Turns each borrow request object into a form field map with ParamBuilder.buildStringParams and
 * posts it through the matching BorrowApi method on the inherited api instance. Each method
 * returns the Retrofit Observable with the call moved to the io scheduler and results delivered on
 * the Android main thread, so subscribers can update views directly. No request is sent until
 * something subscribes.
 */
package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusReq;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanDayReq;
import com.lorbelia.loan.loan.borrow.model.vo.LoanDayResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanReq;
import com.lorbelia.loan.loan.borrow.model.vo.LoanResp;
import com.lorbelia.loan.loan.borrow.model.vo.SetTraderPwdReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 借款功能-Model类
 */
public class BorrowModel extends RequestModel<BorrowApi> {

    /**
     * 查询还款日-7000075
     */
    public Observable<LoanDayResp> queryLoanDay(LoanDayReq request) {
        // subscribeOn comes before observeOn, so the HTTP work runs on io and only the emissions
        // hop to the main thread.
        return api.queryLoanDay(ParamBuilder.buildStringParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交申请借款-7000031
     */
    public Observable<LoanResp> queryLoan(LoanReq request) {
        return api.queryLoan(ParamBuilder.buildStringParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询直播接口-7000030
     */
    public Observable<InteractiveStatusResp> queryInteractiveStatus(InteractiveStatusReq request) {
        return api.queryInteractiveStatus(ParamBuilder.buildStringParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置交易密码
     */
    public Observable<SuperResp> querySetTraderPwd(SetTraderPwdReq request) {
        // Unlike the other three, this request carries service code 600017 rather than a 7000xxx
        // code.
        return api.querySetTraderPwd(ParamBuilder.buildStringParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
