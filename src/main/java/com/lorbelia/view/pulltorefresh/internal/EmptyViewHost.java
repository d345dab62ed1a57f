package com.lorbelia.view.pulltorefresh.internal;

import android.view.View;

/**
 * Implemented by the adapter views inside a pull-to-refresh container: setEmptyView goes to the
 * container, which then hands the view back through setEmptyViewInternal.
 */
public interface EmptyViewHost {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
