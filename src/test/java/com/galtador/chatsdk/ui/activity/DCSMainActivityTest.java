package com.galtador.chatsdk.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DCSMainActivityTest extends ChatTestCase {

    /** The launcher opens the customer-service home, which shows the categories, hot questions and ads. */
    @Test
    public void homeShowsCategoriesHotQuestionsAndAds() {
        DCSMainActivity home = openHome();
        RecyclerView grid = home.findViewById(R.id.classify_recycler_view);
        assertEquals("借款|还款|账户|银行卡|热门问题|如何申请借款|如何还款|借款多久到账|如何更换银行卡|", texts(grid));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mRollViewPager).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_label).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty).getVisibility());
    }
}
