/*
 * Repository for the credit-limit flow. Each public method takes one request object, flattens it
 * into form fields with ParamBuilder.buildStringParams, and calls the same-named CreditApi
 * endpoint through the inherited api instance. It returns an Observable subscribed on the IO
 * scheduler and observed on the Android main thread. The methods share no state beyond api and can
 * be called in any order; any ordering between steps is left to callers. The image upload is the
 * one call that passes its body straight through.
 */
package com.lorbelia.loan.loan.limit.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoReq;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.BankStepReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionReq;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionResp;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthModifyReq;
import com.lorbelia.loan.loan.limit.model.vo.IdAuthReq;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyReq;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyResp;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationReq;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataQueryReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataReq;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.model.vo.PersonalVehicleReq;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanReq;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanResp;
import com.lorbelia.loan.loan.limit.model.vo.QueryProductClimbReq;
import com.lorbelia.loan.loan.limit.model.vo.QueryProductClimbResp;
import com.lorbelia.loan.loan.limit.model.vo.SaveProAdmittanceInfoReq;
import com.lorbelia.loan.loan.limit.model.vo.SenseTimeReq;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreditRepository extends RequestModel<CreditApi> {

    /**
     * Nothing reaches the network until the returned Observable is subscribed. Each subscription
     * issues a fresh request, so subscribing twice submits the application twice.
     */
    public Observable<CreditResp> applyCredit(CreditReq req){
        return api.applyCredit(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Step info and the final result are fetched by separate endpoints with separate request and
     * response types.
     */
    public Observable<CreditStepInfoResp> getCreditStepInfo(CreditStepInfoReq req){
        return api.getCreditStepInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreditResultResp> getCreditResult(CreditResultReq req){
        return api.getCreditResult(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the home package's marketing request and response types but goes through CreditApi, so
     * it gets this repository's threading.
     */
    public Observable<QueryMarketingInfoResp> queryMarketingInfo(QueryMarketingInfoReq req){
        return api.queryMarketingInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saving personal data returns only the generic SuperResp; the data is read back through
     * queryPersonalData, which has its own query request type.
     */
    public Observable<SuperResp> savePersonalData(PersonalDataReq req){
        return api.savePersonalData(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PersonalDataResp> queryPersonalData(PersonalDataQueryReq req){
        return api.queryPersonalData(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The first identity submission and a later modification use distinct request classes and
     * endpoints, so a modify call cannot be made with an IdAuthReq.
     */
    public Observable<SuperResp> submitIdAuth(IdAuthReq req){
        return api.submitIdAuth(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<SuperResp> modifyIdAuth(IdAuthModifyReq req){
        return api.modifyIdAuth(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The liveness submission and face recognition each build fields from their own request
     * objects; only recognizeFace yields a typed response.
     */
    public Observable<SuperResp> submitSenseTime(SenseTimeReq req){
        return api.submitSenseTime(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FaceRecognitionResp> recognizeFace(FaceRecognitionReq req){
        return api.recognizeFace(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Skips ParamBuilder: the caller must supply a ready RequestBody, and the IO/main-thread
     * scheduling is applied the same way as for the form calls.
     */
    public Observable<UploadImgResp> uploadImg(RequestBody body){
        return api.uploadImg(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the server's IfCanCreditApplyResp on the main thread; failures such as network errors
     * arrive through onError rather than as a response.
     */
    public Observable<IfCanCreditApplyResp> checkCreditApply(IfCanCreditApplyReq req){
        return api.checkCreditApply(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Querying and saving product admittance info form a read/write pair with different request
     * types.
     */
    public Observable<ProAdmittanceInfoResp> queryProAdmittanceInfo(ProAdmittanceInfoReq req){
        return api.queryProAdmittanceInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SuperResp> saveProAdmittanceInfo(SaveProAdmittanceInfoReq req){
        return api.saveProAdmittanceInfo(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The bank and vehicle steps return the generic SuperResp, like the other submit calls here.
     */
    public Observable<SuperResp> submitBankStep(BankStepReq req){
        return api.submitBankStep(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SuperResp> submitPersonalVehicle(PersonalVehicleReq req){
        return api.submitPersonalVehicle(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads supplementary information with its own request and response types.
     */
    public Observable<MoreInformationResp> queryMoreInformation(MoreInformationReq req){
        return api.queryMoreInformation(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ParamBuilder runs when this method is called, not at subscription, so any failure while
     * building fields surfaces before an Observable is returned.
     */
    public Observable<QueryProductClimbResp> queryProductClimb(QueryProductClimbReq req){
        return api.queryProductClimb(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Step info can also be looked up by loan, through this separate endpoint and request type.
     */
    public Observable<QueryCreditStepInfoByLoanResp> queryCreditStepInfoByLoan(QueryCreditStepInfoByLoanReq req){

        return api.queryCreditStepInfoByLoan(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
