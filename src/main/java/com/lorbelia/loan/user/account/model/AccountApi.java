/*
 * Declares the account calls as Retrofit methods. Every method POSTs a form-encoded field map to
 * the same relative path, app/dojson.json. They differ only in the map they are given and the
 * response class the body is converted into. AccountModel builds each map from a request object
 * and returns the resulting Flowable.
 */
package com.lorbelia.loan.user.account.model;

import com.lorbelia.loan.user.account.model.vo.CheckAccountResp;
import com.lorbelia.loan.user.account.model.vo.CheckPwdResp;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.loan.user.account.model.vo.LogoutResp;
import com.lorbelia.loan.user.account.model.vo.RegisterResp;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdAuthResp;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdUnAuthResp;
import com.lorbelia.loan.user.account.model.vo.RetrievePwdCheckIdentityResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<CheckAccountResp> checkAccount(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<RegisterResp> register(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<LoginResp> login(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<CheckPwdResp> checkPwd(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<LoginResp> loginActivate(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<LogoutResp> logout(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<RetrievePwdCheckIdentityResp> retrievePwdCheckIdentity(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<RetrieveLoginPwdAuthResp> retrieveLoginPwdAuth(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("app/dojson.json")
    Flowable<RetrieveLoginPwdUnAuthResp> retrieveLoginPwdUnAuth(@FieldMap Map<String, Object> data);
}
