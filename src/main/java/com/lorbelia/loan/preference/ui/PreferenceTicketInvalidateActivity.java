/*
 * Shows used and expired coupons as two tabs, each a PreferenceTicketInvalidateFragment that loads
 * its own status. setupViewPager builds the titles and fragments, hands them to one pager adapter,
 * then binds the tab strip to the pager.
 */
package com.lorbelia.loan.preference.ui;

import android.content.Context;
import android.content.Intent;

import com.lorbelia.framework.app.adapter.BaseFragmentPagerAdapter;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.app.ui.BaseFragment;
import com.lorbelia.loan.R;
import com.lorbelia.loan.preference.view.PreferenceTicketInvalidateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用及已失效优惠券列表页
 */
public class PreferenceTicketInvalidateActivity extends BaseActivity<PreferenceTicketInvalidateView> {

    public BaseFragmentPagerAdapter pagerAdapter;
    private String[] titles;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, PreferenceTicketInvalidateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Class<PreferenceTicketInvalidateView> getDelegateClass() {
        return PreferenceTicketInvalidateView.class;
    }

    @Override
    protected void initData() {
        super.initData();
        setupViewPager();
    }

    /**
     * 初始化 ViewPager
     */
    private void setupViewPager() {
        // The title order must match the fragment order in createFragments: the first title labels
        // the "4" page and the second labels the "3" page.
        this.titles = new String[]{getResources().getString(R.string.preference_ticket_used), getResources().getString(R.string.preference_ticket_invalidate)};
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), createFragments(), titles);
        delegate.viewPager.setAdapter(pagerAdapter);
        // Keeps the neighbouring page in memory, so with only two pages both stay loaded.
        delegate.viewPager.setOffscreenPageLimit(1);
        // Runs after setAdapter so that the tabs are built from the pager's adapter.
        delegate.tabLayout.setupWithViewPager(delegate.viewPager);
    }

    /**
     * 创建 ViewPager 页面
     *
     * @return List<BaseFragment>
     */
    private List<BaseFragment> createFragments() {
        List<BaseFragment> list = new ArrayList<BaseFragment>();
        // 已使用为 "4", 已过期为 "3", 与标题顺序一致
        list.add(PreferenceTicketInvalidateFragment.newInstance("4"));
        list.add(PreferenceTicketInvalidateFragment.newInstance("3"));
        return list;
    }
}
