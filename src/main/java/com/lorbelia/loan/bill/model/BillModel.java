/*
 * Gives presenters Observable queries for the bill screens on top of BillApi, through the api
 * field from RequestModel. The Observables are cold: no request is sent until one is subscribed.
 * Results and errors then arrive on the Android main thread, so subscribers may update views
 * directly. Disposing the subscription cancels the underlying HTTP call.
 */
package com.lorbelia.loan.bill.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.bill.model.vo.BillAdvanceNewReq;
import com.lorbelia.loan.bill.model.vo.BillAdvanceNewResp;
import com.lorbelia.loan.bill.model.vo.BillAllReq;
import com.lorbelia.loan.bill.model.vo.BillAllResp;
import com.lorbelia.loan.bill.model.vo.BillExistPeriodReq;
import com.lorbelia.loan.bill.model.vo.BillExistPeriodResp;
import com.lorbelia.loan.bill.model.vo.BillNewReq;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtReq;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtResp;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewReq;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewResp;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewReq;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewResp;
import com.lorbelia.loan.bill.model.vo.BillRepayReq;
import com.lorbelia.loan.bill.model.vo.BillTrialReq;
import com.lorbelia.loan.bill.model.vo.BillTrialResp;
import com.lorbelia.loan.bill.model.vo.CheckRepayReq;
import com.lorbelia.loan.bill.model.vo.CheckRepayResp;
import com.lorbelia.loan.bill.model.vo.InvocieRepayReq;
import com.lorbelia.loan.bill.model.vo.InvocieRepayResp;
import com.lorbelia.loan.bill.model.vo.RepayResp;
import com.lorbelia.loan.bill.model.vo.RepayStatusResp;
import com.lorbelia.loan.bill.model.vo.RepayStausReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method turns a request object into a params map and calls the matching BillApi method. It
 * then applies the same two scheduler calls, using Schedulers.io() and
 * AndroidSchedulers.mainThread() in that order. New queries should keep this same chain and order.
 */
public class BillModel extends RequestModel<BillApi> {

    public Observable<BillNewResp> queryBillNew(BillNewReq req) {
        // subscribeOn puts the HTTP call on the io pool wherever it sits in the chain, whereas
        // observeOn moves only the emissions after it to the main thread.
        return api.getBillNew(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BillOverdueNewResp> queryBillOverdueNew(BillOverdueNewReq req) {
        return api.getBillOverdue(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BillAdvanceNewResp> queryBillAdvance(BillAdvanceNewReq req) {
        return api.getBillAdvance(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BillAllResp> queryBillAll(BillAllReq req) {
        return api.getBillAll(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Its response type is the BillPeriodNewResp that BillPeriodDelegate.bindData flattens into
     * rows.
     */
    public Observable<BillPeriodNewResp> queryBillPeriod(BillPeriodNewReq req) {
        return api.getBillPeriod(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BillTrialResp> queryBillTrial(BillTrialReq req) {
        return api.getBillTrial(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sent only on subscription, like the queries, so subscribing twice to the returned Observable
     * sends the repayment request twice.
     */
    public Observable<RepayResp> repay(BillRepayReq req) {
        return api.repay(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RepayStatusResp> queryRepayStatus(RepayStausReq req) {
        return api.getRepayStatus(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BillOverdueAmtResp> queryOverdueAmount(BillOverdueAmtReq req) {
        return api.getOverdueAmount(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BillExistPeriodResp> queryExistPeriod(BillExistPeriodReq req) {
        return api.getExistPeriod(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CheckRepayResp> queryCheckRepay(CheckRepayReq req) {
        return api.checkRepay(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Only method here that uses buildObjectParams; all the others use buildStringParams, so this
     * request is encoded by a different builder.
     */
    public Observable<InvocieRepayResp> queryInvoiceRepay(InvocieRepayReq req) {
        return api.getInvoiceRepay(ParamBuilder.buildObjectParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
