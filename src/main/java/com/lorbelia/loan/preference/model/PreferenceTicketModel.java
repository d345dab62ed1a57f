/*
 * Lets callers pass a request object instead of a field map. Each method turns the request into
 * form fields with ParamBuilder, runs the call on the IO scheduler and delivers results on the
 * Android main thread, so subscribers can update views directly.
 */
package com.lorbelia.loan.preference.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.preference.model.vo.TicketDetailReq;
import com.lorbelia.loan.preference.model.vo.TicketDetailResp;
import com.lorbelia.loan.preference.model.vo.TicketNewReq;
import com.lorbelia.loan.preference.model.vo.TicketResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PreferenceTicketModel extends RequestModel<PreferenceTicketApi> {
    public Observable<TicketResp> fetchTickets(TicketNewReq req){
        return this.api.fetchTickets(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TicketDetailResp> fetchTicketDetail(TicketDetailReq req) {
        return this.api.fetchTicketDetail(ParamBuilder.buildStringParams(req)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
