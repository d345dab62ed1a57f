package com.lorbelia.loan.common.model;

import com.lorbelia.loan.common.model.vo.CheckSmsResp;
import com.lorbelia.loan.common.model.vo.MaintaininfoMessionResp;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdResp;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.UploadFileResp;
import com.lorbelia.loan.common.model.vo.UserInfoResp;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>描述：[通用 API]。<br/></p>
 */
public interface LoanApi {

    /**
     * 查询app维护信息
     *
     * @param map 参数集
     */
    @FormUrlEncoded
    @POST("app/dopopup.json")
    Observable<MaintaininfoMessionResp> getMaintainInfo(@FieldMap HashMap<String, Object> map);


    /**
     * 发送短信接口
     *
     * @param map 参数集
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<SendSmsResp> sendSms(@FieldMap HashMap<String, Object> map);

    /**
     * 校验短信接口
     *
     * @param map 参数集
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<CheckSmsResp> checkSms(@FieldMap HashMap<String, Object> map);

    /**
     * 获取用户资料
     *
     * @param map toke等参数
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<UserInfoResp> getUserInfo(@FieldMap HashMap<String, Object> map);

    /**
     * 查询交易密码
     *
     * @param map 参数集
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    Observable<QueryTraderPwdResp> queryTraderPwd(@FieldMap HashMap<String, Object> map);

    /**
     * 绑定推送接口
     *
     * @param map 参数集
     */
    @FormUrlEncoded
    @POST("https://app.loanhost.example/appMVC/dojson.json")
    Observable<SuperResp> bindPush(@FieldMap HashMap<String, Object> map);

    /**
     * 上传文件
     *
     * @param body 上传请求body
     */
    @POST("swiftpic/appUploadFile.json")
    Observable<UploadFileResp> uploadFile(@Body RequestBody body);

    /**
     * 获取服务器文件
     *
     * @param filePath 云端文件路径
     */
    @GET("swiftpic/getFile.json")
    Observable<ResponseBody> getFile(@Query("filePath") String filePath);

}
