package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;
import com.galtador.chatsdk.manager.DCSCenterManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DCSChatActivityTest extends ChatTestCase {

    /** A hot question of the home is answered by the robot; an agent takes over, answers a typed question and is rated under its session. */
    @Test
    public void robotAnswersThenAgentTakesOver() {
        DCSMainActivity home = openHome();
        ((RecyclerView) home.findViewById(R.id.classify_recycler_view)).getChildAt(5).performClick();
        DCSChatActivity chat = Robolectric.buildActivity(DCSChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView messages = chat.findViewById(R.id.messages_rv);
        waitFor(() -> shown(messages).startsWith("在首页点击“立即申请”"));
        assertTrue(shown(messages).contains("有用|没用|如何申请借款|"));

        chat.findViewById(R.id.text_menu).performClick();
        waitFor(() -> shown(messages).startsWith("您好，客服1001为您服务，请问有什么可以帮您？|客服1001为您服务|"));
        ((EditText) chat.findViewById(R.id.et_input)).setText("如何还款");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shown(messages).startsWith("关于“如何还款”"));
        assertTrue(shown(messages).contains("|如何还款|您好，客服1001为您服务"));

        chat.findViewById(R.id.text_menu).performClick();
        View rating = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(5);
        rating.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "5 ".equals(server.rating(DCSCenterManager.getInstance(chat).getConsumerId())));
        assertEquals("结束会话", ((TextView) chat.findViewById(R.id.text_menu)).getText().toString());
    }
}
