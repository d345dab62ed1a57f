package com.lorbelia.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbelia.view.R;

/**
 * Container that shows a header before its refreshable view when the view, already at its start,
 * is pulled further; released past the header size it refreshes until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends FrameLayout {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private final View refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final int headerSize;
    private final int touchSlop;
    private float initialMotion;
    private boolean pulling = false;
    private boolean refreshing = false;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean vertical = getOrientation() == Orientation.VERTICAL;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The header sits just before the start edge until pulled in.
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.view_pull_to_refresh);
        LayoutParams headerParams;
        if (vertical) {
            headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerSize, Gravity.TOP);
            headerParams.topMargin = -headerSize;
        } else {
            headerParams = new LayoutParams(headerSize, LayoutParams.MATCH_PARENT, Gravity.LEFT);
            headerParams.leftMargin = -headerSize;
        }
        addView(header, headerParams);
    }

    public abstract Orientation getOrientation();

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start, so a pull shows the header. */
    protected abstract boolean isReadyForPullStart();

    public View getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        scrollToPull(0);
    }

    private float motionOf(MotionEvent event) {
        return getOrientation() == Orientation.VERTICAL ? event.getY() : event.getX();
    }

    /** Shows pull px of the header. */
    void scrollToPull(int pull) {
        if (getOrientation() == Orientation.VERTICAL) {
            scrollTo(0, -pull);
        } else {
            scrollTo(-pull, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = motionOf(event);
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && motionOf(event) - initialMotion > touchSlop && isReadyForPullStart()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        int pull = (int) Math.max(0, (motionOf(event) - initialMotion) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollToPull(pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pull >= headerSize) {
                    refreshing = true;
                    scrollToPull(headerSize);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    scrollToPull(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }
}
