/*
 * Draws each String item of a horizontal picker built on ScrollPickerView as a stroked circle with
 * the text centred in its cell. The circle's size and the text's size and colour are set by the
 * item's slot relative to the selection (-1, 0 or 1; any other value counts as far away) and by
 * the scroll offset. The constructor reads XML attributes, and onSizeChanged fixes the circle's
 * vertical extent. drawItem then sets the horizontal extent, size and colour for each item on one
 * shared set of paints and rects. Because of that shared state, items must be drawn one after
 * another.
 */
package com.lorbelia.view.HorizontalPickView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.lorbelia.view.R;

import java.util.List;

/**
 * desc: 横向滑动选择器
 */
public class WDHorizontalPickView extends ScrollPickerView<String> {

    //注释见布局属性定义处 字体最小值
    private int minTextSize = 16;
    //注释见布局属性定义处 字体最大值
    private int maxTextSize = 24;
    //注释见布局属性定义处 选中颜色
    private int selectColor = getResources().getColor(R.color.color_FF9600);
    //注释见布局属性定义处 默认颜色，尚未选中颜色
    private int normalColor = getResources().getColor(R.color.color_999999);
    //注释见布局属性定义处 一行最大宽度
    private int maxLineWidth = -1;
    //注释见布局属性定义处 对齐方式
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    //注释见布局属性定义处 最小滑块大小比例
    private float minScale = 0.6f;
    //注释见布局属性定义处 最大滑块大小
    private float maxScale = 1.0f;
    /**
     * Shared by all items; drawItem resets its size and colour each time, so a value never carries
     * over from the previous item.
     */
    private TextPaint textPaint;
    /**
     * Outline paint for the indicator circle; its colour is switched between selectColor and
     * normalColor per item, with no blending.
     */
    private TextPaint strokePaint;
    private Rect bounds;
    /**
     * Top and bottom come from onSizeChanged; left and right are rewritten on every drawIndicator
     * call.
     */
    private Rect indicatorRect;
    /**
     * Working copy of indicatorRect that scaleRect shrinks, so indicatorRect itself is never
     * scaled.
     */
    private Rect scaledRect;
    /**
     * Set in onSizeChanged; drawItem and drawIndicator declare locals of the same name holding
     * getItemSize() instead.
     */
    private int viewWidth;
    private int viewHeight;

    public WDHorizontalPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDHorizontalPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);

        strokePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.BLACK);

        bounds = new Rect();
        indicatorRect = new Rect();
        scaledRect = new Rect();
        // Runs after the defaults and the rects are set up, so any attribute missing from XML
        // keeps the field's initial value.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // With no attrs, as in code-built views, every field keeps its default; dimension
            // defaults such as 16 and 24 are then raw pixels.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WDHorizontalPickView);
            minTextSize = ta.getDimensionPixelSize(R.styleable.WDHorizontalPickView_min_text_size, minTextSize);
            maxTextSize = ta.getDimensionPixelSize(R.styleable.WDHorizontalPickView_max_text_size, maxTextSize);
            selectColor = ta.getColor(R.styleable.WDHorizontalPickView_select_color, selectColor);
            normalColor = ta.getColor(R.styleable.WDHorizontalPickView_normal_color, normalColor);
            maxLineWidth = ta.getDimensionPixelSize(R.styleable.WDHorizontalPickView_max_line_width, maxLineWidth);
            // Attribute value 2 gives ALIGN_NORMAL and 3 gives ALIGN_OPPOSITE; 1, the default, and
            // any other value give ALIGN_CENTER.
            int align = ta.getInt(R.styleable.WDHorizontalPickView_alignment, 1);
            if (2 == align) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (3 == align) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            minScale = ta.getFloat(R.styleable.WDHorizontalPickView_min_scale, minScale);
            maxScale = ta.getFloat(R.styleable.WDHorizontalPickView_max_scale, maxScale);
            ta.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // The circle fits the smaller of view height and item width, and it is centred vertically
        // with integer division. For example, height 80 and item width 60 give size 60, top 10 and
        // bottom 70.
        int indicatorSize = Math.min(viewHeight, getItemWidth());//获取滑块大小
        indicatorRect.top = viewHeight / 2 - indicatorSize / 2;
        indicatorRect.bottom = viewHeight / 2 + indicatorSize / 2;
    }

    @Override
    public void drawItem(Canvas canvas, List<String> datas, int pos, int itemRecyclerPosition, float offsetPixel, float drawStartX) {
        // Drawn first so the text is painted over the circle.
        drawIndicator(canvas, null, pos, itemRecyclerPosition, offsetPixel, drawStartX);
        String item = datas.get(pos);

        final CharSequence source = item;
        TextPaint paint = textPaint;
        int viewWidth = getItemSize();//绘制大小
        // Slot -1 grows only when the offset is positive, slot 1 only when it is negative, and
        // slot 0 shrinks as |offset| rises. With sizes 16 and 24, item size 100 and offset 25 at
        // slot 0, the size is 16 + 8*75/100 = 22.
        if (itemRecyclerPosition == -1) {
            if (offsetPixel < 0) {
                paint.setTextSize(minTextSize);
            } else {
                paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * offsetPixel / viewWidth);
            }
        } else if (itemRecyclerPosition == 0) {
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * (viewWidth - Math.abs(offsetPixel)) / viewWidth);
        } else if (itemRecyclerPosition == 1) {
            if (offsetPixel > 0) {
                paint.setTextSize(minTextSize);
            } else {
                paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * -offsetPixel / viewWidth);
            }
        } else {
            paint.setTextSize(minTextSize);
        }

        // The text wraps at maxLineWidth when one is set, otherwise it keeps its natural width,
        // and uses the configured alignment; the block is then centred in the item cell.
        int layoutWidth = maxLineWidth < 0 ? (int) Math.ceil(Layout.getDesiredWidth(source, paint)) : maxLineWidth;
        // The text size must be set before this point, since the layout measures with the paint.
        // The colour is read only when draw runs, so it can be set afterwards.
        StaticLayout staticLayout = new StaticLayout(source, 0, source.length(), paint, layoutWidth, alignment
                , 1.0F, 0.0F, true, null, 0);//根据最大宽度控制显示布局

        float contentWidth = staticLayout.getWidth();//获取文字宽度
        float currX = (getItemWidth() - contentWidth) / 2 + drawStartX;//绘制字符开始的X坐标位置
        float currY = (getItemHeight() - staticLayout.getHeight()) / 2;//绘制Y的坐标位置

        // Must run before staticLayout.draw, because the layout draws with textPaint's current
        // colour.
        updateTextColor(itemRecyclerPosition, viewWidth, offsetPixel);//根据滑动位置获取颜色，淡入淡出

        canvas.save();//保存画布
        canvas.translate(currX, currY);//移动到预定的位置
        staticLayout.draw(canvas);//绘制
        canvas.restore();//恢复画布
    }

    private void drawIndicator(Canvas canvas, Object datas, int index, int position, float offsetPixel, float drawStartX) {
        int viewWidth = getItemSize();
        if (position == 0) {
            strokePaint.setColor(selectColor);
        } else {
            strokePaint.setColor(normalColor);
        }

        int indicatorSize = (int) ((viewWidth - indicatorRect.height() * 1.0f / 0.0f * 0.0f) / 2);

        // The left and right edges are inset equally by indicatorSize from the cell that starts at
        // drawStartX.
        indicatorRect.left = (int) (indicatorSize + drawStartX);
        indicatorRect.right = (int) (viewWidth + drawStartX - indicatorSize);

        scaledRect.set(indicatorRect);
        scaleRect(scaledRect, position, viewWidth, offsetPixel);
        // The radius is half the scaled height, using integer division, so the horizontal insets
        // only move the centre.
        canvas.drawCircle(scaledRect.centerX(), scaledRect.centerY(), scaledRect.height() / 2, strokePaint);
    }

    /**
     * Shrinks rect in place about its centre by a factor between minScale and maxScale. Each float
     * inset is truncated to int by the compound assignment. For width 100 and factor 0.6, the
     * inset is (100-60)/2 = 20 per side.
     */
    private void scaleRect(Rect rect, int position, int viewSize, float offsetPixel) {
        // Both scales at 1 mean no scaling, so the rect stays at full size.
        if (minScale == 1f && maxScale == 1f) {
            return;
        }
        // When the two scales are equal, each item gets the same fixed minScale, whatever its slot
        // or offset.
        if (minScale == maxScale) {
            float horizontalOffset = (rect.width() - rect.width() * minScale) / 2f;
            float verticalOffset = (rect.height() - rect.height() * minScale) / 2f;
            rect.left += horizontalOffset;
            rect.right -= horizontalOffset;
            rect.top += verticalOffset;
            rect.bottom -= verticalOffset;
        } else {
            float horizontalOffset = 0f;
            float verticalOffset = 0f;
            if (position == -1 || position == 1) {
                // A neighbour moving away from the centre stays at minScale. Otherwise its factor
                // rises with |offset|/viewSize, reaching maxScale at one full item of travel.
                if (position == -1 && offsetPixel < 0 || position == 1 && offsetPixel > 0) {
                    horizontalOffset = (rect.width() - rect.width() * minScale) / 2f;
                    verticalOffset = (rect.height() - rect.height() * minScale) / 2f;
                } else {
                    float scale = Math.abs(offsetPixel) / viewSize;
                    horizontalOffset = (rect.width() - rect.width() * (minScale + scale * (maxScale - minScale))) / 2f;
                    verticalOffset = (rect.height() - rect.height() * (minScale + scale * (maxScale - minScale))) / 2f;
                }
            } else if (position == 0) {
                // At offset 0 the scale term is 1, giving maxScale; at |offset| = viewSize it
                // falls to minScale.
                float scale = (viewSize - Math.abs(offsetPixel)) / viewSize;
                horizontalOffset = (rect.width() - rect.width() * (minScale + scale * (maxScale - minScale))) / 2f;
                verticalOffset = (rect.height() - rect.height() * (minScale + scale * (maxScale - minScale))) / 2f;
            } else {
                horizontalOffset = (rect.width() - rect.width() * minScale) / 2f;
                verticalOffset = (rect.height() - rect.height() * minScale) / 2f;
            }
            rect.left += horizontalOffset;
            rect.right -= horizontalOffset;
            rect.top += verticalOffset;
            rect.bottom -= verticalOffset;
        }
    }

    /**
     * Blends from selectColor (ratio 0) towards normalColor (ratio 1), matching the size rules in
     * drawItem. Slot 0 at offset 0 is fully selectColor, and a neighbour one full item closer
     * reaches selectColor. Every other slot uses normalColor.
     */
    private void updateTextColor(int position, int viewWidth, float offsetPixel) {
        int color = normalColor;
        if (position == -1 || position == 1) {
            if (position == -1 && offsetPixel < 0 || position == 1 && offsetPixel > 0) {
                color = normalColor;
            } else {
                float scale = (viewWidth - Math.abs(offsetPixel)) / viewWidth;
                color = blendColor(selectColor, normalColor, scale);
            }
        } else if (position == 0) {
            float scale = Math.abs(offsetPixel) / viewWidth;
            color = blendColor(selectColor, normalColor, scale);
        }
        textPaint.setColor(color);
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        invalidate();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        invalidate();
    }

    public void setColor(int selectColor, int normalColor) {
        this.selectColor = selectColor;
        this.normalColor = normalColor;
        invalidate();
    }

    public void setTextSize(int minTextSize, int maxTextSize) {
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
        invalidate();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        invalidate();
    }

    public void setMaxLineWidth(int maxLineWidth) {
        // This setter takes effect from the next redraw, which it does not request itself.
        this.maxLineWidth = maxLineWidth;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * 从color1向color2线性过渡，ratio限制在[0,1]，0时为color1
     */
    public static int blendColor(int color1, int color2, float ratio) {
        // Clamps ratio to [0,1] with two negated comparisons. For example, -0.5 becomes 0 and 1.5
        // becomes 1.
        float ratio2 = 0f;
        if (!(ratio < 0)) {
            ratio2 = ratio;
        }
        float clamped = 1f;
        if (!(ratio2 > 1)) {
            clamped = ratio2;
        }
        // Each channel moves by its difference times clamped, rounded to an int. For example,
        // blending 0xFF000000 to 0xFFFFFFFF at 0.5 gives red = round(255*0.5 + 0) = 128.
        int a = Color.alpha(color2) - Color.alpha(color1);
        int r = Color.red(color2) - Color.red(color1);
        int g = Color.green(color2) - Color.green(color1);
        int b = Color.blue(color2) - Color.blue(color1);
        return Color.argb(Math.round(a * clamped + Color.alpha(color1)), Math.round(r * clamped + Color.red(color1)),
                Math.round(g * clamped + Color.green(color1)), Math.round(clamped * b + Color.blue(color1)));
    }

}
