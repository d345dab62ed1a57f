/*
 * Sends a product query through the inherited api service. ParamBuilder turns the request object
 * into a string-keyed map, the call runs on the IO scheduler, and results reach subscribers on the
 * Android main thread.
 */
package com.lorbelia.fastbill.loan.borrow.model;

import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductReq;
import com.lorbelia.fastbill.loan.borrow.model.vo.QueryKyhProductResp;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 产品数据仓库
 */
public class BorrowKyhRepository extends RequestModel<BorrowKyhService> {

    public Observable<QueryKyhProductResp> queryKyhProduct(QueryKyhProductReq req) {
        return api
                .queryProducts(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
