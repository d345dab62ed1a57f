package com.galtador.chatsdk.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DCSClassifyActivityTest extends ChatTestCase {

    /** A category of the home lists its questions; another category lists its own; a question opens the chat. */
    @Test
    public void categoriesListTheirQuestions() {
        DCSMainActivity home = openHome();
        ((RecyclerView) home.findViewById(R.id.classify_recycler_view)).getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DCSClassifyActivity classify = Robolectric.buildActivity(DCSClassifyActivity.class, intent).setup().get();
        final RecyclerView grid = classify.findViewById(R.id.classify_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 5);
        layout(grid);
        assertEquals("借款|还款|账户|银行卡|还款相关问题|如何还款|可以提前还款吗|逾期了怎么办|", texts(grid));
        grid.getChildAt(2).performClick();
        waitFor(() -> { layout(grid); return texts(grid).contains("账户相关"); });
        assertEquals("借款|还款|账户|银行卡|账户相关问题|如何修改登录密码|如何注销账户|", texts(grid));
        grid.getChildAt(5).performClick();
        Intent chat = shadowOf(classify).getNextStartedActivity();
        assertEquals(DCSChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("如何修改登录密码", ((com.galtador.chatsdk.model.IRobotAskListModel) chat.getParcelableExtra("iRobotAskListModel")).getAsk_name());
    }
}
