/*
 * Wraps LoanApi calls for the shared loan screens. Parameter-style calls flatten their request
 * object into a form map with ParamBuilder.buildStringParams. The two upload calls instead build a
 * multipart body from a local file. Every method except getFile runs the request on the io
 * scheduler and delivers results on the Android main thread. getFile hands back the raw Observable
 * and leaves threading to whoever subscribes.
 */
package com.lorbelia.loan.common.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.framework.net.progress.ProgressListener;
import com.lorbelia.framework.net.progress.ProgressRequestBody;
import com.lorbelia.loan.common.model.vo.BindPushReq;
import com.lorbelia.loan.common.model.vo.CheckSmsReq;
import com.lorbelia.loan.common.model.vo.CheckSmsResp;
import com.lorbelia.loan.common.model.vo.FileReq;
import com.lorbelia.loan.common.model.vo.MaintaininfoMessionReq;
import com.lorbelia.loan.common.model.vo.MaintaininfoMessionResp;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdReq;
import com.lorbelia.loan.common.model.vo.QueryTraderPwdResp;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.common.model.vo.SendSmsValidateReq;
import com.lorbelia.loan.common.model.vo.UploadFileResp;
import com.lorbelia.loan.common.model.vo.UserInfoReq;
import com.lorbelia.loan.common.model.vo.UserInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * <p>描述：[通用服务请求数据实现]。<br/></p>
 */
public class LoanRepository extends RequestModel<LoanApi> {

    /**
     * 查询app维护信息
     *
     * @param maintaininfoMessionReq 请求参数
     */
    public Observable<MaintaininfoMessionResp> queryMaintainInfo(MaintaininfoMessionReq maintaininfoMessionReq) {
        // subscribeOn moves the network call onto the io scheduler; observeOn delivers results and
        // errors on the main thread, so subscribers can update views directly.
        return api.getMaintainInfo(ParamBuilder.buildStringParams(maintaininfoMessionReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送短信
     *
     * @param sendSmsReq 请求参数
     */
    public Observable<SendSmsResp> sendSms(SendSmsReq sendSmsReq) {
        return api.sendSms(ParamBuilder.buildStringParams(sendSmsReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送短信
     *
     * @param sendSmsValidateReq 请求参数
     */
    public Observable<SendSmsResp> sendSmsValidate(SendSmsValidateReq sendSmsValidateReq) {
        // Uses the same api.sendSms endpoint as sendSms; the two differ only in which request
        // object ParamBuilder flattens into fields.
        return api.sendSms(ParamBuilder.buildStringParams(sendSmsValidateReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验短信验证码
     *
     * @param checkSmsReq 请求参数
     */
    public Observable<CheckSmsResp> checkSms(CheckSmsReq checkSmsReq) {
        return api.checkSms(ParamBuilder.buildStringParams(checkSmsReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户信息
     *
     * @param userInfoReq 请求参数
     */
    public Observable<UserInfoResp> getUserInfo(UserInfoReq userInfoReq) {
        return api.getUserInfo(ParamBuilder.buildStringParams(userInfoReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 交易密码查询
     *
     * @param queryTraderPwdReq 请求参数
     */
    public Observable<QueryTraderPwdResp> queryTraderPwd(QueryTraderPwdReq queryTraderPwdReq) {
        return api.queryTraderPwd(ParamBuilder.buildStringParams(queryTraderPwdReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 上传文件
     *
     * @param fileReq 上传文件参数集
     * @return 文件上传结果
     */
    public Observable<UploadFileResp> uploadFile(FileReq fileReq) {
        //指定本地文件路径
        File file = new File(fileReq.imgPath);
        //mutltipart参数绑定
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("upFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return api.uploadFile(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 基于进度监听的文件上传业务
     * @param fileReq 请求参数 封装
     * @param progressListener 基于进度的监听
     * @param offset 文件偏移量
     * @return 服务响应返回
     */
    public Observable<UploadFileResp> uploadFileWithProgress(FileReq fileReq, ProgressListener progressListener, long offset){
        //指定本地文件路径
        File file = new File(fileReq.imgPath);
        // Built exactly as in uploadFile, so the server receives the same two parts.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", file.getName())
                .addFormDataPart("upFile",file.getName(),RequestBody.create(MediaType.parse("image/*"),file))
                .build();
        // Only this wrapper is passed to api.uploadFile, so whatever ProgressRequestBody does with
        // progressListener applies to this request.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody,progressListener);
        // Set before returning, because the cold Observable writes the body only when it is
        // subscribed.
        progressRequestBody.setOffset(offset);
        return api.uploadFile(progressRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从文件服务下载文件
     */
    public Observable<ResponseBody> getFile(FileReq fileReq) {
        // Applies no subscribeOn or observeOn, so the request runs and emits on whatever scheduler
        // the subscriber sets up; DownloadService subscribes without one. imgPath serves here as
        // the remote path.
        return api.getFile(fileReq.imgPath);
    }

    /**
     * 绑定推送
     *
     * @param bindPushReq 请求参数
     */
    public Observable<SuperResp> bindPush(BindPushReq bindPushReq) {
        // LoanApi gives this endpoint as an absolute URL, so Retrofit ignores the configured base
        // URL for this call; RequestModel's interceptor sends it to loan.baseUrl when that is set.
        return api.bindPush(ParamBuilder.buildStringParams(bindPushReq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
