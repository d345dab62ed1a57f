package com.lorbelia.loan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.loan.LoanTestCase;
import com.lorbelia.loan.R;
import com.lorbelia.loan.message.model.MessageModel;
import com.lorbelia.loan.message.model.vo.MessageDetailReq;
import com.lorbelia.loan.message.model.vo.MessageDetailResp;
import com.lorbelia.loan.message.model.vo.MessageListReq;
import com.lorbelia.loan.message.model.vo.MessageListResp;
import com.lorbelia.loan.message.ui.ActiveActivity;
import com.lorbelia.loan.message.ui.MessageCenterActivity;
import com.lorbelia.loan.message.ui.NoticeActivity;
import com.lorbelia.loan.message.ui.NoticeDetailActivity;
import com.lorbelia.loan.message.ui.NotificationActivity;
import com.lorbelia.loan.message.ui.NotificationDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The message center, notifications with their detail marked read, campaign messages, platform notices
 * with their detail.
 */
public class MessageTest extends LoanTestCase {

    @Before
    public void login() {
        loginNewUser("abc12345");
    }

    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void messageCenterShowsLatestOfEachKind() {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView system = center.findViewById(R.id.tv_msgTitle);
        waitFor(() -> "欢迎注册".contentEquals(system.getText()));
        assertEquals("系统升级公告", ((TextView) center.findViewById(R.id.tv_noticeTitle)).getText().toString());
        assertEquals(View.VISIBLE, center.findViewById(R.id.iv_msgUnRead).getVisibility());

        center.findViewById(R.id.frame_notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationOpensDetailAndMarksRead() {
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows(recycler) > 0);
        TextView title = recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_msgType);
        assertEquals("欢迎注册", title.getText().toString());

        list.onItemClick(null, null, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("欢迎您注册"));

        MessageListResp after = await(new MessageModel().fetchMessageList(new MessageListReq("400", 1)));
        assertEquals("1", after.data.resps.get(0).interMessageStatus);
    }

    @Test
    public void campaignMessagesAreListed() {
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        RecyclerView recycler = active.findViewById(R.id.recyclerView);
        waitFor(() -> rows(recycler) > 0);
        TextView title = recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_msgType);
        assertFalse(title.getText().toString().isEmpty());
    }

    @Test
    public void noticesOpenDetailAndStoreLastSeen() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView recycler = notices.findViewById(R.id.recyclerView);
        waitFor(() -> rows(recycler) > 1);
        assertEquals("NT2", UserInfo.getInstance().getNoticeId());

        notices.onItemClick(null, null, 1);
        Intent open = shadowOf(notices).getNextStartedActivity();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        assertEquals("还款日提醒", ((TextView) detail.findViewById(R.id.tv_msgType)).getText().toString());
    }

    @Test
    public void unknownMessageIsRefused() {
        MessageDetailResp resp = await(new MessageModel().fetchMessageDetail(new MessageDetailReq("M-none")));
        assertFalse(resp.success);
        assertEquals("消息不存在", resp.errMsg);
    }
}
