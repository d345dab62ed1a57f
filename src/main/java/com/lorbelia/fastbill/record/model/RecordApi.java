package com.lorbelia.fastbill.record.model;

import com.lorbelia.fastbill.bill.model.vo.QueryTypeResp;
import com.lorbelia.fastbill.record.model.vo.BorrowDetailQueryResp;
import com.lorbelia.fastbill.record.model.vo.FBLoanRecordResp;
import com.lorbelia.fastbill.record.model.vo.FBQueryRepaymentResultResp;
import com.lorbelia.fastbill.record.model.vo.FBRepayRecordResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * All five methods post to the same path "app/dojson.json". The path alone never tells these
 * requests apart, so whatever selects the server operation must travel inside params.
 */
public interface RecordApi {

    @o(a = "app/dojson.json")
    @e
    r<FBLoanRecordResp> queryLoanRecords(
            @d HashMap<String, Object> params
    );

    @o(a = "app/dojson.json")
    @e
    r<FBRepayRecordResp> queryRepayRecords(
            @d HashMap<String, Object> params
    );

    @o(a = "app/dojson.json")
    @e
    r<QueryTypeResp> queryTypes(
            @d HashMap<String, Object> params
    );

    @o(a = "app/dojson.json")
    @e
    r<BorrowDetailQueryResp> queryBorrowDetails(
            @d HashMap<String, Object> params
    );

    @o(a = "app/dojson.json")
    @e
    r<FBQueryRepaymentResultResp> queryRepaymentResults(
            @d HashMap<String, Object> params
    );
}
