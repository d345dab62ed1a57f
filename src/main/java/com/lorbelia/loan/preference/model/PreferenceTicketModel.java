package com.lorbelia.loan.preference.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.preference.model.vo.TicketDetailReq;
import com.lorbelia.loan.preference.model.vo.TicketDetailResp;
import com.lorbelia.loan.preference.model.vo.TicketNewReq;
import com.lorbelia.loan.preference.model.vo.TicketResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.r;

/**
 * Both methods turn the request object into form fields and pass AndroidSchedulers.mainThread()
 * last in the chain. Callers update views inside their consumers.
 */
public class PreferenceTicketModel extends RequestModel<PreferenceTicketApi> {
    public r<TicketResp> fetchTickets(TicketNewReq req){
        return this.api.fetchTickets(ParamBuilder.buildStringParams(req)).b(io.reactivex.e.a_2.b()).a(AndroidSchedulers.mainThread());
    }

    public r<TicketDetailResp> fetchTicketDetail(TicketDetailReq req) {
        return this.api.fetchTicketDetail(ParamBuilder.buildStringParams(req)).b(io.reactivex.e.a_2.b()).a(AndroidSchedulers.mainThread());
    }
}
