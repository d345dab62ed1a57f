/*
 * Holds the invalid-ticket screen's tab strip and pager as public fields for the controlling code
 * to populate.
 */
package com.lorbelia.loan.preference.view;

import android.support.design.widget.TabLayout;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.widget.WDNoneScrollVIewPager;

public class PreferenceTicketInvalidateView extends BaseDelegate {

    public TabLayout tabLayout;
    public WDNoneScrollVIewPager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_preference_ticket_invalidate;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = (TabLayout) getView(R.id.view_tab);
        viewPager = (WDNoneScrollVIewPager) getView(R.id.view_pager);
        // Swiping between pages is turned off, so pages change only through code, such as tab
        // selection.
        viewPager.setNoScroll(true);
    }





}
