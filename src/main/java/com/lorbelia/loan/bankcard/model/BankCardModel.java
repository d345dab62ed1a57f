/*
 * Wraps the Retrofit bank-card API in one method per operation, each taking a typed request object
 * and returning a typed response stream. Every method follows the same three steps.
 * ParamBuilder.buildStringParams flattens the request into the field map the api expects,
 * subscribeOn(Schedulers.io()) moves the network call off the caller's thread, and
 * observeOn(AndroidSchedulers.mainThread()) delivers results and errors on the Android main thread
 * so subscribers can update views directly. The api field is inherited from RequestModel and must
 * be set before any method here is called.
 */
package com.lorbelia.loan.bankcard.model;

import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.bankcard.model.vo.BankCardBinReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardBinResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardModifyReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardReq;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcard.model.vo.BindBankCardStepReq;
import com.lorbelia.loan.bankcard.model.vo.BindBankCardStepResp;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceReq;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceResp;
import com.lorbelia.loan.bankcard.model.vo.SupportBankReq;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdReq;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdResp;

import com.lorbelia.framework.mvp.model.RequestModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BankCardModel extends RequestModel<BankCardApi2>{


    /**
     * Nothing is sent when this returns. The request runs on an io thread once a subscriber
     * attaches, and each new subscription sends it again.
     */
    public Observable<BankCardResp> queryBankCard(BankCardReq req) {
        return api.queryBankCard(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SupportBankResp> querySupportBanks(SupportBankReq req) {
        return api.querySupportBanks(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Reuses the shared VerifyTraderPwdReq and VerifyTraderPwdResp types from the common package
     * rather than bank-card types.
     */
    public Observable<VerifyTraderPwdResp> verifyTraderPwd(VerifyTraderPwdReq req) {
        return api.verifyTraderPwd(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BankCardBindResp> bindBankCard(BankCardBindReq req) {
        return api.bindBankCard(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same BankCardBindResp type as bindBankCard, so callers of both can share one
     * result handler.
     */
    public Observable<BankCardBindResp> modifyBankCard(BankCardModifyReq req) {
        return api.modifyBankCard(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only a card number, so it can run before the user has entered any other card details.
     */
    public Observable<BankCardBinResp> queryBankBin(BankCardBinReq req) {
        return api.queryBankBin(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BindBankCardStepResp> queryBindBankCardStep(BindBankCardStepReq req) {
        return api.queryBindBankCardStep(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<QueryCardAgreementPayServiceResp> queryCardAgreementPay(QueryCardAgreementPayServiceReq req) {
        return api.queryCardAgreementPay(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
