/*
 * Serves a fixed list of page views to a ViewPager. Each page is added to the pager when it is
 * created and removed when it is destroyed, and each page's key object is the view itself.
 */
package com.lorbelia.loan.attachment.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private List<View> pages;
    private int pageCount;

    public PreviewPagerAdapter(List<View> pages) {
        this.pages = pages;
        // The count is taken once here; later changes to the list are not reflected.
        this.pageCount = (pages == null) ? 0 : pages.size();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position % pageCount));

    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Positions wrap modulo the page count. A failed addView, such as for a view that already
        // has a parent, is ignored, and the view is still returned.
        try {
            ((ViewPager) container).addView(pages.get(position % pageCount), 0);
        } catch (Exception e) {
            // 添加页面失败时忽略
        }
        return pages.get(position % pageCount);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
