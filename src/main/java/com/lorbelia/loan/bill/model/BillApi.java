package com.lorbelia.loan.bill.model;

import com.lorbelia.loan.bill.model.vo.BillAdvanceNewResp;
import com.lorbelia.loan.bill.model.vo.BillAllResp;
import com.lorbelia.loan.bill.model.vo.BillExistPeriodResp;
import com.lorbelia.loan.bill.model.vo.BillNewResp;
import com.lorbelia.loan.bill.model.vo.BillOverdueAmtResp;
import com.lorbelia.loan.bill.model.vo.BillOverdueNewResp;
import com.lorbelia.loan.bill.model.vo.BillPeriodNewResp;
import com.lorbelia.loan.bill.model.vo.BillTrialResp;
import com.lorbelia.loan.bill.model.vo.CheckRepayResp;
import com.lorbelia.loan.bill.model.vo.InvocieRepayResp;
import com.lorbelia.loan.bill.model.vo.RepayResp;
import com.lorbelia.loan.bill.model.vo.RepayStatusResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Every call posts to the same path, app/dojson.json. Calls differ only by the params map sent and
 * the response type expected, so which request is made depends on the params.
 */
public interface BillApi {

    @e @o(a = "app/dojson.json") r<BillNewResp> getBillNew(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillAdvanceNewResp> getBillAdvance(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillAllResp> getBillAll(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillPeriodNewResp> getBillPeriod(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillOverdueNewResp> getBillOverdue(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<RepayResp> repay(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillTrialResp> getBillTrial(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<RepayStatusResp> getRepayStatus(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillOverdueAmtResp> getOverdueAmount(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<BillExistPeriodResp> getExistPeriod(@d HashMap<String, Object> params);

    @e @o(a = "app/dojson.json") r<CheckRepayResp> checkRepay(@d HashMap<String, Object> params);

    /**
     * Receives params built by buildObjectParams in BillModel, unlike the other calls.
     */
    @e @o(a = "app/dojson.json") r<InvocieRepayResp> getInvoiceRepay(@d HashMap<String, Object> params);
}
