package com.lorbelia.loan.risk.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.risk.model.vo.RiskInfoReq;

import io.reactivex.Flowable;

public class RiskModel extends RequestModel<RiskApi> {

	/**
	 * api comes from RequestModel; the request carries the bean JSON in its single riskInfo string
	 * field.
	 */
	public Flowable<SuperResp> submitRiskInfo(RiskInfoReq req) {
		return api.postJson(ParamBuilder.buildStringParams(req));
	}
}
