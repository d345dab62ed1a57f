package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.loan.borrow.model.vo.TrialReq;
import com.lorbelia.loan.loan.borrow.model.vo.TrialResp;

import io.reactivex.r;

/**
 * 贷款试算-Model类
 */
public class TrialModel extends RequestModel<TrialApi> {

    /**
     * 查询贷款试算-7000027
     */
    public r<TrialResp> queryTrial(TrialReq request) {
        // Every trial input is a string, so amounts and periods reach the map unparsed.
        return api.queryTrial(ParamBuilder.buildStringParams(request))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

}
