package com.lorbelia.loan.risk.model;

import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.g;

import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

public interface RiskApi {

	/**
	 * Relative path; params is the map built by ParamBuilder.buildStringParams.
	 */
	@o(a = "app/dojson.json")
	@e
	g<SuperResp> postJson(@d Map<String, Object> params);
}
