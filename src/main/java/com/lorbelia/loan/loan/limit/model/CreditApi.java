package com.lorbelia.loan.loan.limit.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.home.model.vo.QueryMarketingInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditResultResp;
import com.lorbelia.loan.loan.limit.model.vo.CreditStepInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.FaceRecognitionResp;
import com.lorbelia.loan.loan.limit.model.vo.IfCanCreditApplyResp;
import com.lorbelia.loan.loan.limit.model.vo.MoreInformationResp;
import com.lorbelia.loan.loan.limit.model.vo.PersonalDataResp;
import com.lorbelia.loan.loan.limit.model.vo.ProAdmittanceInfoResp;
import com.lorbelia.loan.loan.limit.model.vo.QueryCreditStepInfoByLoanResp;
import com.lorbelia.loan.loan.limit.model.vo.QueryProductClimbResp;
import com.lorbelia.loan.loan.limit.model.vo.UploadImgResp;

import io.reactivex.r;

import java.util.HashMap;

import okhttp3.z;

import retrofit2.a.a_2;
import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Every method except uploadImg posts to app/dojson.json with a params map. The map contents and
 * the declared response type are all that separate them.
 */
public interface CreditApi {

    @e
    @o(a = "app/dojson.json")
    r<CreditResp> applyCredit(@d HashMap<String, Object> params);

    /**
     * Unlike the others, this takes a prebuilt body, uses its own path and lacks the shared
     * annotation. It does not go through ParamBuilder.
     */
    @o(a = "swiftpic/appUploadFile.json")
    r<UploadImgResp> uploadImg(@a_2 z body);

    @e
    @o(a = "app/dojson.json")
    r<CreditStepInfoResp> getCreditStepInfo(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<CreditResultResp> getCreditResult(@d HashMap<String, Object> params);

    /**
     * Uses request and response types from the home package rather than limit.model.vo.
     */
    @e
    @o(a = "app/dojson.json")
    r<QueryMarketingInfoResp> queryMarketingInfo(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<SuperResp> savePersonalData(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<PersonalDataResp> queryPersonalData(@d HashMap<String, Object> params);

    /**
     * submitIdAuth and modifyIdAuth share path and response type. They differ only in the params
     * their request objects produce.
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> submitIdAuth(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<SuperResp> modifyIdAuth(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<SuperResp> submitSenseTime(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<FaceRecognitionResp> recognizeFace(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<IfCanCreditApplyResp> checkCreditApply(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<ProAdmittanceInfoResp> queryProAdmittanceInfo(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<SuperResp> saveProAdmittanceInfo(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<SuperResp> submitBankStep(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<SuperResp> submitPersonalVehicle(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<MoreInformationResp> queryMoreInformation(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<QueryProductClimbResp> queryProductClimb(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<QueryCreditStepInfoByLoanResp> queryCreditStepInfoByLoan(@d HashMap<String, Object> params);

}
