package com.lorbelia.fastbill.bill.model;

import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayResp;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmResp;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * 还款API
 */
public interface RepayApi {

    /**
     * All four calls share this path, so the params map alone tells the operations apart.
     */
    @e
    @o(a = "app/dojson.json")
    r<ConfirmRepayResp> confirmRepay(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<RepayInfoConfirmResp> queryRepayInfo(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<QueryBillMainResp> queryBillMain(@d HashMap<String, Object> params);

    @e
    @o(a = "app/dojson.json")
    r<BankCardResp> queryBankCard(@d HashMap<String, Object> params);
}
