/*
 * Wraps each HomeApi call for callers: a request object goes in, ParamBuilder.buildStringParams
 * turns it into the field map, the matching HomeApi method sends it, and the resulting Observable
 * is returned for the caller to subscribe to. The api instance is inherited from RequestModel.
 * Most methods also move the network work to the io scheduler and deliver results on the Android
 * main thread, so subscribers can touch views directly; multiProducts leaves threading to its
 * caller.
 */
package com.lorbelia.loan.home.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductReq;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductResq;
import com.lorbelia.loan.home.model.vo.KyhMultiProductsReq;
import com.lorbelia.loan.home.model.vo.KyhMultiProductsResp;
import com.lorbelia.loan.home.model.vo.MultiProductReq;
import com.lorbelia.loan.home.model.vo.MultiProductResp;
import com.lorbelia.loan.home.model.vo.ProductRouteReq;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.home.model.vo.ProductUpgradeReq;
import com.lorbelia.loan.home.model.vo.QueryBannerReq;
import com.lorbelia.loan.home.model.vo.QueryBannerResp;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoReq;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.home.model.vo.QueryNewsReq;
import com.lorbelia.loan.home.model.vo.QueryNewsResp;
import com.lorbelia.loan.home.model.vo.QueryRollMessageReq;
import com.lorbelia.loan.home.model.vo.QueryRollMessageResp;
import com.lorbelia.loan.home.model.vo.QueryUnReadCountReq;
import com.lorbelia.loan.home.model.vo.QueryUnReadCountResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页及产品相关模块网络请求类
 */
public class HomeModel extends RequestModel<HomeApi> {

    // APP查询首页banner信息
    public Observable<QueryBannerResp> queryBanner(QueryBannerReq req) {
        // subscribeOn(Schedulers.io()) runs the HTTP call on an io thread once subscribed, and
        // observeOn(mainThread) hands each emission, error or completion to the main thread; the
        // same chain is repeated in every method below except multiProducts.
        return api.queryBanner(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // APP查询首页新闻资讯信息
    public Observable<QueryNewsResp> queryNews(QueryNewsReq req) {
        return api.queryNews(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // APP查询营销信息及浮问信息
    public Observable<QueryMarketingInfoResp> queryMarketingInfo(QueryMarketingInfoReq req) {
        return api.queryMarketingInfo(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // APP查询首页滚动消息信息
    public Observable<QueryRollMessageResp> queryRollMessage(QueryRollMessageReq req) {
        return api.queryRollMessage(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // APP查询首页用户是否可读 新营销信息
    public Observable<QueryUnReadCountResp> queryUnReadCount(QueryUnReadCountReq req) {
        return api.queryUnReadCount(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // APP查询产品信息
    public Observable<MultiProductResp> multiProducts(MultiProductReq req) {
        // No schedulers are attached here, unlike the other methods, so which threads the request
        // and its results use is left to the caller and the call adapter; a caller that updates
        // views from the result must add observeOn itself.
        return api.multiProducts(ParamBuilder.buildStringParams(req));
    }

    // 查询产品路由信息
    public Observable<ProductRouteResp> productRoute(ProductRouteReq req) {
        return api.productRoute(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // 提额
    public Observable<SuperResp> productUpgrade(ProductUpgradeReq req) {
        // The reply is parsed into the bare SuperResp, so callers can read only the common fields
        // that type carries.
        return api.productUpgrade(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // 享花产品列表信息
    public Observable<KyhMultiProductsResp> kyhMultiProducts(KyhMultiProductsReq req) {
        return api.kyhMultiProducts(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // 享花拒贷/拦截推荐产品
    public Observable<IsRefuserClientProductResq> isRefuserClientProduct(IsRefuserClientProductReq req) {
        return api.isRefuserClientProduct(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
