/*
 * Wraps ProductDataApi so presenters receive streams that are already threaded. Subscribing starts
 * the HTTP call on RxJava's io scheduler, and results are delivered on the Android main thread,
 * where views can be updated directly. Retrofit Observables are cold, so nothing is sent until
 * subscription, and each new subscription sends the request again. The api field is inherited from
 * RequestModel, typed by the ProductDataApi parameter.
 */
package com.lorbelia.loan.product.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.product.model.vo.EvaluateHouseValueReq;
import com.lorbelia.loan.product.model.vo.EvaluateHouseValueResp;
import com.lorbelia.loan.product.model.vo.FinishPolicyReq;
import com.lorbelia.loan.product.model.vo.InsurancePoliyInfoReq;
import com.lorbelia.loan.product.model.vo.InsurancePoliyInfoResp;
import com.lorbelia.loan.product.model.vo.QueryBuildingsReq;
import com.lorbelia.loan.product.model.vo.QueryBuildingsResp;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoReq;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.loan.product.model.vo.QueryHousesReq;
import com.lorbelia.loan.product.model.vo.QueryHousesResp;
import com.lorbelia.loan.product.model.vo.QueryInsuranceAuthReq;
import com.lorbelia.loan.product.model.vo.QueryInsuranceAuthResp;
import com.lorbelia.loan.product.model.vo.QueryOtherInsuranceCoReq;
import com.lorbelia.loan.product.model.vo.QueryOtherInsuranceListResp;
import com.lorbelia.loan.product.model.vo.QueryPolicyListReq;
import com.lorbelia.loan.product.model.vo.QueryPolicyListResp;
import com.lorbelia.loan.product.model.vo.QueryProjectsReq;
import com.lorbelia.loan.product.model.vo.QueryProjectsResp;
import com.lorbelia.loan.product.model.vo.QueryProvinceCityAreasReq;
import com.lorbelia.loan.product.model.vo.QueryProvinceCityAreasResp;
import com.lorbelia.loan.product.model.vo.UpdateHouseInfoReq;
import com.lorbelia.loan.product.model.vo.UpdateInsurancePoliyInfoReq;
import com.lorbelia.loan.product.model.vo.UpdateInsurancePoliyInfoResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each method turns its request object into a field map and passes it to the ProductDataApi method
 * of the same name. It then chains the same .subscribeOn(...) and .observeOn(...) calls onto the result.
 */
public class ProductRepository extends RequestModel<ProductDataApi> {


    /**
     * 查询保单信息接口
     */
    public Observable<InsurancePoliyInfoResp> queryInsurancePolicyInfo(InsurancePoliyInfoReq req) {
        // Both scheduler calls matter. Without subscribeOn, the network call runs on the
        // subscribing thread, which Android rejects on the main thread with
        // NetworkOnMainThreadException. Without observeOn, callbacks would arrive on an io thread.
        return api.queryInsurancePolicyInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新保单信息
     */
    public Observable<UpdateInsurancePoliyInfoResp> updateInsurancePolicyInfo(UpdateInsurancePoliyInfoReq req) {
        return api.updateInsurancePolicyInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询保单列表
     */
    public Observable<QueryPolicyListResp> queryPolicyList(QueryPolicyListReq req) {
        // The response type nests QueryPolicyListResp.PolicyList, the row type AddPolicyAdapter
        // binds.
        return api.queryPolicyList(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *完成指定保单
     */
    public Observable<SuperResp> finishPolicy(FinishPolicyReq req) {
        // Like updateHouseInfo, it yields the shared SuperResp, so subscribers see no
        // finish-specific fields.
        return api.finishPolicy(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *查询保险授权信息
     */
    public Observable<QueryInsuranceAuthResp> queryInsuranceAuth(QueryInsuranceAuthReq req) {
        return api.queryInsuranceAuth(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     *保险公司列表
     */
    public Observable<QueryOtherInsuranceListResp> queryOtherInsuranceList(QueryOtherInsuranceCoReq req) {
        return api.queryOtherInsuranceList(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询房产信息
     */
    public Observable<QueryHouseInfoResp> queryHouseInfo(QueryHouseInfoReq req) {
        return api.queryHouseInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新房产信息
     */
    public Observable<SuperResp> updateHouseInfo(UpdateHouseInfoReq req) {
        // It is the only method here that builds its map with ParamBuilder.buildObjectParams
        // instead of buildStringParams. The result still reaches Retrofit as a Map<String,
        // Object>.
        return api.updateHouseInfo(ParamBuilder.buildObjectParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取房产评估价
     */
    public Observable<EvaluateHouseValueResp> evaluateHouseValue(EvaluateHouseValueReq req) {
        // Errors such as network failures also reach onError on the main thread, because observeOn
        // moves error notifications along with results.
        return api.evaluateHouseValue(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 城市，省份，区域
     */
    public Observable<QueryProvinceCityAreasResp> queryProvinceCityAreas(QueryProvinceCityAreasReq req) {
        return api.queryProvinceCityAreas(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询楼盘
     */
    public Observable<QueryProjectsResp> queryProjects(QueryProjectsReq req) {
        // The response nests QueryProjectsResp.ProjectsResp.Project, the row type ProjectAdapter
        // binds.
        return api.queryProjects(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询楼栋列表
     */
    public Observable<QueryBuildingsResp> queryBuildings(QueryBuildingsReq req) {
        // queryBuildings and queryHouses supply the two row types of BuildingAdapter.
        // QueryBuildingsResp.Building is cast for view type 0, and QueryHousesResp.HouseResp.House
        // for view type 1.
        return api.queryBuildings(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询房间列表
     */
    public Observable<QueryHousesResp> queryHouses(QueryHousesReq req) {
        // Its nested House class is what BuildingAdapter casts its type 1 rows to, reading only
        // houseName for the row title.
        return api.queryHouses(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
