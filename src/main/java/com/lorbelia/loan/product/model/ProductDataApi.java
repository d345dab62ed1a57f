/*
 * Retrofit service with thirteen calls, all form-encoded POSTs to the same relative path
 * app/dojson.json, resolved against the base URL of the Retrofit instance that creates it. Because
 * the path never changes, the URL does not tell the operations apart; only the field map and the
 * declared response type differ between methods. Each call returns an RxJava Observable, and
 * ProductRepository invokes each one with a map built from a request object.
 */
package com.lorbelia.loan.product.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.product.model.vo.EvaluateHouseValueResp;
import com.lorbelia.loan.product.model.vo.InsurancePoliyInfoResp;
import com.lorbelia.loan.product.model.vo.QueryBuildingsResp;
import com.lorbelia.loan.product.model.vo.QueryHouseInfoResp;
import com.lorbelia.loan.product.model.vo.QueryHousesResp;
import com.lorbelia.loan.product.model.vo.QueryInsuranceAuthResp;
import com.lorbelia.loan.product.model.vo.QueryOtherInsuranceListResp;
import com.lorbelia.loan.product.model.vo.QueryPolicyListResp;
import com.lorbelia.loan.product.model.vo.QueryProjectsResp;
import com.lorbelia.loan.product.model.vo.QueryProvinceCityAreasResp;
import com.lorbelia.loan.product.model.vo.UpdateInsurancePoliyInfoResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProductDataApi {
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<InsurancePoliyInfoResp> queryInsurancePolicyInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<UpdateInsurancePoliyInfoResp> updateInsurancePolicyInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryPolicyListResp> queryPolicyList(@FieldMap Map<String, Object> params);

    /**
     * finishPolicy and updateHouseInfo declare the shared SuperResp type rather than a response
     * class of their own.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> finishPolicy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryInsuranceAuthResp> queryInsuranceAuth(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryOtherInsuranceListResp> queryOtherInsuranceList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryHouseInfoResp> queryHouseInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> updateHouseInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<EvaluateHouseValueResp> evaluateHouseValue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryProvinceCityAreasResp> queryProvinceCityAreas(@FieldMap Map<String, Object> params);

    /**
     * queryProjects, queryBuildings and queryHouses return the response types whose nested row
     * classes ProjectAdapter and BuildingAdapter display.
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryProjectsResp> queryProjects(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryBuildingsResp> queryBuildings(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryHousesResp> queryHouses(@FieldMap Map<String, Object> params);
}
