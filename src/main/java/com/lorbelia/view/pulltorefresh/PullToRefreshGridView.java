/*
 * Vertical pull-to-refresh container whose refreshable content is a GridView with id
 * R.id.gridview. The grid is an over-scroll-forwarding subclass on API level 9 and above and a
 * plain subclass below that. Both redirect setEmptyView to the outer container.
 */
package com.lorbelia.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.lorbelia.view.R;
import com.lorbelia.view.pulltorefresh.internal.EmptyViewHost;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final PullToRefreshBase.Orientation getOrientation() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	/**
	 * Final, unlike createRefreshableView, so subclasses cannot swap the grid type here; both
	 * branches get the same id.
	 */
	protected final GridView createGridView(Context context, AttributeSet attrs) {
		final GridView gridView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gridView = new OverScrollGridView(context, attrs);
		} else {
			gridView = new LegacyGridView(context, attrs);
		}

		gridView.setId(R.id.gridview);
		return gridView;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createGridView(context, attrs);
	}

	/**
	 * Non-static inner class, so it reports over-scroll against the enclosing container instance.
	 */
	@TargetApi(9)
	final class OverScrollGridView extends LegacyGridView {

		public OverScrollGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// Runs the grid's own over-scroll first, then forwards the deltas and scroll offsets
			// to the helper, and returns the grid's result.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Forward the over-scroll to the pull-to-refresh container
			OverScrollHelper.overScrollBy(PullToRefreshGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}

	class LegacyGridView extends GridView implements EmptyViewHost {

		public LegacyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Calls on the grid reach the container's setEmptyView instead of the grid's;
		 * setEmptyViewInternal is the path to GridView's own method.
		 */
		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshGridView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

	}

}
