/*
 * Edit text that paints a fixed suffix string just after the typed text, using its own paint for
 * color and size. The suffix, its color and its size come from styled attributes and can be
 * changed later with setSuffix.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.lorbelia.framework.util.ResourceUtils;
import com.lorbelia.view.R;

public class WDSuffixEditText extends AppCompatEditText {
    /**
     * Starts empty, but getString or setSuffix can make it null; onDraw then draws nothing.
     */
    private String suffix = "";
    private Paint suffixPaint;

    public WDSuffixEditText(Context context) {
        this(context, null);
    }

    public WDSuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        suffixPaint = new Paint();
        initAttributes(context, attrs);
    }

    public WDSuffixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        suffixPaint = new Paint();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuffixEditText);

        // Each attribute is applied only when present; otherwise the Paint keeps its own default
        // color and size.
        if (typedArray.hasValue(R.styleable.SuffixEditText_suffix_text)) {
            suffix = typedArray.getString(R.styleable.SuffixEditText_suffix_text);
        }

        if (typedArray.hasValue(R.styleable.SuffixEditText_suffix_text_color)) {
            suffixPaint.setColor(typedArray.getColor(R.styleable.SuffixEditText_suffix_text_color,
                    ResourceUtils.getColor(R.color.color_494C5B)));
        }

        if (typedArray.hasValue(R.styleable.SuffixEditText_suffix_text_size)) {
            suffixPaint.setTextSize(typedArray.getDimension(R.styleable.SuffixEditText_suffix_text_size,
                    ResourceUtils.getDimensionPixelSize(R.dimen.font_14)));
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The suffix is hidden while the field is empty, so the hint is not followed by a stray
        // suffix.
        if (suffix != null && getText().length() > 0) {
            int base = getLineBounds(0, null);
            canvas.drawText(suffix,
                    getPaddingLeft() + getPaint().measureText(getText().toString()),
                    canvas.getClipBounds().top + base, suffixPaint);
        }
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;

        // The suffix is drawn only in onDraw, so a redraw is needed to show a new value.
        invalidate();
    }
}
