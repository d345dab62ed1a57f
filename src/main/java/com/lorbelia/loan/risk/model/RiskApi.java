package com.lorbelia.loan.risk.model;

import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RiskApi {

	/**
	 * Relative path; params is the map built by ParamBuilder.buildStringParams.
	 */
	@POST("app/dojson.json")
	@FormUrlEncoded
	Flowable<SuperResp> postJson(@FieldMap Map<String, Object> params);
}
