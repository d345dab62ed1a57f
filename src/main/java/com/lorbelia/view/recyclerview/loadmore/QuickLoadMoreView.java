/*
 * Concrete load-more view bound to the library's own layout and its three status child ids. The
 * generated end view id is non-zero, so isLoadEndMoreGone follows the stored flag.
 */
package com.lorbelia.view.recyclerview.loadmore;

import com.lorbelia.view.R;

public final class QuickLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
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
