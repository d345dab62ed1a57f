package com.lorbelia.loan.record.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures the first child and uses its size wherever the parent leaves a dimension unspecified.
 */

public class WDLinearLayoutManager extends LinearLayoutManager {

    /**
     * Reused output buffer for measureChild; it keeps the last measured size when no child view is
     * returned.
     */
    private int[] tempSize = new int[2];

    public WDLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Only position 0 is measured, with no limit from the parent, so the child reports the
        // size it wants.
        if (state.getItemCount() > 0) {
            measureChild(recycler, 0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), tempSize);
        }
        int width = tempSize[0];
        int height = tempSize[1];

        // AT_MOST takes the whole limit, same as EXACTLY; the child size is used only for
        // UNSPECIFIED.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY: {
                width = widthSize;
                break;
            }
            case View.MeasureSpec.AT_MOST: {
                width = widthSize;
                break;
            }
            case View.MeasureSpec.UNSPECIFIED: {
                break;
            }
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY: {
                height = heightSize;
                break;
            }
            case View.MeasureSpec.AT_MOST: {
                height = heightSize;
                break;
            }
            case View.MeasureSpec.UNSPECIFIED: {
                break;
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Writes width and height into measuredDimension[0] and [1], and leaves the array untouched
     * when the view is null. Padding is taken off the parent spec.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth();
            measuredDimension[1] = view.getMeasuredHeight();
            recycler.recycleView(view);
        }
    }

}
