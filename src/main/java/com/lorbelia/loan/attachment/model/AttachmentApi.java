package com.lorbelia.loan.attachment.model;

import com.lorbelia.loan.attachment.model.vo.RetreatingPartsResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.r;

import java.util.HashMap;
import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 *附件相关Api
 */
public interface AttachmentApi {

    /**
     *贷款用途授权上传
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> addLoanPurposeAuth(@d HashMap<String, Object> map);

    /**
     *附件上传--保单
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> addInsurancePolicy(@d Map<String, Object> map);
    /**
     *附件上传--bdd
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> uploadPolicyAttach(@d HashMap<String, Object> map);
    /**
     *附件上传--yzd
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> uploadOwnerAttach(@d HashMap<String, Object> map);
    /**
     *附件上传--personalCredit
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> uploadPersonalCredit(@d HashMap<String, Object> map);
    /**
     *缺件补件--获取数据
     */
    @e
    @o(a = "app/dojson.json")
    r<RetreatingPartsResp> queryRetreatingParts(@d HashMap<String, Object> map);
    /**
     *缺件补件--执行补件
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> executeRetreatingPartsAttach(@d HashMap<String, Object> map);
    /**
     *附件上传--syh
     */
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> uploadDanluAttach(@d HashMap<String, Object> map);
}
