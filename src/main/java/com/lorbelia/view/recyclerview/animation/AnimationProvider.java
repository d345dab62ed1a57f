/*
 * Supplies an array of animators to run on a given view.
 */
package com.lorbelia.view.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimationProvider {

    Animator[] getAnimators(View view);
}
