/*
 * Cycles a list of one-line tips vertically using two stacked text views that take turns: one
 * slides up and out while the other, filled with the next tip, slides in from below. Each slide
 * waits 2 s and then runs for 1 s, and the end of the slide-in animation triggers the next swap,
 * so each tip shows for about 3 s. Each view's tag holds the list index of the tip it shows, and
 * onClick passes that index to the tip listener.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbelia.view.R;

import java.util.List;

/**
 * 首页公告上下滚动显示。
 */
public class WDTipView extends WDFrameLayout implements OnClickListener {
    /**
     * 当前显示的文本框
     */
    private TextView firstView;
    /**
     * 即将显示的文本框
     */
    private TextView secondView;
    /**
     * 显示的文本索引
     */
    private int tipIndex = 0;
    /**
     * 最后切换时间
     */
    private long lastSwitchTime;
    /**
     * 滑动隐藏动画
     */
    private Animation slideOutAnim;
    /**
     * 滑动显示动画
     */
    private Animation slideInAnim;
    /**
     * 普通文本Tip列表
     */
    private List<String> tipList;
    /**
     * Tip点击回调
     */
    private OnTipClickListener tipClickListener;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 样式
     */
    public WDTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        initAnimations();
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性集合
     * @param defStyleAttr 样式
     * @param defStyleRes  资源id
     */
    public WDTipView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        initAnimations();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public WDTipView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public WDTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        firstView = createTipView();
        firstView.setOnClickListener(this);
        secondView = createTipView();
        secondView.setOnClickListener(this);
        // secondView is added first, so firstView starts on top.
        addView(secondView);
        addView(firstView);
    }

    /**
     * 设置启用的普通Tip列表
     *
     * @param tipList 普通Tip列表
     */
    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
        // Resetting the index and filling firstView uses up tip 0, so the swap below fills
        // secondView with tip 1. A one-item list shows tip 0 in both views.
        tipIndex = 0;
        setTipText(firstView);
        swapTips();
    }

    /**
     * 字符串点击回调接口
     */
    public void setTipClickListener(OnTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        // Offsets are fractions of the view's own height. The slide-out goes from 0 to one height
        // up; the slide-in goes from one height below to 0.
        slideOutAnim = createSlideAnimation(0, -1);
        slideInAnim = createSlideAnimation(1, 0);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the end of the slide-in drives the loop. swapIfDue then starts the next
                // pair, so the cycle keeps running.
                swapIfDue();
            }
        });
    }

    /**
     * 切换Tip视图
     */
    private void swapTips() {
        // The parity of tipIndex picks which view takes the next tip, so the two views alternate
        // as the index grows.
        if (tipIndex % 2 == 0) {
            setTipText(firstView);
            secondView.startAnimation(slideOutAnim);
            firstView.startAnimation(slideInAnim);
            bringChildToFront(secondView);
        } else {
            setTipText(secondView);
            firstView.startAnimation(slideOutAnim);
            secondView.startAnimation(slideInAnim);
            bringChildToFront(firstView);
        }
    }

    /**
     * 切换Tip视图，到时间才切换
     */
    private void swapIfDue() {
        // lastSwitchTime starts at 0, so the first call always swaps. Later calls swap only if at
        // least 1 s has passed since the last swap, which the 3 s animation cycle satisfies.
        long now = System.currentTimeMillis();
        //动画时长为1s固定的
        int swapDelay = 1000;
        final long timeDiff = now - lastSwitchTime;
        if (timeDiff >= swapDelay) {
            lastSwitchTime = now;
            swapTips();
        }

    }

    /**
     * 设置Tip
     *
     * @param tipView 点击View
     */
    private void setTipText(TextView tipView) {
        // With no tips, the view keeps its text and tag, and the index does not move.
        if (isListEmpty(tipList)) {
            return;
        }
        String tip = nextTipText();
        // nextTipText has already advanced tipIndex, so tipIndex - 1 is the index just shown. For
        // example, with 3 tips the fourth call shows tip 0 and sets tag 0.
        tipView.setTag(((tipIndex - 1) % tipList.size()));
        // An empty tip string leaves the previous text in place, although the tag is still
        // updated.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
    }

    /**
     * 获取下一个Tip文本
     *
     * @return Tip文本
     */
    private String nextTipText() {
        if (isListEmpty(tipList)) {
            return null;
        }
        // Post-increment: reads at the current index, wrapped by the list size, then moves on.
        // Only setTipList resets tipIndex.
        return tipList.get((tipIndex++) % tipList.size());
    }

    /**
     * 列表是否为空
     *
     * @param list 检测的列表
     * @return true-列表为空
     */
    public static boolean isListEmpty(@SuppressWarnings("rawtypes") List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 创建Tip文本框
     *
     * @return Tip文本框
     */
    private TextView createTipView() {
        TextView tipText = new TextView(getContext());
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL);
        tipText.setLayoutParams(textParams);
        //设置文本纵向居中
        tipText.setGravity(Gravity.CENTER_VERTICAL);
        //设置显示区域为1行
        tipText.setLines(1);
        //设置超出部分在结尾显示省略号
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        tipText.setTextColor(getResources().getColor(R.color.color_FF666666));
        //设置文本大小
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return tipText;
    }

    /**
     * 创建滑动动画
     *
     * @param fromYDelta 从哪个Y坐标开始
     * @param toYDelta   到哪个Y坐标结束
     * @return 动画
     */
    private Animation createSlideAnimation(float fromYDelta, float toYDelta) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, toYDelta);
        //动画时长
        int duration = 1000;
        //动画开始到执行的延迟时间
        int startOffset = 2000;
        anim.setDuration(duration);
        // The 2 s start offset is how long each tip stays still before it slides.
        anim.setStartOffset(startOffset);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * 点击接口
     */
    public interface OnTipClickListener {
        /**
         * 点击tip
         *
         * @param index 索引
         */
        void onTipClick(int index);
    }

    @Override
    public void onClick(View v) {
        // Views get tags only after a non-empty list is set, so clicks before that are ignored.
        if (tipClickListener != null && v != null && v.getTag() != null) {
            tipClickListener.onTipClick((Integer) v.getTag());
        }
    }

}
