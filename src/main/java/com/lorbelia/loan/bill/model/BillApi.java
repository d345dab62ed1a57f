/*
 * Retrofit interface for the bill requests. Every method posts a form-encoded field map to the
 * same path, app/dojson.json, and returns an RxJava Observable of its own response type. Because
 * the path is shared, the server can tell the calls apart only by the fields in the map the caller
 * builds. The method chosen here only decides how the response body is typed.
 */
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

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BillApi {

    /**
     * Retrofit sends each map entry as a form field and throws if the map, a key or a value is
     * null.
     */
    @FormUrlEncoded @POST("app/dojson.json") Observable<BillNewResp> getBillNew(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillAdvanceNewResp> getBillAdvance(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillAllResp> getBillAll(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillPeriodNewResp> getBillPeriod(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillOverdueNewResp> getBillOverdue(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<RepayResp> repay(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillTrialResp> getBillTrial(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<RepayStatusResp> getRepayStatus(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillOverdueAmtResp> getOverdueAmount(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<BillExistPeriodResp> getExistPeriod(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded @POST("app/dojson.json") Observable<CheckRepayResp> checkRepay(@FieldMap HashMap<String, Object> params);

    /**
     * Same endpoint as the others, but BillModel builds its params with buildObjectParams instead
     * of buildStringParams.
     */
    @FormUrlEncoded @POST("app/dojson.json") Observable<InvocieRepayResp> getInvoiceRepay(@FieldMap HashMap<String, Object> params);
}
