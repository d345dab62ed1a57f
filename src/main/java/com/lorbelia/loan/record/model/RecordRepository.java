/*
 * Wraps each RecordApi call in one fixed recipe: flatten the typed request object into a field map
 * with ParamBuilder.buildStringParams, call the matching endpoint on the inherited api instance,
 * subscribe on the IO scheduler and deliver on the Android main thread. Callers get a cold
 * Observable, so no request is sent until they subscribe, and subscribers can update views
 * directly. The methods share no state besides the api field and can be called in any order.
 */
package com.lorbelia.loan.record.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.home.model.vo.ActivityTimeReq;
import com.lorbelia.loan.home.model.vo.ActivityTimeResp;
import com.lorbelia.loan.record.model.vo.ContractPicReq;
import com.lorbelia.loan.record.model.vo.ContractPicResp;
import com.lorbelia.loan.record.model.vo.ContractReq;
import com.lorbelia.loan.record.model.vo.ContractResp;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordDetailsResp;
import com.lorbelia.loan.record.model.vo.LoanRecordNewReq;
import com.lorbelia.loan.record.model.vo.LoanRecordNewResp;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsReq;
import com.lorbelia.loan.record.model.vo.RepayRecordDetailsResp;
import com.lorbelia.loan.record.model.vo.RepayRecordNewReq;
import com.lorbelia.loan.record.model.vo.RepayRecordNewResp;
import com.lorbelia.loan.record.model.vo.RepayRecordSingleReq;
import com.lorbelia.loan.record.model.vo.RepayRecordSingleResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述 : 还款记录仓库
 */

public class RecordRepository extends RequestModel<RecordApi> {
    /**
     * description：还款记录服务
     */
    public Observable<RepayRecordNewResp> queryRepayRecordNew(RepayRecordNewReq req) {
        // subscribeOn moves the network call off the caller's thread wherever it sits in the
        // chain, whereas observeOn only affects what follows, so operators a caller chains after
        // this run on the main thread.
        return api.queryRepayRecordNew(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same recipe for a single repayment record, built from a RepayRecordSingleReq.
     */
    public Observable<RepayRecordSingleResp> queryRepayRecordSingle(RepayRecordSingleReq req) {
        return api.queryRepayRecordSingle(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 描述: 查询借款记录（包含栏位：借款申请状态、借款合同状态等）
     */
    public Observable<LoanRecordNewResp> queryLoanRecordNew(LoanRecordNewReq req){
        return api.queryLoanRecordNew(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 描述: 查询还款记录详情
     */
    public Observable<RepayRecordDetailsResp> queryRepayRecordDetails(RepayRecordDetailsReq req){
        return api.queryRepayRecordDetails(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description:查询借款记录详情(包含栏位：账户设置信息、期款设置信息等)
     */
    public Observable<LoanRecordDetailsResp> queryLoanRecordDetails(LoanRecordDetailsNewReq req){
        // Takes a LoanRecordDetailsNewReq, whose only own field is the loan apply id.
        return api.queryLoanRecordDetails(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description:查询电子合同
     */
    public Observable<ContractResp> queryContract(ContractReq req){
        return api.queryContract(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description:查询合同图片接口
     */
    public Observable<ContractPicResp> queryContractPic(ContractPicReq req){
        // Contract details and the contract picture are separate calls: this one needs both the
        // contract id and a contractFile value, which ContractResp.Contract carries.
        return api.queryContractPic(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * description:查询活动截止时间
     */
    public Observable<ActivityTimeResp> queryActivityTime(ActivityTimeReq req){
        // The activity-time types come from the home package but go through this repository with
        // the same threading.
        return api.queryActivityTime(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
