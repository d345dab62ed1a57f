/*
 * Item decoration that reserves a strip of size pixels after each child, below it in vertical
 * orientation and to its right otherwise. The strip is painted with the theme's listDivider
 * drawable, or, with the three-argument constructor, with a solid colour Paint. getItemOffsets and
 * onDraw both use size, so the painted strip exactly fills the reserved gap. orientation starts as
 * vertical.
 */
package com.lorbelia.view.listview.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerDivider extends RecyclerView.ItemDecoration {

    /**
     * A single theme attribute, read at index 0 in the constructor.
     */
    private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

    private Drawable  divider; //可以再包一层Decoration
    private Paint paint;

    /**
     * Thickness in pixels, used for both the offset and the drawn rectangle.
     */
    private int size = 2; //定义分隔线宽度(> 0)
    private int orientation = LinearLayout.VERTICAL;


    public RecyclerDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerDivider(Context context, int size, int color) {
        this(context);
        // Clears the theme drawable so that only the paint draws; if both were set, both would be
        // drawn over the same rectangle.
        divider = null;
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

    }

    /**
     * 获取inset - sets up the item view offsets
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.orientation == LinearLayout.VERTICAL) {
            // A bottom inset on every item, the last one included.
            outRect.set(0, 0, 0, this.size); //left, top, right, bottom
        } else {
            outRect.set(0, 0, this.size, 0); //left, top, right, bottom
        }

    }

    /**
     * 绘制分隔线
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (this.orientation == LinearLayout.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }

    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The divider spans the child's own width, not the parent's padded width.
            int left = childAt.getLeft();
            int right = childAt.getRight();
            // Starts below the child's bottom margin, where the reserved inset begins. Example:
            // child bottom 300, margin 8, size 2 gives a rectangle from 308 to 310.
            int top = childAt.getBottom() + layoutParams.bottomMargin;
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
        // Vertical lines run the parent's full height inside its padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // Example: child right 120, margin 4, size 2 gives a line from 124 to 126.
            int left = childAt.getRight() + layoutParams.rightMargin;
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

}
