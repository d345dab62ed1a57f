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

import io.reactivex.r;

import okhttp3.z;

/**
 * Every method here follows one pattern. Flatten the request with ParamBuilder.buildStringParams,
 * call the matching CreditApi method, then apply the same two chained calls. A new method should
 * copy this shape exactly so its result behaves like the rest.
 */
public class CreditRepository extends RequestModel<CreditApi> {

    /**
     * The params map comes only from the fields of req. Anything the server needs must be set on
     * the request object before this call.
     */
    public r<CreditResp> applyCredit(CreditReq req){
        return api.applyCredit(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<CreditStepInfoResp> getCreditStepInfo(CreditStepInfoReq req){
        return api.getCreditStepInfo(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<CreditResultResp> getCreditResult(CreditResultReq req){
        return api.getCreditResult(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * Takes QueryMarketingInfoReq from the home package. Any change to that class alters the
     * params sent here too.
     */
    public r<QueryMarketingInfoResp> queryMarketingInfo(QueryMarketingInfoReq req){
        return api.queryMarketingInfo(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<SuperResp> savePersonalData(PersonalDataReq req){
        return api.savePersonalData(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<PersonalDataResp> queryPersonalData(PersonalDataQueryReq req){
        return api.queryPersonalData(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * Has the same path and response type as modifyIdAuth. The request class is the only thing
     * separating the two calls, so do not swap them.
     */
    public r<SuperResp> submitIdAuth(IdAuthReq req){
        return api.submitIdAuth(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }
    /**
     * Sends IdAuthModifyReq. Its fields, not this method name, are what differ from submitIdAuth
     * on the wire.
     */
    public r<SuperResp> modifyIdAuth(IdAuthModifyReq req){
        return api.modifyIdAuth(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<SuperResp> submitSenseTime(SenseTimeReq req){
        return api.submitSenseTime(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<FaceRecognitionResp> recognizeFace(FaceRecognitionReq req){
        return api.recognizeFace(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }


    /**
     * The only method that skips ParamBuilder. The caller must build the full body, since nothing
     * here adds fields to it.
     */
    public r<UploadImgResp> uploadImg(z body){
        return api.uploadImg(body)
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<IfCanCreditApplyResp> checkCreditApply(IfCanCreditApplyReq req){
        return api.checkCreditApply(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<ProAdmittanceInfoResp> queryProAdmittanceInfo(ProAdmittanceInfoReq req){
        return api.queryProAdmittanceInfo(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<SuperResp> saveProAdmittanceInfo(SaveProAdmittanceInfoReq req){
        return api.saveProAdmittanceInfo(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * Returns the bare SuperResp. Callers get no step-specific data back and must query it
     * separately if needed.
     */
    public r<SuperResp> submitBankStep(BankStepReq req){
        return api.submitBankStep(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<SuperResp> submitPersonalVehicle(PersonalVehicleReq req){
        return api.submitPersonalVehicle(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<MoreInformationResp> queryMoreInformation(MoreInformationReq req){
        return api.queryMoreInformation(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    public r<QueryProductClimbResp> queryProductClimb(QueryProductClimbReq req){
        return api.queryProductClimb(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * Kept apart from getCreditStepInfo because it takes its own request type and returns
     * QueryCreditStepInfoByLoanResp rather than CreditStepInfoResp.
     */
    public r<QueryCreditStepInfoByLoanResp> queryCreditStepInfoByLoan(QueryCreditStepInfoByLoanReq req){

        return api.queryCreditStepInfoByLoan(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

}
