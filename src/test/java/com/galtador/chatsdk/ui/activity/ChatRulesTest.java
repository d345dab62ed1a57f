package com.galtador.chatsdk.ui.activity;

import android.widget.EditText;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the chat's jobs rest on: what is refused before anything is sent. */
public class ChatRulesTest extends ChatTestCase {

    @After
    public void agentsBack() {
        System.clearProperty("chat.agentOnline");
    }

    /** Feedback needs a type: with a text but no type nothing is submitted and the screen stays. */
    @Test
    public void feedbackWithoutTypeIsRefused() {
        DCSMainActivity home = openHome();
        home.findViewById(R.id.ll_feedback).performClick();
        DCSFeedBackActivity feedback = Robolectric.buildActivity(DCSFeedBackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_ask)).setText("页面打不开");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(feedback.findViewById(R.id.btn_submit).isEnabled());
    }

    /** A blank message is not left: the window stays open and says so. */
    @Test
    public void blankLeaveMessageIsRefused() {
        System.setProperty("chat.agentOnline", "false");
        final DCSChatActivity chat = openChat();
        chat.findViewById(R.id.text_menu).performClick();
        waitFor(() -> chat.leaveMessagePopWindow != null && chat.leaveMessagePopWindow.isShowing());
        ((EditText) chat.leaveMessagePopWindow.contentView.findViewById(R.id.et_input)).setText("   ");
        chat.leaveMessagePopWindow.btnSend.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.leaveMessagePopWindow.isShowing());
    }
}
