package com.zenroza.centurion.tool;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations: cross-fading two layouts, scaling a view, turning a fold arrow.
 */
public class AnimUtil {

    /**
     * Fades {@code from} out and hides it (GONE), then shows {@code to} and fades it in; each
     * half takes {@code duration} ms.
     */
    public static void switchView(final View from, final View to, final long duration) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                from.setVisibility(View.GONE);
                to.setVisibility(View.VISIBLE);
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(duration);
                to.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        from.startAnimation(fadeOut);
    }

    /**
     * Scales the view about its centre from one factor to another and keeps the end scale.
     *
     * @param listener told of the animation's start and end; may be null
     */
    public static void scaleView(View view, float from, float to, long duration, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    /**
     * Turns a fold arrow from 0 to 180 degrees about its centre (the content opened) and
     * keeps it there.
     */
    public static void rotateExpand(View view, long duration, int repeatCount, int repeatMode) {
        rotate(view, 0f, 180f, duration, repeatCount, repeatMode);
    }

    /**
     * Turns a fold arrow back from 180 to 0 degrees (the content closed).
     */
    public static void rotateCollapse(View view, long duration, int repeatCount, int repeatMode) {
        rotate(view, 180f, 0f, duration, repeatCount, repeatMode);
    }

    private static void rotate(View view, float fromDegrees, float toDegrees, long duration, int repeatCount, int repeatMode) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(repeatMode);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Animates added and removed rows, without the flash of a changed row.
     */
    public static void applyItemAnimator(RecyclerView recyclerView) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
    }
}
