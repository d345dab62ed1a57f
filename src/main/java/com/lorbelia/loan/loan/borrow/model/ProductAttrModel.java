/*
 * Sends a product detail query: the ProductAttrReq is flattened into form fields and posted
 * through ProductAttrApi on the io scheduler, and the response is delivered on the Android main
 * thread.
 */
package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrReq;
import com.lorbelia.loan.loan.borrow.model.vo.ProductAttrResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 产品属性Model类
 */
public class ProductAttrModel extends RequestModel<ProductAttrApi> {

    /**
     * 查询贷款产品详情-7000026
     */
    public Observable<ProductAttrResp> queryProductAttr(ProductAttrReq request) {
        return api.queryProductAttr(ParamBuilder.buildStringParams(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
