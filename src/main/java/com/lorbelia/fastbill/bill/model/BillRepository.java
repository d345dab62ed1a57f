/*
 * Turns each bill request object into a string field map with ParamBuilder and sends it through
 * the matching RepayApi call on the inherited api instance. Every method subscribes on the RxJava
 * io scheduler and delivers results on the Android main thread. Callers can therefore update views
 * straight from their subscribers and must not block waiting on the result.
 */
package com.lorbelia.fastbill.bill.model;

import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayReq;
import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayResp;
import com.lorbelia.fastbill.bill.model.vo.FBMainAccountInfoReq;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainReq;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmReq;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmResp;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账单模块网络请求
 */
public class BillRepository extends RequestModel<RepayApi> {

    /**
     * 确认还款
     */
    public Observable<ConfirmRepayResp> confirmRepay(ConfirmRepayReq req) {
        // subscribeOn moves the network call off the caller's thread, and observeOn switches back
        // to the main thread for the results. Leaving out either one would run the request on the
        // UI thread or deliver results off it.
        return api.confirmRepay(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 还款信息确认
     */
    public Observable<RepayInfoConfirmResp> queryRepayInfo(RepayInfoConfirmReq req) {
        return api.queryRepayInfo(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询账单主页
     */
    public Observable<QueryBillMainResp> queryBillMain(QueryBillMainReq req){
        return api.queryBillMain(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询主页下银行卡
     */
    public Observable<BankCardResp> queryBankCard(FBMainAccountInfoReq req){
        return api.queryBankCard(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
