/*
 * Declares the Retrofit service for the message module. Each method sends a form-encoded POST with
 * the fields in the given map and emits the parsed response as an RxJava Observable. All five
 * methods share the path app/dojson.json, so the server can tell the calls apart only by the form
 * fields, which MessageModel builds from the request objects.
 */
package com.lorbelia.loan.message.model;

import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.message.model.vo.MessageDetailResp;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.loan.message.model.vo.MessageResp;
import com.lorbelia.loan.message.model.vo.NoticeListResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The methods differ only in their declared response type, which decides the class the response
 * body is parsed into.
 */
public interface MessageApi {
    /**
     * 消息预览
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    public Observable<MessageResp> fetchMessage(@FieldMap HashMap<String, Object> params);

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    public Observable<MessageListResp> fetchMessageList(@FieldMap HashMap<String, Object> params);

    /**
     * 获取公告列表
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    public Observable<NoticeListResp> fetchNoticeList(@FieldMap HashMap<String, Object> params);

    /**
     * 消息详情
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    public Observable<MessageDetailResp> fetchMessageDetail(@FieldMap HashMap<String, Object> params);

    /**
     * 更改消息状态
     */
    @FormUrlEncoded
    @POST("app/dojson.json")
    public Observable<SuperResp> updateMessageStatus(@FieldMap HashMap<String, Object> params);
}
