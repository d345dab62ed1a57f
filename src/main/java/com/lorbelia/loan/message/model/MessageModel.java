/*
 * Wraps MessageApi so callers pass typed request objects instead of field maps. Each method turns
 * its request into form fields with ParamBuilder.buildStringParams and calls the matching endpoint
 * through the inherited api field. Every method applies the same scheduling: the network call runs
 * on an RxJava IO thread and the result arrives on the Android main thread. The request class
 * decides which server service is invoked, so each method expects the request type built for that
 * service.
 */
package com.lorbelia.loan.message.model;

import com.lorbelia.framework.mvp.model.RequestModel;
import com.lorbelia.framework.net.param.ParamBuilder;
import com.lorbelia.loan.common.model.SuperResp;
import com.lorbelia.loan.message.model.vo.MessageDetailReq;
import com.lorbelia.loan.message.model.vo.MessageDetailResp;
import com.lorbelia.loan.message.model.vo.MessageListReq;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.loan.message.model.vo.MessagePreviewReq;
import com.lorbelia.loan.message.model.vo.MessageReq;
import com.lorbelia.loan.message.model.vo.MessageResp;
import com.lorbelia.loan.message.model.vo.NoticeListReq;
import com.lorbelia.loan.message.model.vo.NoticeListResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 消息模块
 * </pre>
 */

public class MessageModel extends RequestModel<MessageApi> {

    // 消息 默认预览
    public Observable<MessageResp> fetchMessage(MessageReq object) {
        // subscribeOn moves the HTTP call off the main thread, and observeOn lets subscribers in
        // the activities update views directly in their callbacks.
        return api.fetchMessage(ParamBuilder.buildStringParams(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取消息列表
     *
     * @param object 消息列表请求对象
     * @return 异步请求
     */
    public Observable<MessageListResp> fetchMessageList(MessageListReq object) {
        // Serves both message types the activities pass to MessageListReq, "1" and "400".
        return api.fetchMessageList(ParamBuilder.buildStringParams(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取消息明细
     *
     * @param object 消息明细请求对象
     * @return 异步请求
     */
    public Observable<MessageDetailResp> fetchMessageDetail(MessageDetailReq object) {
        return api.fetchMessageDetail(ParamBuilder.buildStringParams(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更改消息状态
     *
     * @param object 消息更改状态请求对象
     * @return 异步请求
     */
    public Observable<SuperResp> updateMessageStatus(MessagePreviewReq object) {
        // Takes a MessagePreviewReq, whose constructor selects the status-update service.
        return api.updateMessageStatus(ParamBuilder.buildStringParams(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取公告列表
     *
     * @param object 公告请求对象
     * @return 异步请求
     */
    public Observable<NoticeListResp> fetchNoticeList(NoticeListReq object) {
        // Page number and page size come from the NoticeListReq.
        return api.fetchNoticeList(ParamBuilder.buildStringParams(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
