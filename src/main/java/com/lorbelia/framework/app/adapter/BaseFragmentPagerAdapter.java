/*
 * Pager adapter over a fixed list of BaseFragment instances with optional titles; both the page
 * count and the pages come straight from that list.
 */
package com.lorbelia.framework.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorbelia.framework.app.ui.BaseFragment;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; changes to the list reach the pager only after
     * notifyDataSetChanged.
     */
    private List<BaseFragment> fragments;
    protected String[] titles=null;
    public BaseFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give an empty title for every page; otherwise titles is indexed
        // directly, so it needs at least as many entries as there are fragments.
        if(titles==null || titles.length==0)
        return "";
        else
            return titles[position];
    }
}
