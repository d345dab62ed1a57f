package com.lorbelia.view.pulltorefresh;

/**
 * Turns a fling that runs past the start of the refreshable view into a short bounce of the
 * header; touch over-scroll is left to the container's own pull handling.
 */
final class OverScrollHelper {

    private static final int BOUNCE_DURATION = 200;

    private OverScrollHelper() {
    }

    static void overScrollBy(final PullToRefreshBase view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        if (isTouchEvent || view.isRefreshing()) {
            return;
        }
        int delta = view.getOrientation() == PullToRefreshBase.Orientation.VERTICAL ? deltaY : deltaX;
        int scroll = view.getOrientation() == PullToRefreshBase.Orientation.VERTICAL ? scrollY : scrollX;
        int overScroll = scroll + delta;
        if (overScroll < 0) {
            view.scrollToPull(Math.min(-overScroll, view.getHeight() / 10));
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!view.isRefreshing()) {
                        view.scrollToPull(0);
                    }
                }
            }, BOUNCE_DURATION);
        }
    }
}
