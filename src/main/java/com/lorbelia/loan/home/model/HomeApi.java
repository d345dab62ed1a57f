/*
 * Declares the Retrofit service for the home screen and product features: banner, news, marketing
 * and float info, rolling messages, unread count, product lists, product routing, limit upgrade,
 * and the Kyh product list with its refused-user recommendations. Each method is a form-encoded
 * POST whose body comes from a field map, and Retrofit parses the reply into that method's
 * response type. HomeModel calls these methods after building the maps from request objects and
 * choosing threads; the interface itself holds no threading or parameter logic.
 */
package com.lorbelia.loan.home.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.IsRefuserClientProductResq;
import com.lorbelia.loan.home.model.vo.KyhMultiProductsResp;
import com.lorbelia.loan.home.model.vo.MultiProductResp;
import com.lorbelia.loan.home.model.vo.ProductRouteResp;
import com.lorbelia.loan.home.model.vo.QueryBannerResp;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.home.model.vo.QueryNewsResp;
import com.lorbelia.loan.home.model.vo.QueryRollMessageResp;
import com.lorbelia.loan.home.model.vo.QueryUnReadCountResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All ten methods post to the same relative path, app/dojson.json, with the same HTTP method, so
 * the URL does not tell the operations apart; what differs is the form fields in the map, which
 * HomeModel builds from its request objects through ParamBuilder, and the response type Retrofit
 * parses into. Adding an operation therefore means a new request class plus a method here with its
 * response type, not a new path. Retrofit rejects a FieldMap holding a null key or a null value,
 * so every entry passed in must be non-null.
 */
public interface HomeApi {

    /*****************************************************************   APP查询首页banner信息     *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryBannerResp> queryBanner(@FieldMap Map<String, Object> fieldMap);

    /*****************************************************************   APP查询首页新闻资讯信息     *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryNewsResp> queryNews(@FieldMap Map<String, Object> fieldMap);

    /*****************************************************************   APP查询营销信息及浮问信息     *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryMarketingInfoResp> queryMarketingInfo(@FieldMap Map<String, Object> fieldMap);

    /*****************************************************************   APP查询首页滚动消息信息     *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryRollMessageResp> queryRollMessage(@FieldMap Map<String, Object> fieldMap);

    /*****************************************************************   APP查询首页用户是否可读 新营销信息   *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryUnReadCountResp> queryUnReadCount(@FieldMap Map<String, Object> fieldMap);

    /*****************************************************************   查询产品列表信息 (混合产品）  *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<MultiProductResp> multiProducts(@FieldMap Map<String, Object> filedMap);

    /*****************************************************************   查询产品路由信息  *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ProductRouteResp> productRoute(@FieldMap Map<String, Object> filedMap);

    /*****************************************************************   提额 *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> productUpgrade(@FieldMap Map<String, Object> filedMap);

    /*****************************************************************    享花产品列表信息   *********************************************************************************/

    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<KyhMultiProductsResp> kyhMultiProducts(@FieldMap Map<String, Object> filedMap);

    /*****************************************************************     享花拒贷用户推荐产品列表   *********************************************************************************/
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<IsRefuserClientProductResq> isRefuserClientProduct(@FieldMap Map<String, Object> filedMap);

}
