/*
 * Clips this FrameLayout's measured height to a fraction, called progress, of its natural height,
 * so content can be shown or hidden by moving that fraction between 0 and 1. The state field
 * records collapsed, collapsing, expanding or expanded. setExpandProgress updates progress and
 * state together, asks for a new layout and notifies the listener; setExpanded reaches it either
 * directly or through a ValueAnimator in animateTo. XML attributes and restored saved state set
 * the same two fields directly. onMeasure reads progress and parallax to shrink the height and
 * shift the children upward.
 */
package com.lorbelia.view.expandable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.lorbelia.view.R;

public class WDExpandableLayout extends FrameLayout {
    public static final int STATE_COLLAPSED     = 0;
    public static final int STATE_COLLAPSING    = 1;
    public static final int STATE_EXPANDING     = 2;
    public static final int STATE_EXPANDED      = 3;


    private int duration = 300;
    /**
     * Holds one of the STATE_ constants; its default of 0 is STATE_COLLAPSED.
     */
    private int state;

    /**
     * Fraction of the natural height that is shown: 0 is collapsed, 1 is expanded, and values in
     * between occur while animating or after an explicit setExpandProgress call.
     */
    private float progress;
    /**
     * Kept in [0, 1] by setParallax. It stays 0 when there are no XML attributes, so children are
     * not shifted in that case.
     */
    private float parallax;

    private Interpolator interpolator = new FastOutSlowInInterpolator();
    private ValueAnimator animator;

    private ExpandProgressListener listener;

    public WDExpandableLayout(Context context) {
        this(context, null);
    }

    public WDExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WDExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Runs only when attrs is given; without attrs the layout starts collapsed with a 300 ms
     * duration and no parallax.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WDExpandableLayout);
            try {
                duration = a.getInt(R.styleable.WDExpandableLayout_elDuration, 300);
                progress = a.getBoolean(R.styleable.WDExpandableLayout_elExpanded, false) ? 1f : 0f;
                parallax = a.getFloat(R.styleable.WDExpandableLayout_elParallax, 1f);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a getter throws.
                a.recycle();
            }
            state = progress == 0f ? STATE_COLLAPSED : STATE_EXPANDED;
            // Goes through setParallax so an XML value outside [0, 1] is clamped; for example, 1.5
            // becomes 1.
            setParallax(parallax);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        // Saves only the end points: a layout that is still expanding is saved as 1 and one that
        // is collapsing as 0, so a restore never lands mid-animation. This also overwrites the
        // live progress field.
        progress = isExpanded() ? 1f : 0f;
        bundle.putFloat("progress", progress);
        bundle.putParcelable("super_state", parcelable);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the Parcelable is the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        progress = bundle.getFloat("progress");
        // Any restored value other than exactly 1 becomes collapsed.
        this.state = (progress == 1f) ? STATE_EXPANDED : STATE_COLLAPSED;
        super.onRestoreInstanceState(bundle.getParcelable("super_state"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Hidden only when fully collapsed and the natural measured height is also 0.
        setVisibility(progress == 0f && height == 0 ? View.GONE : View.VISIBLE);

        // dif is the number of pixels cut off. Example: with height 200 and progress 0.25,
        // round(50) is 50, so dif is 150 and the final height is 50.
        int dif = height - Math.round(height * progress); //舍弃多余部分高度
        if (parallax > 0f) { //视差大于0则为内部元素添加视差效果
            // Moves the children up by part of the cut. With dif 150, parallax 1 shifts them by
            // 150, so their bottom edge sits at the visible bottom (200 - 150 = 50); parallax 0.5
            // shifts them by 75.
            float left = dif * parallax;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setTranslationY(-left);
            }
        }

        // height - dif equals round(height * progress).
        setMeasuredDimension(width, height - dif);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Cancelling makes ExpandAnimatorListener mark itself cancelled, so progress stays at its
        // current intermediate value and is not snapped to the target.
        if (animator != null) {
            animator.cancel();
        }
        super.onConfigurationChanged(newConfig);
    }

    public boolean isExpanded() {
        // A layout that is still expanding already counts as expanded.
        return state == STATE_EXPANDING || state == STATE_EXPANDED;
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // Compares against the direction of travel. setExpanded(true) while expanding does
        // nothing, while reversing in the middle starts a new animation from the current progress.
        if (expanded != isExpanded()) {
            // target progress: 1 = expanded, 0 = collapsed
            int expandState = expanded ? 1 : 0;
            if (animate) {
                animateTo(expandState);
            } else {
                // Jumps at once; the int target becomes the float 0 or 1.
                setExpandProgress(expandState);
            }
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Does nothing when the value is unchanged, so there is no layout pass and no listener call.
     * The state is chosen as follows: 0 gives collapsed, 1 gives expanded, and any other value
     * gives a direction based on the previous value (0.4 to 0.3 is collapsing). The input is not
     * clamped.
     */
    public void setExpandProgress(float progress) {
        if (this.progress != progress) {
            float dif = progress - this.progress;
            if (progress == 0f) {
                this.state = STATE_COLLAPSED;
            } else if (progress == 1f) {
                this.state = STATE_EXPANDED;
            } else if (dif < 0f){
                this.state = STATE_COLLAPSING;
            } else if (dif > 0f){
                this.state = STATE_EXPANDING;
            }
            setVisibility(this.state == STATE_COLLAPSED ? View.GONE : View.VISIBLE);

            this.progress = progress;
            // Makes onMeasure run again with the new progress.
            requestLayout(); //doLayout
            if (listener != null) {
                listener.onProgressChanged(this.progress, this.state);
            }
        }
    }

    public void setParallax(float parallax) {
        // Clamps the value; for example, -0.2 becomes 0 and 2 becomes 1.
        this.parallax = Math.min(1f, Math.max(0, parallax));
    }

    public void setListener(ExpandProgressListener listener) {
        this.listener = listener;
    }

    /**
     * One instance per animation, holding that animation's target of 0 or 1.
     */
    private class ExpandAnimatorListener implements Animator.AnimatorListener {
        private int expandState;
        private boolean cancelled;

        private ExpandAnimatorListener(int expandState) {
            this.expandState = expandState;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            state = expandState == 0 ? STATE_COLLAPSING : STATE_EXPANDING;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // state is set first because the last animated frame may already have made progress
            // equal the target, in which case setExpandProgress would return without updating the
            // state.
            if (!cancelled) {
                state = expandState == 0 ? STATE_COLLAPSED : STATE_EXPANDED;
                setExpandProgress(expandState);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // ValueAnimator calls onAnimationCancel before onAnimationEnd, so this flag stops the
            // end handler from snapping a cancelled animation to its target.
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }

    /**
     * Starts from the current progress so that a reversal continues smoothly. The previous
     * animator is cancelled first so that two animators never write progress at the same time.
     */
    private void animateTo(final int expandState) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(progress, expandState);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame goes through setExpandProgress, which updates the state, requests a
                // layout and notifies the listener.
                setExpandProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new ExpandAnimatorListener(expandState));
        animator.start();
    }

    /**
     * Receives the new progress and the STATE_ constant derived from it.
     */
    public interface ExpandProgressListener {
        void onProgressChanged(float progress, int state);
    }
}
