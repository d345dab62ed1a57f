package com.lorbelia.loan.user.setting.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.user.setting.model.vo.BankCardVerifyResp;
import com.lorbelia.loan.user.setting.model.vo.CheckAppVersionResp;
import com.lorbelia.loan.user.setting.model.vo.CheckSmsTradePwdResp;
import com.lorbelia.loan.user.setting.model.vo.ResetTraderPwdResp;
import com.lorbelia.loan.user.setting.model.vo.RetrieveTradePwdResp;
import com.lorbelia.loan.user.setting.model.vo.UpdatePwdResp;

import io.reactivex.r;

import java.util.HashMap;

import retrofit2.a.d;
import retrofit2.a.e;
import retrofit2.a.o;

//用户设置模块Api
public interface UserSettingApi {
    //查找交易密码
    @e
    @o(a = "app/dojson.json")
    r<RetrieveTradePwdResp> retrieveTradePwd(@d HashMap<String,Object> params);

    //检查app新版本
    @e
    @o(a = "app/dojson.json")
    r<CheckAppVersionResp> checkAppVersion(@d HashMap<String,Object> params);

    //修改密码
    @e
    @o(a = "app/dojson.json")
    r<UpdatePwdResp> updatePwd(@d HashMap<String,Object> params);

    //验证银行卡信息
    @e
    @o(a = "app/dojson.json")
    r<BankCardVerifyResp> verifyBankCard(@d HashMap<String,Object> params);

    //短信验证
    @e
    @o(a = "app/dojson.json")
    r<CheckSmsTradePwdResp> checkSmsTradePwd(@d HashMap<String,Object> params);

    //重置交易密码
    @e
    @o(a = "app/dojson.json")
    r<ResetTraderPwdResp> resetTraderPwd(@d HashMap<String,Object> params);

    //上传头像
    @e
    @o(a = "app/dojson.json")
    r<SuperResp> uploadAvatar(@d HashMap<String,Object> params);

}
