/*
 * Receives chat connection and messaging events: connection state, errors, local send results and
 * the stages of a server response.
 */
package com.galtador.chatsdk.callback;

import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSSocketResponseModel;

public interface ChatEventListener {
    void onErrorText(String error);  //发生错误

    void onConnected();  //连接成功

    void onDisconnected();  //断开连接

    void onMessageSent(BaseMessageModel message);  //消息发送显示

    void onMessageFailed(BaseMessageModel message);  //消息发送失败

    void onResponseOk(DCSSocketResponseModel responseModel);   //接收消息

    /**
     * Unlike onResponseFailed, this variant also passes the local message that the response
     * belongs to.
     */
    void onResponseFailedForMessage(DCSSocketResponseModel responseModel, BaseMessageModel message);    //接收消息失败

    void onResponseFailed(DCSSocketResponseModel responseModel);    //接收消息失败

    void onResponseDone(DCSSocketResponseModel responseModel);   //消息发送完成

    void onResponseEnd(DCSSocketResponseModel responseModel);   //消息全部发送完成

    void onResponseAck(DCSSocketResponseModel responseModel);   //消息发送成功

    void onResponseForMessage(DCSSocketResponseModel responseModel, BaseMessageModel message);  //子类接收消息
}
