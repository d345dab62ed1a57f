package com.lorbelia.fastbill.bill.model;

import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayReq;
import com.lorbelia.fastbill.bill.model.vo.ConfirmRepayResp;
import com.lorbelia.fastbill.bill.model.vo.FBMainAccountInfoReq;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainReq;
import com.lorbelia.fastbill.bill.model.vo.QueryBillMainResp;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmReq;
import com.lorbelia.fastbill.bill.model.vo.RepayInfoConfirmResp;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.bankcard.model.vo.BankCardResp;

import io.reactivex.r;

/**
 * 账单模块网络请求
 */
public class BillRepository extends RequestModel<RepayApi> {

    /**
     * 确认还款
     */
    public r<ConfirmRepayResp> confirmRepay(ConfirmRepayReq req) {
        // Each request object becomes a string params map. All four methods chain the same b and a
        // calls; a new request should follow the same chain.
        return api.confirmRepay(ParamBuilder.buildStringParams(req)).b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

    /**
     * 还款信息确认
     */
    public r<RepayInfoConfirmResp> queryRepayInfo(RepayInfoConfirmReq req) {
        return api.queryRepayInfo(ParamBuilder.buildStringParams(req)).b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

    /**
     * 查询账单主页
     */
    public r<QueryBillMainResp> queryBillMain(QueryBillMainReq req){
        // Same param building and call chain as confirmRepay.
        return api.queryBillMain(ParamBuilder.buildStringParams(req)).b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }

    /**
     * 查询主页下银行卡
     */
    public r<BankCardResp> queryBankCard(FBMainAccountInfoReq req){
        return api.queryBankCard(ParamBuilder.buildStringParams(req)).b(io.reactivex.e.a_2.b()).a(io.reactivex.android.b.a_2.a());
    }
}
