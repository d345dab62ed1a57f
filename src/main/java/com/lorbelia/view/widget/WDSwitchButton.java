/*
 * Draws an on/off switch from four scaled bitmaps and drives it by taps, drags and a frame-stepped
 * slide. While dragging, touch handling moves thumbPosition directly. On release, a short tap goes
 * through performClick and a drag goes to startSlide, toward the side the thumb passed. The slide
 * advances every 16 ms through the private handler until the thumb reaches an end; then setChecked
 * is posted, which snaps the thumb, swaps the background and notifies the listener. The widget
 * starts checked and sizes itself to the background bitmap.
 */
package com.lorbelia.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.lorbelia.view.R;

/**
 * 定制开关按钮。
 */
@SuppressLint("HandlerLeak")
public class WDSwitchButton extends AppCompatCheckBox {
    //开关按钮开背景图
    private Bitmap onBackground;
    //开关按钮关背景图
    private Bitmap offBackground;
    //普通拇指
    private Bitmap thumbNormal;
    //按下拇指
    private Bitmap thumbPressed;
    //开关按钮背景图
    private Bitmap backgroundBitmap;
    //拇指
    private Bitmap thumbBitmap;
    //宽度
    private float switchWidth;
    //高度
    private float switchHeight;
    //拇指宽度
    private float thumbWidth;
    //拇指关闭位置
    private float offPosition;
    //拇指打开位置
    private float onPosition;
    //拇指位置
    private float thumbPosition;
    //是否打开
    private boolean checked;
    //向监听器指派更改
    private boolean notifying;
    //拖动结束后是否打开
    private boolean dragChecked;
    //定义基本绘图对象
    private Paint paint;
    //表示一个二维浮点型矩形的封装。
    private RectF bounds;
    //按下时X的坐标
    private float downX;
    //按下时Y的坐标
    private float downY;
    //开关按钮透明度
    private int alpha;
    //不透明255
    private final int opaqueAlpha = 255;
    //动画
    private boolean animating;
    //动画开始位置
    private float animPosition;
    //动画运动速度
    private float animSpeed;
    //动画速度
    private float animDistance;
    //动画默认速度
    private final float animDistanceDp = 350;
    //按下时拇指位置
    private float pressStartPosition;
    //位置监听器
    private OnCheckedChangeListener onCheckedChangeListener;
    //我们的辅助监听器
    private OnCheckedChangeListener secondaryListener;
    //单击间隔
    private int pressTimeout;
    //单击误差
    private int touchSlop;
    //单击
    private ClickRunnable clickRunnable;

    //处理类
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs the Runnable carried by a message whose what is 1000; postDelayedFrame schedules
        // each animation step this way. Other messages and a null obj are ignored.
        public void handleMessage(
                android.os.Message msg) {

            switch (msg.what) {

                case 1000:
                    if (msg.obj != null) {
                        Runnable r = ((Runnable) msg.obj);
                        r.run();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };


    /**
     * 自定义开关按钮
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr style
     */
    public WDSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alpha = opaqueAlpha;
        // The switch starts on. This must come before initView, which picks the first background
        // and thumb position from it.
        checked = true;
        initView(context, attrs);
    }

    /**
     * 自定义开关按钮
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public WDSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    /**
     * 自定义开关按钮
     *
     * @param context 上下文
     */
    public WDSwitchButton(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initView(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        Resources resources = context.getResources();
        // 这里的宽高单位都使用px
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.switch_button_width), getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.switch_button_height), getResources().getDisplayMetrics());
        // To count as a click in onTouchEvent, a gesture must end within the pressed-state
        // duration plus the tap timeout and move less than touchSlop.
        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        onBackground = BitmapFactory.decodeResource(resources, R.mipmap.switch_btn_bg_blue);
        offBackground = BitmapFactory.decodeResource(resources, R.mipmap.switch_btn_bg_white);
        thumbNormal = BitmapFactory.decodeResource(resources, R.mipmap.switch_btn_normal);
        thumbPressed = BitmapFactory.decodeResource(resources, R.mipmap.switch_btn_pressed);
        onBackground = Bitmap.createScaledBitmap(onBackground, width, height, true);
        offBackground = Bitmap.createScaledBitmap(offBackground, width, height, true);
        // Thumbs are scaled to a height-by-height square, so onPosition is width minus height. For
        // a 100×40 px switch, the thumb travels from 0 to 60.
        thumbNormal = Bitmap.createScaledBitmap(thumbNormal, height, height, true);
        thumbPressed = Bitmap.createScaledBitmap(thumbPressed, height, height, true);
        thumbBitmap = thumbNormal;
        backgroundBitmap = checked ? onBackground : offBackground;
        switchWidth = onBackground.getWidth();
        switchHeight = onBackground.getHeight();
        thumbWidth = thumbNormal.getWidth();
        offPosition = 0;
        onPosition = switchWidth - thumbWidth;
        thumbPosition = checked ? onPosition : offPosition;
        // Slide speed in pixels per second: 350 dp rounded to whole pixels, for example 700 at
        // density 2.
        animDistance = (int) (resources.getDisplayMetrics().density * animDistanceDp + 0.5f);
        bounds = new RectF(0, 0, switchWidth, switchHeight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled switch is drawn at alpha 85 (255 / 3) through the layer in onDraw.
        alpha = enabled ? opaqueAlpha : (opaqueAlpha / 3);
        super.setEnabled(enabled);
    }

    /**
     * 判断选择状态
     *
     * @return 是否选择
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 切换
     */
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * 设置默认延迟
     *
     * @param checked 是否已经选择
     */
    private void setCheckedDelayed(final boolean checked) {
        // setChecked runs 10 ms later from the view's queue, not inside the animation step.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setChecked(checked);
            }
        }, 10L);
    }

    /**
     * 设置选择状态
     *
     * @param checked 是否已经选择
     */
    public void setChecked(boolean checked) {
        // Only a real change does any work, so repeated calls with the same value neither redraw
        // nor notify.
        if (this.checked != checked) {
            this.checked = checked;
            thumbPosition = checked ? onPosition : offPosition;
            backgroundBitmap = checked ? onBackground : offBackground;
            invalidate();
            // notifying blocks re-entry. If a listener calls setChecked, the nested call updates
            // state and redraws but does not notify again.
            if (!notifying) {
                notifying = true;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, this.checked);
                }
                if (secondaryListener != null) {
                    secondaryListener.onCheckedChanged(this, this.checked);
                }
                notifying = false;
            }
        }
    }

    /**
     * 设置选择状态监听器
     *
     * @param listener 监听器
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Stores the listener in this class's own field, which setChecked calls; the superclass
        // listener is not set here.
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float eventX = event.getX();
        float eventY = event.getY();
        float deltaX = Math.abs(eventX - downX);
        float deltaY = Math.abs(eventY - downY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from intercepting the rest of the gesture, so
                // horizontal drags reach this view.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downX = eventX;
                downY = eventY;
                thumbBitmap = thumbPressed;
                // Drags are measured from the thumb's rest position for the current state, not
                // from where the finger landed.
                pressStartPosition = checked ? onPosition : offPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                long deltaTime = event.getEventTime() - event.getDownTime();
                // Follows the finger's horizontal offset, clamped to the track. For example, from
                // rest at 0 with the finger moved 80 px on a 60 px track, the thumb stops at 60.
                thumbPosition = pressStartPosition + event.getX() - downX;
                if (thumbPosition >= onPosition) {
                    thumbPosition = onPosition;
                }
                if (thumbPosition <= offPosition) {
                    thumbPosition = offPosition;
                }
                // The drag counts as on once the thumb's centre passes the track's centre. For
                // width 100 and thumb 40, the threshold is 30.
                dragChecked = thumbPosition > ((switchWidth / 2) - (thumbWidth / 2));
                break;
            case MotionEvent.ACTION_UP:
                thumbBitmap = thumbNormal;
                deltaTime = event.getEventTime() - event.getDownTime();
                // Small, quick gestures count as taps; deltaX and deltaY are measured from the
                // ACTION_DOWN point.
                if (deltaY < touchSlop && deltaX < touchSlop && deltaTime < pressTimeout) {
                    if (clickRunnable == null) {
                        clickRunnable = new ClickRunnable();
                    }

                    // The click runs through the message queue. If post returns false,
                    // performClick runs at once instead.
                    if (!post(clickRunnable)) {
                        performClick();
                    }
                } else {
                    // Any other gesture ends as a slide toward the side decided in ACTION_MOVE.
                    // dragChecked keeps its previous value if no move occurred.
                    startSlide(dragChecked);
                }
                break;
        }
        invalidate();
        // Returning false on ACTION_DOWN while disabled declines the gesture, so its MOVE and UP
        // events do not arrive here.
        return isEnabled();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean performClick() {
        // Slides toward the opposite state rather than toggling at once, and does not call the
        // superclass, so the state changes only when the slide ends.
        startSlide(!checked);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawBitmap(thumbBitmap, thumbPosition, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always takes the background bitmap's size.
        setMeasuredDimension((int) switchWidth, (int) switchHeight);
    }

    /**
     * 实现动画
     *
     * @param checked 是否被选择
     */
    private void startSlide(boolean checked) {
        animating = true;
        // The sign of the speed picks the direction. The slide starts from wherever the thumb is
        // now, including mid-drag.
        animSpeed = checked ? animDistance : -animDistance;
        //动画开始位置
        animPosition = thumbPosition;
        // The first step runs immediately; SlideRunnable queues each later step 16 ms apart.
        new SlideRunnable().run();
    }

    /**
     * 停止动画
     */
    private void stopSlide() {
        animating = false;
    }

    /**
     * 最佳预估值(16毫秒)
     */
    private void stepSlide() {
        // Moves one 16 ms frame's worth of distance. At 700 px/s that is 11.2 px per step, so a 60
        // px track takes six steps.
        animPosition += animSpeed * 16f / 1000f;
        // On reaching either end, it stops the loop, pins the thumb there and schedules the
        // matching setChecked.
        if (animPosition <= offPosition) {
            stopSlide();
            animPosition = offPosition;
            setCheckedDelayed(false);
        } else if (animPosition >= onPosition) {
            stopSlide();
            animPosition = onPosition;
            setCheckedDelayed(true);
        }
        thumbPosition = animPosition;
        invalidate();
    }

    /**
     * 最佳预估值(16毫秒)
     */
    public void postDelayedFrame(Runnable r) {
        Message mag = new Message();
        mag.what = 1000;
        mag.obj = r;
        handler.sendMessageDelayed(mag, 16);
    }

    /**
     * 实现动画
     */
    private final class SlideRunnable implements Runnable {
        @Override
        public void run() {
            // Rescheduling ends once stopSlide clears animating, after the step that reached an
            // end.
            if (animating) {
                stepSlide();
                postDelayedFrame(this);
            }
        }
    }

    /**
     * 实现单击事件
     */
    private class ClickRunnable implements Runnable {

        @Override
        public void run() {
            performClick();
        }
    }
}
