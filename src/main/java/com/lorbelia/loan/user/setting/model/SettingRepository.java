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

import io.reactivex.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Each method flattens its request into a param map with ParamBuilder and calls UserSettingApi.
 * Every endpoint there posts to the same path, so the request object's own fields are all that
 * tell the calls apart. Keep the two chained calls in the same order in every method.
 */
public class SettingRepository extends RequestModel<UserSettingApi> {

    //查找交易密码
    public r<RetrieveTradePwdResp> retrieveTradePwd(RetrieveTradePwdReq req) {
        return api.retrieveTradePwd(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }

    //检查app新版本
    public r<CheckAppVersionResp> checkAppVersion(CheckAppVersionReq req) {
        return api.checkAppVersion(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }

    //修改密码
    public r<UpdatePwdResp> updatePwd(UpdatePwdReq req) {
        return api.updatePwd(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }


    //验证银行卡信息
    public r<BankCardVerifyResp> verifyBankCard(BankCardVerifyReq req) {
        return api.verifyBankCard(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }

    //短信验证
    public r<CheckSmsTradePwdResp> checkSmsTradePwd(CheckSmsTradePwdReq req) {
        return api.checkSmsTradePwd(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }

    //重置交易密码
    public r<ResetTraderPwdResp> resetTraderPwd(ResetTraderPwdReq req) {
        return api.resetTraderPwd(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }

    //上传头像
    public r<SuperResp> uploadAvatar(UpdateAvatarReq req) {
        return api.uploadAvatar(ParamBuilder.buildStringParams(req))
                .b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread());
    }

}
