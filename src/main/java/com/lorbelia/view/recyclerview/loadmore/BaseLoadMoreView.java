/*
 * Tracks a load-more state and shows at most one of three child views on a holder to match it.
 * Subclasses supply the layout and the ids of the loading, load-failed and load-ended views.
 * setStatus only stores the state, so refreshView must be called afterwards before anything
 * changes on screen. An end view id of 0 means there is no such view: its visibility update is
 * skipped and isLoadEndMoreGone reports true.
 */
package com.lorbelia.view.recyclerview.loadmore;

import com.lorbelia.view.recyclerview.BaseRecyclerViewHolder;

public abstract class BaseLoadMoreView {

    /**
     * Status codes accepted by setStatus; refreshView ignores any other value and leaves every
     * visibility as it was.
     */
    public final static int STATUS_INVISIBLE = 1;
    public final static int STATUS_LOADING = 2;
    public final static int STATUS_LOAD_FAIL = 3;
    public final static int STATUS_LOAD_END = 4;

    /**
     * Starts invisible, so the first refreshView on a fresh instance hides all three views.
     */
    private int status = STATUS_INVISIBLE;
    private boolean loadEndMoreGone = false;

    /**
     * 设置状态 STATUS_LOADING,STATUS_LOAD_FAIL,STATUS_LOAD_END
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void refreshView(BaseRecyclerViewHolder holder) {
        switch (status) {
            case STATUS_INVISIBLE: {
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
            }
            break;
            case STATUS_LOADING: {
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, false);
            }
            break;
            case STATUS_LOAD_FAIL: {
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                setLoadEndVisible(holder, false);
            }
            break;
            case STATUS_LOAD_END: {
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
            }
            break;
            default: {
                // do nothing
            }
            break;
        }
    }


    private void setLoadingVisible(BaseRecyclerViewHolder holder, boolean show) {
        holder.setVisible(getLoadingViewId(),show);
    }

    private void setLoadFailVisible(BaseRecyclerViewHolder holder, boolean show) {
        holder.setVisible(getLoadFailViewId(),show);
    }

    private void setLoadEndVisible(BaseRecyclerViewHolder holder, boolean show) {
        // A zero end view id skips the call, so subclasses without an end view never touch the
        // holder for it.
        if (getLoadEndViewId() != 0) {
            holder.setVisible(getLoadEndViewId(),show);
        }
    }

    /**
     * 当数据全部加载完成，不显示View
     */
    public final void setLoadEndMoreGone(boolean gone) {
        this.loadEndMoreGone = gone;
    }

    /**
     * 如果是true，即使{@link #getLoadEndViewId()}有数据，LoadMoreView也不会显示
     */
    public final boolean isLoadEndMoreGone() {
        // With no end view (id 0) there is nothing to show once loading has ended, so the flag
        // from setLoadEndMoreGone is ignored and true is returned.
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return loadEndMoreGone;
    }
}
