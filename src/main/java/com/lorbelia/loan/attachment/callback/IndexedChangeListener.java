/*
 * Callback that reports how many items of a given int type changed.
 */
package com.lorbelia.loan.attachment.callback;

public interface IndexedChangeListener {
    /**
     * 条目改变监听
     */
    public void onItemChanged(int type, int changeCount);
}
