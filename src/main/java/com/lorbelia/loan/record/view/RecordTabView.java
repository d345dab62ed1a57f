/*
 * Inflates the record screen and exposes its TabLayout and non-scrolling view pager as public
 * fields, set in initViews, for a caller to fill with pages and link to each other.
 */
package com.lorbelia.loan.record.view;

import android.support.design.widget.TabLayout;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDNoneScrollVIewPager;

public class RecordTabView extends BaseDelegate {

    public TabLayout tabs;
    public WDNoneScrollVIewPager viewPager;


    @Override public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override public void initViews() {
        super.initViews();
        tabs = (TabLayout) getView(R.id.tabs);
        viewPager = (WDNoneScrollVIewPager) getView(R.id.viewPager);
    }
}
