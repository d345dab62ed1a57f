package com.lorbelia.view.material;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Material 风格的下拉刷新布局
 */
public class MaterialSwipeRefreshLayout extends SwipeRefreshLayout {

    public MaterialSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MaterialSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 由回调决定子View能否继续上滑; 能上滑时不触发下拉刷新
     */
    public void setOnChildScrollUpCallback(@Nullable final ChildScrollUpCallback callback) {
        if (callback == null) {
            super.setOnChildScrollUpCallback(null);
            return;
        }
        super.setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return callback.canChildScrollUp(MaterialSwipeRefreshLayout.this, child);
            }
        });
    }

    /**
     * 下拉刷新的监听
     */
    public interface RefreshListener extends OnRefreshListener {
    }

    public interface ChildScrollUpCallback {
        boolean canChildScrollUp(MaterialSwipeRefreshLayout parent, View child);
    }
}
