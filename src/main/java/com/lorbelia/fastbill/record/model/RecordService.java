/*
 * Turns each request object into a flat parameter map with ParamBuilder and sends it through the
 * matching RecordApi call held in the inherited api field. It returns an Observable that runs the
 * network work on the RxJava io scheduler and delivers results on the Android main thread. All
 * five methods share this one pipeline, so a new endpoint follows the same three steps.
 */
package com.lorbelia.fastbill.record.model;

import com.lorbelia.fastbill.bill.model.vo.QueryTypeReq;
import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryReq;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordReq;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.fastbill.record.model.vo.FBQueryRepaymentResultReq;
import com.lorbelia.fastbill.record.model.vo.FBQueryRepaymentResultResp;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordReq;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecordService extends RequestModel<RecordApi>{

    /**
     * As with any Retrofit Observable, nothing is sent until the caller subscribes, and each new
     * subscription sends a new request.
     */
    public Observable<FBLoanRecordResp> fetchLoanRecords(
            FBLoanRecordReq vo
    ){
        return api
                .queryLoanRecords(ParamBuilder.buildStringParams(vo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FBRepayRecordResp> fetchRepayRecords(
            FBRepayRecordReq vo
    ){
        return api
                .queryRepayRecords(ParamBuilder.buildStringParams(vo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses QueryTypeReq and QueryTypeResp from the bill package over the same path.
     */
    public Observable<QueryTypeResp> fetchTypes(
            QueryTypeReq vo
    ){
        return api
                .queryTypes(ParamBuilder.buildStringParams(vo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BorrowDetailQueryResp> fetchBorrowDetails(BorrowDetailQueryReq vo) {
        return api
                .queryBorrowDetails(ParamBuilder.buildStringParams(vo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FBQueryRepaymentResultResp> fetchRepaymentResults(FBQueryRepaymentResultReq vo) {
        return api
                .queryRepaymentResults(ParamBuilder.buildStringParams(vo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
