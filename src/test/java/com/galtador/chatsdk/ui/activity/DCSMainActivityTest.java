package com.galtador.chatsdk.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtador.chatsdk.ChatTestCase;
import com.galtador.chatsdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class DCSMainActivityTest extends ChatTestCase {

    @Test
    public void j87_homeShowsCategoriesAndHotQuestions() {
        Intent intent = startChat();
        assertEquals(DCSMainActivity.class.getName(), intent.getComponent().getClassName());
        final DCSMainActivity activity = Robolectric.buildActivity(DCSMainActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.classify_recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("item " + i + ": " + texts(grid.getChildAt(i)));
        }
        System.out.println("title " + ((TextView) activity.findViewById(R.id.text_title)).getText());
        System.out.println("banner " + activity.findViewById(R.id.mRollViewPager).getVisibility() + " label " + activity.findViewById(R.id.ll_label).getVisibility()
            + " empty " + activity.findViewById(R.id.ll_empty).getVisibility());
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + ";";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
