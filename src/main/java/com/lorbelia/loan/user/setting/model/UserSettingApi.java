package com.lorbelia.loan.user.setting.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.user.setting.model.vo.BankCardVerifyResp;
import com.lorbelia.loan.user.setting.model.vo.CheckAppVersionResp;
import com.lorbelia.loan.user.setting.model.vo.CheckSmsTradePwdResp;
import com.lorbelia.loan.user.setting.model.vo.ResetTraderPwdResp;
import com.lorbelia.loan.user.setting.model.vo.RetrieveTradePwdResp;
import com.lorbelia.loan.user.setting.model.vo.UpdatePwdResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//用户设置模块Api
public interface UserSettingApi {
    //查找交易密码
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<RetrieveTradePwdResp> retrieveTradePwd(@FieldMap HashMap<String,Object> params);

    //检查app新版本
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<CheckAppVersionResp> checkAppVersion(@FieldMap HashMap<String,Object> params);

    //修改密码
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<UpdatePwdResp> updatePwd(@FieldMap HashMap<String,Object> params);

    //验证银行卡信息
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<BankCardVerifyResp> verifyBankCard(@FieldMap HashMap<String,Object> params);

    //短信验证
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<CheckSmsTradePwdResp> checkSmsTradePwd(@FieldMap HashMap<String,Object> params);

    //重置交易密码
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<ResetTraderPwdResp> resetTraderPwd(@FieldMap HashMap<String,Object> params);

    //上传头像
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SuperResp> uploadAvatar(@FieldMap HashMap<String,Object> params);

}
