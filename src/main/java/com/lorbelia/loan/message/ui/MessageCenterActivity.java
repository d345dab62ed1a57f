/*
 * Runs the message-center hub screen. It loads a preview of the latest activity, notice and system
 * message through MessageModel and, separately, the customer-service chat messages through
 * DCSCenterManager, showing a loading dialog until an answer arrives. Tapping a tile opens the
 * notification, activity, notice or chat screen. Those screens report back over EventBus with
 * DataResult codes, which this class uses to reload the preview or hide unread markers. Chat
 * messages are queried again on every resume after the first.
 */
package com.lorbelia.loan.message.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galtador.chatsdk.callback.QueryListener;
import com.galtador.chatsdk.manager.DCSCenterManager;
import com.galtador.chatsdk.model.DCSQueryMessageModel;
import com.galtador.chatsdk.ui.activity.DCSChatActivity;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.loan.message.model.MessageModel;
import com.lorbelia.loan.message.model.vo.MessageReq;
import com.lorbelia.loan.message.model.vo.MessageResp;
import com.lorbelia.loan.message.presenter.MessageCenterActivity2;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 消息中心
 * </pre>
 */

public class MessageCenterActivity extends BaseActivity<MessageCenterActivity2> {

    /** 是否为首次显示 */
    private boolean firstResume = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity as the click listener for the four tiles handled in onClick.
        delegate.setOnClickListeners(this, R.id.frame_msg,
                R.id.frame_active, R.id.frame_notice, R.id.frame_service);
        // The dialog is closed by whichever callback runs dismissDialog first, the preview or the
        // chat query.
        showDefaultLoading();
        loadMessages();
        loadChatMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData already starts a chat query, so the first resume skips it. Each later resume,
        // for example returning from DCSChatActivity, queries again so new chat messages show up.
        if (!firstResume) {
            loadChatMessages();
        }
        firstResume = false;
    }

    @Override
    protected Class<MessageCenterActivity2> getDelegateClass() {
        return MessageCenterActivity2.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //消息
            case R.id.frame_msg:
                NotificationActivity.start(this);
                break;
            //活动
            case R.id.frame_active:
                ActiveActivity.start(this);
                break;
            //公告
            case R.id.frame_notice:
                NoticeActivity.start(this);
                break;
            //客服消息
            case R.id.frame_service:
                // The chat screen comes from the chat SDK, so it is started by its class instead
                // of through a start helper.
                startActivity(new Intent(this, DCSChatActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 查询客服聊天消息
     */
    private void loadChatMessages() {
        DCSCenterManager.getInstance(this).loadMessages(new QueryListener() {
            @Override
            public void onQueryResult(DCSQueryMessageModel dCSQueryMessageModel) {
                dismissDialog();
                // Rendering errors are printed instead of being thrown back into the chat SDK's
                // callback.
                try {
                    delegate.showServiceMessage(dCSQueryMessageModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消息预览
     */
    private void loadMessages() {
        new MessageModel().fetchMessage(new MessageReq())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((MessageResp) o);
                    }

                    public void handleResponse(MessageResp response) throws Exception {
                        dismissDialog();
                        // On failure the server message is shown, with null turned into an empty
                        // string, and the delegate is not updated.
                        if (!response.success) {
                            showMessage(StringUtil.nullToEmpty(response.errMsg));
                            return;
                        }
                        delegate.showMessages(response);
                    }
                });
    }

    /**
     * 订阅事件
     *
     * @param result 事件
     */
    @Subscribe
    public void onMessageEvent(DataResult result) {
        // Codes 3200 and 3300 are posted by NotificationActivity and NoticeActivity after each
        // successful list load; any other code not listed here is ignored.
        switch (result.code) {
            //更新消息列表
            case 3100:
                loadMessages();
                break;
            //隐藏系统消息未读红点
            case 3200:
                delegate.hideSystemUnread();
                break;
            //去除公告未读红点
            case 3300:
                delegate.hideNoticeUnread();
                //更新noticeId
                UserInfo.getInstance().setNoticeId(delegate.getNoticeId());
                break;
        }
    }
}
