/*
 * Hosts two tabs, a loan record list and a repayment record list, in a ViewPager that
 * setupViewPager builds during initData. The starting tab comes from an optional "index" extra
 * read in onExtrasReady. The fragment order in createFragments must match the order of titles.
 */
package com.lorbelia.fastbill.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorbelia.fastbill.record.fragment.FBLoanRecordFragment;
import com.lorbelia.fastbill.record.fragment.FBRepayRecordFragment;
import com.lorbelia.framework.app.adapter.BaseFragmentPagerAdapter;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.record.view.RecordTabView;

import java.util.ArrayList;
import java.util.List;

public class FBRecordActivity extends BaseActivity<RecordTabView> {

    private String[] titles = new String[]{
            "借款记录",
            "还款记录"
    };

    private static String KEY_INDEX = "index";

    private int currentIndex = 0;


    private BaseFragmentPagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FBRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<RecordTabView> getDelegateClass() {
        return RecordTabView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        setupViewPager();
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        // getInt returns 0 when the key is absent, and start puts no index, so that path opens the
        // first tab.
        currentIndex = extras.getInt(KEY_INDEX);
    }

    private void setupViewPager() {
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), createFragments(), titles);
        delegate.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both fragments alive while the user switches tabs.
        delegate.viewPager.setOffscreenPageLimit(2);
        delegate.tabs.setupWithViewPager(delegate.viewPager);
        // Passing false switches to the tab without a page animation.
        delegate.viewPager.setCurrentItem(currentIndex, false);
    }

    private List<BaseFragment> createFragments() {
        List<BaseFragment> result = new ArrayList<>();
        result.add(new FBLoanRecordFragment());
        result.add(new FBRepayRecordFragment());

        return result;
    }
}
