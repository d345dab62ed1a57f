package com.galtador.chatsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.galtador.chatsdk.callback.ChatEventListener;
import com.galtador.chatsdk.logging.LoggerHolder;
import com.galtador.chatsdk.model.BaseMessageModel;
import com.galtador.chatsdk.model.DCSSocketResponseModel;
import com.galtador.chatsdk.model.DCSSocketTypeModel;
import com.galtador.chatsdk.utils.DateUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 人工客服长连接。发出的是DCSSocketTypeModel的JSON，收到的是DCSSocketResponseModel的JSON，
 * 按其type交给ChatEventListener（在主线程）。
 */
public class DCSWebSocketManager {
    private static final String TAG = DCSWebSocketManager.class.getSimpleName();

    // 收到的消息类型
    public static final int TYPE_ACK = 10000;          // 回流确认，当前无人工会话
    public static final int TYPE_QUEUE = 10001;        // 排队中，content为排队提示
    public static final int TYPE_CONNECTED = 10002;    // 已接入坐席，带会话id与坐席id
    public static final int TYPE_AGENT_MESSAGE = 10003;// 坐席发来的消息
    public static final int TYPE_MESSAGE_STATUS = 10004;// 发出消息的结果，msguuid为本地消息id
    public static final int TYPE_SEAT_MESSAGE = 10005; // 转接坐席，带坐席的第一句话
    public static final int TYPE_SESSION_END = 10010;  // 会话结束
    public static final int TYPE_NO_AGENT = 10011;     // 无坐席可接，notinworktime为非工作时间
    public static final int TYPE_ALL_SENT = 10012;     // 离线消息已全部送达
    public static final int TYPE_ERROR = 10099;        // 出错，content为说明

    private Context context;
    private ChatEventListener listener;
    private OkHttpClient client;
    private WebSocket webSocket;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DCSWebSocketManager(Context context, ChatEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 建立连接
     */
    public void init(Context context, ChatEventListener listener) {
        this.context = context;
        this.listener = listener;
        disconnect();
        if (client == null) {
            client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
        }
        Request request = new Request.Builder()
                .url(AppConfig.socketUrl + "?consumerId=" + DCSCenterManager.getInstance(context).getConsumerId())
                .build();
        webSocket = client.newWebSocket(request, new SocketListener());
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "bye");
            webSocket = null;
        }
    }

    public void sendSocketModel(String optType) {
        sendSocketModel(new DCSSocketTypeModel.Builder().setOptType(optType).build());
    }

    /**
     * 带上当前客户（与未指定时的当前会话）后发出
     */
    public void sendSocketModel(DCSSocketTypeModel model) {
        DCSCenterManager manager = DCSCenterManager.getInstance(context);
        model.consumerId = manager.getConsumerId();
        if (model.sessionId == null || model.sessionId.equals("")) {
            model.sessionId = manager.initModel.seesionId;
        }
        model.deviceNo = manager.initModel.deviceId;
        model.consumerProvince = manager.initModel.city;
        send(JSON.toJSONString(model));
    }

    /**
     * 发一条聊天消息给坐席；图片、语音、视频的content为媒体id
     */
    public void sendMessage(BaseMessageModel message) {
        DCSSocketTypeModel.Builder builder = new DCSSocketTypeModel.Builder()
                .setOptType(message.getActType())
                .setContent(message.getContent())
                .setMsguuid(message.getLocal_message_id())
                .setRecognition(message.getRecognition() == null ? "" : message.getRecognition());
        if (!DCSSocketTypeModel.TYPE_TEXT.equals(message.getActType())) {
            builder.setMedia_id(message.getContent());
        }
        sendSocketModel(builder.build());
    }

    private void send(String text) {
        LoggerHolder.getLogger().debug(TAG, "send:" + text);
        if (webSocket == null || !webSocket.send(text)) {
            listener.onErrorText("socket not connected");
        }
    }

    private void dispatch(DCSSocketResponseModel response) {
        switch (response.getType()) {
            case TYPE_ACK:
                listener.onResponseAck(response);
                break;
            case TYPE_QUEUE:
                listener.onResponseOk(response);
                break;
            case TYPE_CONNECTED:
                listener.onResponseDone(response);
                break;
            case TYPE_AGENT_MESSAGE:
                listener.onResponseForMessage(response, toMessage(response));
                break;
            case TYPE_MESSAGE_STATUS: {
                BaseMessageModel status = new BaseMessageModel();
                status.setLocal_message_id(response.getMsguuid());
                status.setActTime(response.getTime());
                status.setIsSucc(Boolean.parseBoolean(response.getContent()) ? 1L : 2L);
                listener.onMessageFailed(status);
                break;
            }
            case TYPE_SEAT_MESSAGE:
                listener.onResponseFailedForMessage(response, toMessage(response));
                break;
            case TYPE_SESSION_END:
            case TYPE_NO_AGENT:
                listener.onResponseFailed(response);
                break;
            case TYPE_ALL_SENT:
                listener.onResponseEnd(response);
                break;
            default:
                listener.onErrorText(response.getContent());
                break;
        }
    }

    private BaseMessageModel toMessage(DCSSocketResponseModel response) {
        BaseMessageModel message = new BaseMessageModel();
        message.setActOperId(response.getAgentId());
        message.setActTime(response.getTime() != null ? response.getTime() : DateUtils.nowDateTime());
        message.setActType(response.getMsgType() != null ? response.getMsgType() : DCSSocketTypeModel.TYPE_TEXT);
        message.setActDirection("2");
        message.setContent(response.getContent());
        message.setReceiver(response.getConsumerId());
        message.setIsSucc(1L);
        message.setIsRead(1);
        message.setIsRobot(false);
        message.setLocal_message_id(response.getMsguuid());
        return message;
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            LoggerHolder.getLogger().debug(TAG, "receive:" + text);
            final DCSSocketResponseModel response;
            try {
                response = JSON.parseObject(text, DCSSocketResponseModel.class);
            } catch (Exception e) {
                LoggerHolder.getLogger().error(TAG, e.toString());
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(response);
                }
            });
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            closed(socket);
        }

        @Override
        public void onFailure(WebSocket socket, final Throwable t, Response response) {
            LoggerHolder.getLogger().error(TAG, t.toString());
            closed(socket);
        }

        private void closed(final WebSocket socket) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (socket == webSocket) {
                        webSocket = null;
                        listener.onDisconnected();
                    }
                }
            });
        }
    }
}
