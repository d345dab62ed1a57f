/*
 * An EditText that shrinks its font one pixel at a time until the current text fits the width
 * inside its padding, rechecking whenever the text or the width changes. A private Paint copied
 * from the view's own paint at construction does the measuring and keeps the last size tried
 * between calls.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 在不同的情况下做文字适应
 *
 */

public class WDEditText extends AppCompatEditText {

    /**
     * Lower bound in pixels; the text is never set below it.
     */
    private static float defaultMinTextSize = 10f;

    private Paint paint;

    private float minTextSize;

    public WDEditText(Context context) {
        super(context);
        initPaint();
    }

    public WDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WDEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.set(getPaint());
        minTextSize = defaultMinTextSize;
    }

    private void shrinkTextToWidth(String str,int width) {
        // Before layout the width is 0, so calls made then change nothing.
        if (width > 0) {
            int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();

            float trySize = paint.getTextSize();
            paint.setTextSize(trySize);
            // E.g. available width 260 and text measuring 280 at 16px: 15, 14 and so on are tried
            // until the text fits or the size reaches 10, which is then used even if the text
            // still overflows.
            while ((trySize > minTextSize) && paint.measureText(str) > availableWidth) {
                trySize -= 1;
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                paint.setTextSize(trySize);
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter){
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        shrinkTextToWidth(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        if (width != oldw) {
            shrinkTextToWidth(this.getText().toString(), width);
        }
    }
}
