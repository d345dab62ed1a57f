package com.lorbelia.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lorbelia.view.pulltorefresh.internal.EmptyViewHost;

/**
 * Pull-to-refresh around an AbsListView: ready to pull while the first item is fully shown, and
 * shows its empty view over the list.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase {

    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the view over the list; the list shows it while its adapter is empty.
     */
    public void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        emptyView = newEmptyView;
        View refreshableView = getRefreshableView();
        if (refreshableView instanceof EmptyViewHost) {
            ((EmptyViewHost) refreshableView).setEmptyViewInternal(newEmptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        AbsListView list = (AbsListView) getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }
}
