package com.lorbelia.loan.user.account.model;

import com.lorbelia.loan.user.account.model.vo.CheckAccountResp;
import com.lorbelia.loan.user.account.model.vo.CheckPwdResp;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.loan.user.account.model.vo.LogoutResp;
import com.lorbelia.loan.user.account.model.vo.RegisterResp;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdAuthResp;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdUnAuthResp;
import com.lorbelia.loan.user.account.model.vo.RetrievePwdCheckIdentityResp;

import io.reactivex.g;

import java.util.Map;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

/**
 * Every call posts to the same path, "app/dojson.json", so the endpoints differ only in the
 * content of the map each method is given.
 */
public interface AccountApi {

    @e
    @o(a = "app/dojson.json")
    g<CheckAccountResp> checkAccount(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<RegisterResp> register(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<LoginResp> login(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<CheckPwdResp> checkPwd(@d Map<String, Object> data);

    /**
     * loginActivate returns LoginResp like login, so both results are read through the same
     * fields.
     */
    @e
    @o(a = "app/dojson.json")
    g<LoginResp> loginActivate(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<LogoutResp> logout(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<RetrievePwdCheckIdentityResp> retrievePwdCheckIdentity(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<RetrieveLoginPwdAuthResp> retrieveLoginPwdAuth(@d Map<String, Object> data);

    @e
    @o(a = "app/dojson.json")
    g<RetrieveLoginPwdUnAuthResp> retrieveLoginPwdUnAuth(@d Map<String, Object> data);
}
