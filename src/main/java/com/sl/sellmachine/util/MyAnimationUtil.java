/*
 * Slides a view horizontally by whole widths of itself. Each public method picks start and end
 * offsets and the final visibility for one shared helper.
 */
package com.sl.sellmachine.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 面板左右滑入滑出；可见性立即改变，动画只负责过渡
 */
public class MyAnimationUtil {

    /**
     * Uses a 350 ms default duration.
     */
    public static void animationLeftOut(View view) {
        animationLeftOut(view, 350);
    }

    public static void animationLeftOut(View view, int duration) {
        slide(view, 0, -1, duration, View.GONE);
    }

    public static void animationRightIn(View view, int duration) {
        slide(view, 1, 0, duration, View.VISIBLE);
    }

    public static void animationLeftIn(View view, int duration) {
        slide(view, -1, 0, duration, View.VISIBLE);
    }

    public static void animationRightOut(View view, int duration) {
        slide(view, 0, 1, duration, View.GONE);
    }

    /**
     * fromX and toX are fractions of the view's own width, so -1 is one width to the left and 1
     * one width to the right, while Y stays 0. Visibility changes before the animation starts
     * rather than when it ends.
     */
    private static void slide(View view, float fromX, float toX, int duration, int visibility) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
