/*
 * Exposes each bank-card endpoint as a method returning an Observable whose request runs on the IO
 * scheduler and whose results and errors are delivered on the Android main thread. Callers can
 * therefore update views directly inside subscribe. Retrofit's RxJava observables are cold, so
 * nothing is sent until a caller subscribes, and each new subscription sends the request again.
 */
package com.lorbelia.fastbill.bankcard.model;

import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardDetailReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardDetailResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardReq;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardResp;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * api comes from RequestModel. Each method turns its request object into a string-keyed map
 * with ParamBuilder and passes it to the matching BankCardApi2 call.
 */
public class BankCardModel extends RequestModel<BankCardApi2> {
    public Observable<FBMyBankCardResp> getMyBankCard(FBMyBankCardReq param) {
        // subscribeOn moves the network work off the caller's thread, and observeOn then switches
        // delivery back to the main thread for every downstream operator and subscriber.
        return api.getMyBankCard(ParamBuilder.buildStringParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FBBankCardDetailResp> getBankCardDetail(FBBankCardDetailReq param) {
        return api.getBankCardDetail(ParamBuilder.buildStringParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Binding reports only the base SuperResp, so callers learn success or failure but get no card
     * data back.
     */
    public Observable<SuperResp> bindBankCard(FBBankCardReq param) {
        return api.bindBankCard(ParamBuilder.buildStringParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FBBankCardAuthResp> bankCardAuth(FBBankCardAuthReq param) {
        return api.bankCardAuth(ParamBuilder.buildStringParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the supported-bank list that FBSupportBankFragment displays, with the same threading
     * as the other calls.
     */
    public Observable<FBSupportBankCardResp> getSupportBanks(FBSupportBankCardReq param) {
        return api.getSupportBanks(ParamBuilder.buildStringParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
