/*
 * Supplies the footer layout and the view ids for the loading, load-failed and load-ended states
 * that BaseLoadMoreView switches between at the end of a list.
 */
package com.lorbelia.loan.bill.widget;

import com.lorbelia.loan.R;
import com.lorbelia.view.recyclerview.loadmore.BaseLoadMoreView;

public class LoadMoreFooter extends BaseLoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
