/*
 * Grid form of the divider. Each cell gets a right and bottom inset of size pixels, except that
 * cells in the last column lose the right inset and other cells in the last row lose the bottom
 * inset. Drawing, in the default vertical orientation, paints a strip across the parent's whole
 * padded width below every child. Column and row are worked out from the adapter position and the
 * span count, assuming one span per item and a GridLayoutManager.
 */
package com.lorbelia.view.listview.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 *设置Decoration，再对其中的ItemView进行设置
 */
public class RecyclerGridDivider extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    private Drawable  divider; //可以再包一层Decoration
    private Paint paint; //自定义Divider

    private int size = 2; //定义分隔线宽度(> 0)
    private int orientation = LinearLayout.VERTICAL;

    public RecyclerGridDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int getSpanCount(RecyclerView parent) {
        // Throws ClassCastException if the layout manager is not a GridLayoutManager.
        return ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    }

    /**
     * 获取inset - sets up the item view offsets
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Can be NO_POSITION (-1), for example while an item is being removed; isLastColumn then
        // sees (−1 + 1) % span == 0 and treats it as a last-column cell.
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, size, size); //left, top, right, bottom
        // The else means that a cell in both the last column and the last row keeps its bottom
        // inset.
        if (isLastColumn(itemPosition, spanCount)) {
            outRect.right = 0;
        } else if(isLastRow(itemPosition, spanCount, childCount)) {
            outRect.bottom = 0;
        }

    }

    /**
     * 绘制分隔线
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (this.orientation == LinearLayout.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }

    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The strip spans the padded width under each child, so every cell in a row paints the
        // same band again.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAtView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAtView.getLayoutParams();
            int top = childAtView.getBottom() + layoutParams.bottomMargin;
            int bottom = top + size;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAtView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAtView.getLayoutParams();
            int left = childAtView.getRight() + layoutParams.rightMargin;
            int right = left + size;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }


    private boolean isLastColumn(int pos, int spanCount) {
        // Example with 3 spans: position 2 gives 3 % 3 == 0, so it is in the last column; position
        // 4 gives 5 % 3 == 2, so it is not.
        return (pos + 1) % spanCount == 0;
    }

    private boolean isLastRow(int pos, int spanCount, int childCount) {
        // Example with 3 spans and 7 items: the threshold is 7 - 1 = 6, so only position 6 counts.
        // With 6 items the threshold is 6, so no position counts.
        return pos >= (childCount - childCount % spanCount);
    }


}
