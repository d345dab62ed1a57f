/*
 * Turns an account request object into a field map with ParamBuilder.buildStringParams and hands
 * it to the matching AccountApi method through the api field inherited from RequestModel. The
 * Flowable that comes back is passed through RxSchedulers.getTransformer() before it is returned.
 * Every method takes that same three-step path. A new call therefore needs a request class, a
 * response class, an AccountApi method and a method here written the same way.
 */
package com.lorbelia.loan.user.account.model;

import com.lorbelia.framework.RxSchedulers;
import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.user.account.model.vo.CheckAccountReq;
import com.lorbelia.loan.user.account.model.vo.CheckAccountResp;
import com.lorbelia.loan.user.account.model.vo.CheckPwdReq;
import com.lorbelia.loan.user.account.model.vo.CheckPwdResp;
import com.lorbelia.loan.user.account.model.vo.LoginActivateReq;
import com.lorbelia.loan.user.account.model.vo.LoginReq;
import com.lorbelia.loan.user.account.model.vo.LoginResp;
import com.lorbelia.loan.user.account.model.vo.LogoutReq;
import com.lorbelia.loan.user.account.model.vo.LogoutResp;
import com.lorbelia.loan.user.account.model.vo.RegisterReq;
import com.lorbelia.loan.user.account.model.vo.RegisterResp;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdAuthReq;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdAuthResp;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdUnAuthReq;
import com.lorbelia.loan.user.account.model.vo.RetrieveLoginPwdUnAuthResp;
import com.lorbelia.loan.user.account.model.vo.RetrievePwdCheckIdentityReq;
import com.lorbelia.loan.user.account.model.vo.RetrievePwdCheckIdentityResp;

import io.reactivex.Flowable;

public class AccountModel extends RequestModel<AccountApi> {

    /**
     * Creating the Flowable sends nothing, because Retrofit issues the POST only when the chain is
     * subscribed. Leaving out compose would return a Flowable without the shared transformer that
     * every other call here applies.
     */
    public Flowable<CheckAccountResp> checkAccount(CheckAccountReq params) {
        return api.checkAccount(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    public Flowable<RegisterResp> register(RegisterReq params) {
        return api.register(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    public Flowable<LoginResp> login(LoginReq params) {
        return api.login(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    public Flowable<CheckPwdResp> checkPwd(CheckPwdReq params) {
        return api.checkPwd(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    /**
     * Activation is declared with LoginResp as its result. Code that reads the login result can
     * therefore handle this response through the same Content fields.
     */
    public Flowable<LoginResp> loginActivate(LoginActivateReq params) {
        return api.loginActivate(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    public Flowable<LogoutResp> logout(LogoutReq params) {
        return api.logout(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    public Flowable<RetrievePwdCheckIdentityResp> retrievePwdCheckIdentity(RetrievePwdCheckIdentityReq params) {
        return api.retrievePwdCheckIdentity(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    public Flowable<RetrieveLoginPwdAuthResp> retrieveLoginPwdAuth(RetrieveLoginPwdAuthReq params) {
        return api.retrieveLoginPwdAuth(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }

    /**
     * The unauthenticated variant sends only a telephone, a check code and a password.
     * retrieveLoginPwdAuth instead sends name, certificate and identity fields. Both response
     * types carry a token, userId and authId in their Content.
     */
    public Flowable<RetrieveLoginPwdUnAuthResp> retrieveLoginPwdUnAuth(RetrieveLoginPwdUnAuthReq params) {
        return api.retrieveLoginPwdUnAuth(ParamBuilder.buildStringParams(params)).compose(RxSchedulers.getTransformer());
    }
}
