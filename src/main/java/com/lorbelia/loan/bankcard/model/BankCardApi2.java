package com.lorbelia.loan.bankcard.model;

import com.lorbelia.loan.bankcard.model.vo.BankCardBinResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardBindResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;
import com.lorbelia.loan.bankcard.model.vo.BindBankCardStepResp;
import com.lorbelia.loan.bankcard.model.vo.QueryCardAgreementPayServiceResp;
import com.lorbelia.loan.bankcard.model.vo.SupportBankResp;
import com.lorbelia.loan.common.model.vo.VerifyTraderPwdResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Every call targets the same path "app/dojson.json", so which operation runs is carried by the
 * map contents, not by the path.
 */
public interface BankCardApi2 {

    @e
    @o(a = "app/dojson.json")
    r<VerifyTraderPwdResp> verifyTraderPwd(@d HashMap<String, Object> map);

    @e
    @o(a = "app/dojson.json")
    r<BankCardResp> queryBankCard(@d HashMap<String, Object> map);

    @e
    @o(a = "app/dojson.json")
    r<SupportBankResp> querySupportBanks(@d HashMap<String, Object> map);


    @e
    @o(a = "app/dojson.json")
    r<BankCardBindResp> bindBankCard(@d HashMap<String, Object> map);


    @e
    @o(a = "app/dojson.json")
    r<BankCardBinResp> queryBankBin(@d HashMap<String, Object> map);

    /**
     * Modifying a card returns the same response type as binding one, so both are read through
     * BankCardBindResp.
     */
    @e
    @o(a = "app/dojson.json")
    r<BankCardBindResp> modifyBankCard(@d HashMap<String, Object> map);

    @e
    @o(a = "app/dojson.json")
    r<BindBankCardStepResp> queryBindBankCardStep(@d HashMap<String, Object> map);

    @e
    @o(a = "app/dojson.json")
    r<QueryCardAgreementPayServiceResp> queryCardAgreementPay(@d HashMap<String, Object> map);


}
