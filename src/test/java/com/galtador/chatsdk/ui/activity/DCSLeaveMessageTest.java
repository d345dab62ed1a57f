package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DCSLeaveMessageTest extends ChatTestCase {

    @After
    public void agentsBack() {
        System.clearProperty("chat.agentOnline");
    }

    /** With no agent at work, asking for one opens the leave-message window, and the message is saved. */
    @Test
    public void messageLeftWhenNoAgent() {
        System.setProperty("chat.agentOnline", "false");
        final DCSChatActivity chat = openChat();
        RecyclerView messages = chat.findViewById(R.id.messages_rv);
        chat.findViewById(R.id.text_menu).performClick();
        waitFor(() -> chat.leaveMessagePopWindow != null && chat.leaveMessagePopWindow.isShowing());
        View popup = chat.leaveMessagePopWindow.contentView;
        assertTrue(texts(popup).startsWith("当前没有客服在线"));
        assertTrue(shown(messages).startsWith("当前为非工作时间，暂无客服在线，请您留言|"));
        ((EditText) popup.findViewById(R.id.et_input)).setText("明天上午请回电");
        popup.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, chat.leaveMessagePopWindow.isShowing());
    }
}
