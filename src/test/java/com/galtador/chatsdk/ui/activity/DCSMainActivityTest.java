package com.galtador.chatsdk.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DCSMainActivityTest extends ChatTestCase {

    /** J87: the launcher opens the customer-service home, which shows the categories, hot questions and ads. */
    @Test
    public void homeShowsCategoriesHotQuestionsAndAds() {
        Intent intent = startChat();
        assertEquals(DCSMainActivity.class.getName(), intent.getComponent().getClassName());
        DCSMainActivity home = Robolectric.buildActivity(DCSMainActivity.class, intent).setup().get();
        final RecyclerView grid = home.findViewById(R.id.classify_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        layout(grid);
        String shown = texts(grid);
        System.out.println("J87 home: " + shown);
        assertTrue(shown, shown.startsWith("借款|还款|账户|银行卡|热门问题|"));
        assertTrue(shown, shown.contains("如何申请借款|"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mRollViewPager).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_label).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
    }
}
