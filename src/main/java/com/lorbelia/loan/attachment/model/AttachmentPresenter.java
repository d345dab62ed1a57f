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

import io.reactivex.r;

/**
 * Wraps AttachmentApi. Each method turns a request object into a form map with
 * ParamBuilder.buildObjectParams. Every call posts to the same path, app/dojson.json, so only the
 * map contents tell the calls apart.
 */
public class AttachmentPresenter extends RequestModel<AttachmentApi> {

    /**
     * 贷款用途授权上传
     */
    public r<SuperResp> addLoanPurposeAuth(AddLoanPurposeAuthReq addLoanPurposeAuthReq) {
        // The api call is returned as is, with no .b/.a steps chained. Anything of that kind is
        // left to the caller.
        return api
                .addLoanPurposeAuth(ParamBuilder.buildObjectParams(addLoanPurposeAuthReq));
    }


    /**
     * 保单附件上传
     */
    public r<SuperResp> uploadPolicyAttach(PolicyAttachReq policyAttachReq) {
        return api
                .uploadPolicyAttach(ParamBuilder.buildObjectParams(policyAttachReq))
                .b(io.reactivex.e.a_2.c())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * 业主附件上传
     */
    public r<SuperResp> uploadOwnerAttach(OwnerAttachReq ownerAttachReq) {
        // Like addLoanPurposeAuth, no .b/.a steps are chained here, unlike the other upload
        // methods.
        return api
                .uploadOwnerAttach(ParamBuilder.buildObjectParams(ownerAttachReq));
    }


    /**
     * 个人征信上传
     */
    public r<SuperResp> uploadPersonalCredit(PersonalCreditReq personalCreditReq) {
        return api
                .uploadPersonalCredit(ParamBuilder.buildObjectParams(personalCreditReq))
                .b(io.reactivex.e.a_2.c())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * 缺件补件--获取数据
     */
    public r<RetreatingPartsResp> queryRetreatingParts(RetreatingPartsReq retreatingPartsReq) {
        return api
                .queryRetreatingParts(ParamBuilder.buildObjectParams(retreatingPartsReq))
                .b(io.reactivex.e.a_2.c())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * 缺件补件--执行补件
     */
    public r<SuperResp> executeRetreatingPartsAttach(RetreatingPartsAttachReq retreatingPartsAttachReq) {
        return api
                .executeRetreatingPartsAttach(ParamBuilder.buildObjectParams(retreatingPartsAttachReq))
                .b(io.reactivex.e.a_2.c())
                .a(io.reactivex.android.b.a_2.a());
    }


    /**
     * 附件上传（syh）
     */
    public r<SuperResp> uploadDanluAttach(DanluAttachReq danluAttachReq) {
        return api
                .uploadDanluAttach(ParamBuilder.buildObjectParams(danluAttachReq))
                .b(io.reactivex.e.a_2.c())
                .a(io.reactivex.android.b.a_2.a());
    }


    /**
     * 保险单上传
     */
    public r<SuperResp> addInsurancePolicy(AddPolicyReq addPolicyReq) {
        // Passes a_2.b() where the other chained methods pass a_2.c().
        return api
                .addInsurancePolicy(ParamBuilder.buildObjectParams(addPolicyReq))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.android.b.a_2.a());
    }

}
