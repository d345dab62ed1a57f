/*
 * Fills the message-centre screen with one entry per channel (system, activity, notice and
 * customer service), each with a title, a time and an unread marker. initViews looks up the views,
 * and showMessages fills the system and notice entries from a MessageResp. showServiceMessage
 * fills the service entry from the chat SDK model, and the hide methods clear unread markers.
 * noticeId keeps the last notice id received so that callers can read it through getNoticeId.
 */
package com.lorbelia.loan.message.presenter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtador.chatsdk.model.DCSQueryMessageModel;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.DateUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.vo.MessageResp;

public class MessageCenterActivity2 extends BaseDelegate {

    public ImageView systemUnreadIcon;
    public TextView systemTime;
    public TextView systemTitle;
    public ImageView activeUnreadIcon;
    public TextView activeTime;
    public TextView activeTitle;
    public ImageView noticeUnreadIcon;
    public TextView noticeTime;
    public TextView noticeTitle;
    public ImageView serviceUnreadIcon;
    public TextView serviceTime;
    public TextView serviceTitle;
    public FrameLayout msgFrame;
    /**
     * Null until a response with a notice bean arrives. A later response without one does not
     * clear it.
     */
    private String noticeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViews() {
        super.initViews();

        //系统消息
        systemUnreadIcon = getView(R.id.iv_msgUnRead);
        systemTime = getView(R.id.tv_msgTime);
        systemTitle = getView(R.id.tv_msgTitle);

        //活动消息
        activeUnreadIcon = getView(R.id.iv_activeUnRead);
        activeTime = getView(R.id.tv_activeTime);
        activeTitle = getView(R.id.tv_activeTitle);

        //公告消息
        noticeUnreadIcon = getView(R.id.iv_noticeUnRead);
        noticeTime = getView(R.id.tv_noticeTime);
        noticeTitle = getView(R.id.tv_noticeTitle);

        //客服消息
        serviceUnreadIcon = getView(R.id.iv_serviceUnRead);
        serviceTime = getView(R.id.tv_serviceTime);
        serviceTitle = getView(R.id.tv_serviceTitle);

        msgFrame = getView(R.id.frame_msg);
        // Login state is read only here, so the frame does not follow a later login or logout
        // unless initViews runs again.
        if (UserInfo.getInstance().isLoggedIn()) {
            msgFrame.setVisibility(View.VISIBLE);
        } else {
            msgFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 展示消息
     */
    public void showMessages(MessageResp resp) {
        //主要展示各种消息的:消息主题,时间,作为消息入口
        if (resp != null && resp.data != null) {
            //系统消息
            if (resp.data.messageSystemRespBean == null) {
                // On this path the system unread marker keeps whatever visibility it had before.
                systemTitle.setText("暂无消息");
                systemTime.setText("");
            } else {
                systemTitle.setText(TextUtils.isEmpty(resp.data.messageSystemRespBean.interMessageTitle) ? "暂无消息" : resp.data.messageSystemRespBean.interMessageTitle);
                // A createTime of 0 counts as no time and leaves the field blank. Any other value
                // is shown as year/month/day.
                systemTime.setText(resp.data.messageSystemRespBean.createTime == 0 ? "" : DateUtils.formatMillis(resp.data.messageSystemRespBean.createTime, "yyyy/MM/dd"));

                //消息状态为2时显示未读标记
                if (TextUtils.equals(resp.data.messageSystemRespBean.interMessageStatus, "2"))
                    systemUnreadIcon.setVisibility(View.VISIBLE);
                else
                    systemUnreadIcon.setVisibility(View.GONE);

            }

            //公告/活动消息
            if (resp.data.messageNoticeBean == null) {
                noticeTitle.setText("暂无消息");
                noticeTime.setText("");
            } else {
                noticeId = resp.data.messageNoticeBean.noticeId;
                noticeTitle.setText(TextUtils.isEmpty(resp.data.messageNoticeBean.title) ? "暂无消息" : resp.data.messageNoticeBean.title);
                noticeTime.setText(resp.data.messageNoticeBean.createTime == 0 ? "" : DateUtils.formatMillis(resp.data.messageNoticeBean.createTime, "yyyy/MM/dd"));

                // When the notice id is empty, the marker keeps its previous visibility.
                if (!TextUtils.isEmpty(resp.data.messageNoticeBean.noticeId)) {
                    // compareTo orders the ids as text, not as numbers. "105" against a stored
                    // "104" gives 1 and shows the marker, and equal ids give 0 and hide it. "99"
                    // against "100" gives 8, so the marker also shows.
                    if (noticeId.compareTo(UserInfo.getInstance().getNoticeId()) >= 1) {
                        noticeUnreadIcon.setVisibility(View.VISIBLE);
                    } else {
                        noticeUnreadIcon.setVisibility(View.GONE);
                    }
                }

            }

        } else {
            //一条消息都没有
            systemTitle.setText("暂无消息");
            systemTime.setText("");
            noticeTitle.setText("暂无消息");
            noticeTime.setText("");
        }
    }

    /**
     * 展示客服消息
     */
    public void showServiceMessage(DCSQueryMessageModel messageModel) {
        if (messageModel == null) {
            serviceTitle.setText("暂无消息");
            serviceTime.setText("");
        } else {
            if (TextUtils.isEmpty(messageModel.getLast_message_content())) {
                serviceTitle.setText("暂无消息");
                serviceTime.setText("");
            } else {
                // Concatenating with "" yields a String whatever the getter returns. Html.fromHtml
                // then renders any markup in the last message as styled text.
                serviceTitle.setText(Html.fromHtml("" + messageModel.getLast_message_content()));

                //判断是否有未读消息
                if (messageModel.getCount() > 0) {
                    serviceUnreadIcon.setVisibility(View.VISIBLE);
                } else {
                    serviceUnreadIcon.setVisibility(View.GONE);
                }

                // The time is shown exactly as the model gives it, without the date formatting
                // used for the other entries.
                serviceTime.setText("" + messageModel.getLast_message_time());
            }

        }
    }

    /**
     * Only the marker is hidden. The stored noticeId and UserInfo are left as they are.
     */
    public void hideNoticeUnread() {
        noticeUnreadIcon.setVisibility(View.GONE);
    }

    public void hideSystemUnread() {
        systemUnreadIcon.setVisibility(View.GONE);
    }

    public String getNoticeId() {
        return noticeId;
    }
}
