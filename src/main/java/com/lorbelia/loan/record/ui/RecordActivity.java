/*
 * Hosts two tabs, loan records and repay records, in a ViewPager that opens at a chosen tab and
 * can scope both lists to one product. onExtrasReady fills tabIndex and productNo from the intent.
 * setupViewPager, called from initData, builds the fragments from productNo and selects tabIndex.
 */
package com.lorbelia.loan.record.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorbelia.framework.app.adapter.BaseFragmentPagerAdapter;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.record.view.RecordTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款记录（整合借款记录和还款记录）
 */
public class RecordActivity extends BaseActivity<RecordTabView> {
    /**
     * Titles are matched to fragments by position, so their order must follow buildFragments:
     * loans first, repays second.
     */
    private String[] tabTitles = new String[]{"借款记录", "还款记录"};
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * The start overloads and onExtrasReady share this key, so the writer and the reader agree.
     */
    private static String tabIndexKey = "index";
    private int tabIndex = 0;
    private String productNo;

    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra(tabIndexKey, tabIndex);
        context.startActivity(intent);
    }
    public static void start(Context context, int tabIndex,String productNo) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra(tabIndexKey, tabIndex);
        intent.putExtra("productNo", productNo);
        context.startActivity(intent);
    }

    /**
     * Puts no extras, so neither a tab index nor a product number is sent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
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
    protected void onExtrasReady(Bundle bundle) {
        // getInt returns 0 when the key is missing, which selects the first tab.
        tabIndex = bundle.getInt(tabIndexKey);
        // getString returns null when the key is missing, which leads buildFragments to use the
        // plain constructors.
        productNo= bundle.getString("productNo");
    }

    /**
     * 设置标签页
     */
    private void setupViewPager() {
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), buildFragments(), tabTitles);
        delegate.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both tab pages retained while the user switches between them.
        delegate.viewPager.setOffscreenPageLimit(2);
        delegate.tabs.setupWithViewPager(delegate.viewPager);
        // false switches to the tab without the scroll animation.
        delegate.viewPager.setCurrentItem(tabIndex, false);
    }

    private List<BaseFragment> buildFragments() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        // Without a product number, both fragments are created without arguments and their
        // productNo stays null; with one, each receives it through newInstance.
        if (TextUtils.isEmpty(productNo)){
            fragments.add(new LoanRecordNewFragment());
            fragments.add(new RepayRecordFragment());
        }else {
            fragments.add(LoanRecordNewFragment.newInstance(productNo));
            fragments.add(RepayRecordFragment.newInstance(productNo));
        }
        return fragments;
    }
}
