/*
 * Vertical pull-to-refresh container whose refreshable content is an ExpandableListView.
 * createRefreshableView builds the list: on API level 9 and above, a subclass that forwards
 * over-scroll to OverScrollHelper; below that, a plain subclass. Both inner list classes redirect
 * setEmptyView to the outer container, and setEmptyViewInternal reaches the list's own
 * implementation.
 */
package com.lorbelia.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorbelia.view.pulltorefresh.internal.EmptyViewHost;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final PullToRefreshBase.Orientation getOrientation() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	protected ExpandableListView createExpandableListView(Context context, AttributeSet attrs) {
		final ExpandableListView lv;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollExpandableListView(context, attrs);
		} else {
			lv = new LegacyExpandableListView(context, attrs);
		}

		// Both branches receive the same id, so code that finds the list by android.R.id.list
		// works on every API level.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createExpandableListView(context, attrs);
	}

	/**
	 * Extends the legacy class so the empty-view redirection also applies on newer API levels.
	 */
	@TargetApi(9)
	final class OverScrollExpandableListView extends LegacyExpandableListView {

		public OverScrollExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The list's own over-scroll runs first and its result is returned unchanged; note
			// that the helper takes its x and y arguments in a different order than overScrollBy.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Forward the over-scroll to the pull-to-refresh container
			OverScrollHelper.overScrollBy(PullToRefreshExpandableListView.this, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);

			return returnValue;
		}
	}

	class LegacyExpandableListView extends ExpandableListView implements EmptyViewHost {

		public LegacyExpandableListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshExpandableListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
