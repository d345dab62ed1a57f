/*
 * Wraps each user-settings API call in an Observable that does its network work on RxJava's IO
 * scheduler and delivers results on the Android main thread. Every method turns its request object
 * into a parameter map with ParamBuilder, passes it to the matching method of the inherited api
 * proxy, and returns the observable without subscribing. Because of that, nothing is sent until a
 * caller subscribes. All seven calls post form fields to the same path declared in UserSettingApi.
 */
package com.lorbelia.loan.user.setting.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.user.setting.model.vo.BankCardVerifyReq;
import com.lorbelia.loan.user.setting.model.vo.BankCardVerifyResp;
import com.lorbelia.loan.user.setting.model.vo.CheckAppVersionReq;
import com.lorbelia.loan.user.setting.model.vo.CheckAppVersionResp;
import com.lorbelia.loan.user.setting.model.vo.CheckSmsTradePwdReq;
import com.lorbelia.loan.user.setting.model.vo.CheckSmsTradePwdResp;
import com.lorbelia.loan.user.setting.model.vo.ResetTraderPwdReq;
import com.lorbelia.loan.user.setting.model.vo.ResetTraderPwdResp;
import com.lorbelia.loan.user.setting.model.vo.RetrieveTradePwdReq;
import com.lorbelia.loan.user.setting.model.vo.RetrieveTradePwdResp;
import com.lorbelia.loan.user.setting.model.vo.UpdateAvatarReq;
import com.lorbelia.loan.user.setting.model.vo.UpdatePwdReq;
import com.lorbelia.loan.user.setting.model.vo.UpdatePwdResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The api field used below is not declared here, so it comes from RequestModel, typed by
 * UserSettingApi.
 */
public class SettingRepository extends RequestModel<UserSettingApi> {

    //查找交易密码
    public Observable<RetrieveTradePwdResp> retrieveTradePwd(RetrieveTradePwdReq req) {
        // subscribeOn moves the HTTP call off the subscribing thread, and observeOn switches
        // emissions back so subscribers may update views directly. Without either line the request
        // would run on the caller's thread, or results would arrive off the UI thread.
        return api.retrieveTradePwd(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //检查app新版本
    public Observable<CheckAppVersionResp> checkAppVersion(CheckAppVersionReq req) {
        return api.checkAppVersion(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //修改密码
    public Observable<UpdatePwdResp> updatePwd(UpdatePwdReq req) {
        return api.updatePwd(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //验证银行卡信息
    public Observable<BankCardVerifyResp> verifyBankCard(BankCardVerifyReq req) {
        return api.verifyBankCard(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //短信验证
    public Observable<CheckSmsTradePwdResp> checkSmsTradePwd(CheckSmsTradePwdReq req) {
        return api.checkSmsTradePwd(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //重置交易密码
    public Observable<ResetTraderPwdResp> resetTraderPwd(ResetTraderPwdReq req) {
        return api.resetTraderPwd(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //上传头像
    public Observable<SuperResp> uploadAvatar(UpdateAvatarReq req) {
        // Returns the base SuperResp, because no avatar-specific response type is declared.
        return api.uploadAvatar(ParamBuilder.buildStringParams(req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
