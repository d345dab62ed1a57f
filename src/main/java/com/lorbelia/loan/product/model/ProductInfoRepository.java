package com.lorbelia.loan.product.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.product.model.vo.ProductReq;
import com.lorbelia.loan.product.model.vo.ProductResp;

import io.reactivex.Observable;

public class ProductInfoRepository extends RequestModel<ProductInfoApi> {

    public Observable<ProductResp> fetchProduct(ProductReq req) {
        // Unlike ProductRepository, no .subscribeOn(...) or .observeOn(...) calls are chained here; the api result
        // is returned unchanged.
        return api.fetchProduct(ParamBuilder.buildStringParams(req));
    }
}
