package com.lorbelia.fastbill.bankcard.model;

import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardAuthResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBBankCardDetailResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBMyBankCardResp;
import com.lorbelia.fastbill.bankcard.model.vo.FBSupportBankCardResp;
import com.lorbelia.loan.common.model.SuperResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * All five calls post to the same path; only the options map and the expected response type tell
 * them apart.
 */
public interface BankCardApi2 {
    @o(a = "app/dojson.json")
    @e
    r<FBMyBankCardResp> getMyBankCard(@d HashMap<String, Object> options);

    @o(a = "app/dojson.json")
    @e
    r<FBBankCardDetailResp> getBankCardDetail(@d HashMap<String, Object> options);

    @o(a = "app/dojson.json")
    @e
    r<SuperResp> bindBankCard(@d HashMap<String, Object> options);

    @o(a = "app/dojson.json")
    @e
    r<FBBankCardAuthResp> bankCardAuth(@d HashMap<String, Object> options);

    @o(a = "app/dojson.json")
    @e
    r<FBSupportBankCardResp> getSupportBanks(@d HashMap<String, Object> options);

}
