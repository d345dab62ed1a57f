/*
 * Turns each attachment request object into a form-field map with ParamBuilder.buildObjectParams
 * and hands it to the matching AttachmentApi call through the inherited api field, returning the
 * resulting Observable. Every api method posts to the same app/dojson.json path, so what separates
 * the operations is the content of the map built from each request object. Nothing is sent until a
 * caller subscribes, and each subscription issues its own request. Most methods also fix the
 * threads used; the two that don't leave that to the caller.
 */
package com.lorbelia.loan.attachment.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.attachment.model.vo.AddLoanPurposeAuthReq;
import com.lorbelia.loan.attachment.model.vo.AddPolicyReq;
import com.lorbelia.loan.attachment.model.vo.DanluAttachReq;
import com.lorbelia.loan.attachment.model.vo.OwnerAttachReq;
import com.lorbelia.loan.attachment.model.vo.PersonalCreditReq;
import com.lorbelia.loan.attachment.model.vo.PolicyAttachReq;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsAttachReq;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsReq;
import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AttachmentPresenter extends RequestModel<AttachmentApi> {

    /**
     * 贷款用途授权上传
     */
    public Observable<SuperResp> addLoanPurposeAuth(AddLoanPurposeAuthReq addLoanPurposeAuthReq) {
        // The api call is returned as is, with no .subscribeOn/.observeOn steps chained. Anything of that kind is
        // left to the caller.
        return api
                .addLoanPurposeAuth(ParamBuilder.buildObjectParams(addLoanPurposeAuthReq));
    }


    /**
     * 保单附件上传
     */
    public Observable<SuperResp> uploadPolicyAttach(PolicyAttachReq policyAttachReq) {
        // subscribeOn(Schedulers.newThread()) starts a fresh thread for each subscription to run
        // the request, and observeOn(AndroidSchedulers.mainThread()) moves the result and any
        // error back to the main thread, so subscribers may update views directly.
        return api
                .uploadPolicyAttach(ParamBuilder.buildObjectParams(policyAttachReq))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 业主附件上传
     */
    public Observable<SuperResp> uploadOwnerAttach(OwnerAttachReq ownerAttachReq) {
        // Like addLoanPurposeAuth, no .subscribeOn/.observeOn steps are chained here, unlike the other upload
        // methods.
        return api
                .uploadOwnerAttach(ParamBuilder.buildObjectParams(ownerAttachReq));
    }


    /**
     * 个人征信上传
     */
    public Observable<SuperResp> uploadPersonalCredit(PersonalCreditReq personalCreditReq) {
        // Same threading as uploadPolicyAttach: the request runs on a new thread and results
        // arrive on the main thread.
        return api
                .uploadPersonalCredit(ParamBuilder.buildObjectParams(personalCreditReq))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 缺件补件--获取数据
     */
    public Observable<RetreatingPartsResp> queryRetreatingParts(RetreatingPartsReq retreatingPartsReq) {
        // Emits a RetreatingPartsResp whose data field carries the reason and the list of parts to
        // resupply; the result is delivered on the main thread.
        return api
                .queryRetreatingParts(ParamBuilder.buildObjectParams(retreatingPartsReq))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 缺件补件--执行补件
     */
    public Observable<SuperResp> executeRetreatingPartsAttach(RetreatingPartsAttachReq retreatingPartsAttachReq) {
        // Sends the resupplied URLs grouped per typeCode, as built in RetreatingPartsAttachReq,
        // with the same thread switch as the query above.
        return api
                .executeRetreatingPartsAttach(ParamBuilder.buildObjectParams(retreatingPartsAttachReq))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 附件上传（syh）
     */
    public Observable<SuperResp> uploadDanluAttach(DanluAttachReq danluAttachReq) {
        // Threading matches the other chained uploads; only the request type and api method
        // differ.
        return api
                .uploadDanluAttach(ParamBuilder.buildObjectParams(danluAttachReq))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 保险单上传
     */
    public Observable<SuperResp> addInsurancePolicy(AddPolicyReq addPolicyReq) {
        // Passes Schedulers.io() where the other chained methods pass Schedulers.newThread().
        return api
                .addInsurancePolicy(ParamBuilder.buildObjectParams(addPolicyReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
