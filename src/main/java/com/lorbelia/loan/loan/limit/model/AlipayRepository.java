/*
 * Wraps AlipayApi for presentation code. Each method flattens its request object into form fields
 * with ParamBuilder and calls the matching endpoint through the api instance inherited from
 * RequestModel. It returns an Observable that runs the network call on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.lorbelia.loan.loan.limit.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.limit.model.vo.AlipayAuthReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayResultResp;
import com.lorbelia.loan.loan.limit.model.vo.AlipayUrlReq;
import com.lorbelia.loan.loan.limit.model.vo.AlipayUrlResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlipayRepository extends RequestModel<AlipayApi> {

    public Observable<SuperResp> requestAlipayAuth(AlipayAuthReq req){
        // No request is sent until the caller subscribes, and the subscriber receives onNext or
        // onError on the main thread.
        return api.alipayAuth(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AlipayUrlResp> requestAlipayUrl(AlipayUrlReq req){
        return api.alipayUrl(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AlipayResultResp> requestAlipayResult(AlipayResultReq req){
        return api.alipayResult(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
