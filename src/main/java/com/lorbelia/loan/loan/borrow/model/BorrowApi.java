package com.lorbelia.loan.loan.borrow.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.loan.borrow.model.vo.InteractiveStatusResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanDayResp;
import com.lorbelia.loan.loan.borrow.model.vo.LoanResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * 借款功能-Api接口
 */
public interface BorrowApi {
    /**
     * 查询还款日-7000075
     */
    @o(a = "app/dojson.json")
    @e
    r<LoanDayResp> queryLoanDay(@d HashMap<String, Object> reqMap);

    /**
     * 提交申请借款-7000031
     */
    @o(a = "app/dojson.json")
    @e
    r<LoanResp> queryLoan(@d HashMap<String, Object> reqMap);

    /**
     * 查询直播接口-7000030
     */
    @o(a = "app/dojson.json")
    @e
    r<InteractiveStatusResp> queryInteractiveStatus(@d HashMap<String, Object> reqMap);

    /**
     * 设置交易密码
     */
    @o(a = "app/dojson.json")
    @e
    r<SuperResp> querySetTraderPwd(@d HashMap<String, Object> reqMap);
}
