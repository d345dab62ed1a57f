/*
 * Draws the input as a row of getMaxLength() square boxes instead of plain text. Filled boxes show
 * a dot or the character, and the next empty box gets a highlighted border and a blinking cursor
 * while focused. onMeasure sizes the boxes from the available width and fixes the height to one
 * box plus padding. onDraw walks boxRect across the row and schedules a redraw every 500 ms.
 */
package com.lorbelia.mobile.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.misarel.safekb.R;
import com.lorbelia.framework.util.AppUtils;

/**
 * 密码输入框
 */
public class WDSixPasswordView extends WDPasswordView {

    public WDSixPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * initViews replaces this with 15dp in pixels.
     */
    private int boxSpacing = 10;
    private boolean masked = true;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density = 1;
    private RectF boxRect = new RectF();

    public void initViews(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.boxSpacing = (int) (15 * density);
        // The native cursor is hidden because onDraw draws its own.
        super.setCursorVisible(false);
        borderPaint.setStrokeWidth(1 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(1 * density);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setStrokeWidth(1 * density);
        textPaint.setTextSize(AppUtils.getContext().getResources().getDimension(R.dimen.text_font));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Switches between dots and characters, then redraws.
     */
    public void setNeedHide(boolean masked) {
        this.masked = masked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, normal measurement is used and boxRect keeps its earlier size,
        // which is zero before any sized pass.
        if(specModeWidth == MeasureSpec.UNSPECIFIED){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // Zero padding counts as 2px here and in onDraw, so the drawing lines up with the
            // measured size.
            int paddingLeft = getPaddingLeft() == 0 ? 2 : getPaddingLeft();
            int paddingRight = getPaddingRight() == 0 ? 2 : getPaddingRight();
            int paddingTop = getPaddingTop() == 0 ? 2 : getPaddingTop();
            int paddingBottom = getPaddingBottom() == 0 ? 2 : getPaddingBottom();

            //按宽度均分出 getMaxLength() 个正方形输入格
            int recWidth = (specSizeWidth - paddingLeft - paddingRight - (getMaxLength() - 1) * boxSpacing) / getMaxLength();
            // Box side = (width - paddings - gaps) / count; e.g. width 720, paddings 2 and 2, six
            // boxes and spacing 45 give (720 - 4 - 225) / 6 = 81. getMaxLength() must be above
            // zero.
            boxRect.set(0, 0, recWidth, recWidth);

            int specSizeHeightSpec = MeasureSpec.makeMeasureSpec(specSizeWidth, MeasureSpec.EXACTLY);
            // The height becomes paddingTop + side + paddingBottom, e.g. 2 + 81 + 2 = 85.
            int specSizeHeightHeightSpec = MeasureSpec.makeMeasureSpec(paddingTop + (int)boxRect.height() + paddingBottom, MeasureSpec.EXACTLY);
            super.onMeasure (specSizeHeightSpec, specSizeHeightHeightSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.setBackgroundColor(0xffffff);//透明背景
        // True during the second half of each elapsed second; with the 500 ms redraw below, this
        // makes the cursor blink.
        final boolean flash = SystemClock.elapsedRealtime() % 1000 > 500;
        boolean showCursor = super.isFocused();
        int inputCount = super.length();

        // chars is indexed only for boxes below inputCount, so it needs at least that many
        // characters.
        char[] chars = getPassword().toCharArray();

        int paddingLeft = getPaddingLeft() == 0 ? 2 : getPaddingLeft();
        int paddingTop = getPaddingTop() == 0 ? 2 : getPaddingTop();


        // Reset to the first box on each pass, since the loop shifts boxRect right.
        boxRect.offsetTo(paddingLeft, paddingTop);

        for (int i = 0; i < getMaxLength(); i++) {
            //Border
            borderPaint.setColor(i == inputCount && showCursor ? 0xff5893d6 : 0xffcccccc);//当前输入位置高亮显示
            canvas.drawRoundRect(boxRect, 15.0F, 15.0F, borderPaint);

            //Digital
            if (i < inputCount) {
                fillPaint.setColor(0xff000000);

                if (masked) { //隐藏时绘制填充圆
                    // The dot radius is a sixth of the box height, e.g. 13.5 for an 81px box.
                    canvas.drawCircle(boxRect.centerX(), boxRect.centerY(), boxRect.height() / 6, fillPaint);
                } else { //否则展示字符
                    // Centered horizontally by measureText; the baseline sits a third of the font
                    // height below the center.
                    canvas.drawText(String.valueOf(chars[i]),
                            boxRect.centerX() - textPaint.measureText(String.valueOf(chars[i])) / 2,
                            boxRect.centerY() + (textPaint.descent() - textPaint.ascent()) / 3, textPaint);
                }
            } else if (i == inputCount && flash && showCursor) {
                fillPaint.setColor(0xff065eff);
                canvas.drawLine(boxRect.centerX(), boxRect.centerY() - boxRect.height() * 0.3f, boxRect.centerX(), boxRect.centerY() + boxRect.height() * 0.3f, fillPaint);
            }
            //下一个
            boxRect.offset(boxRect.width() + boxSpacing, 0);
        }
        // Every draw schedules the next one, keeping the blink going.
        super.postInvalidateDelayed(500);//延迟0.5秒刷新
    }

}
