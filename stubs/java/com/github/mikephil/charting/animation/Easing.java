/* Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): easing curves for chart
 * animations. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves, named as in the library's 3.0 API.
 */
public class Easing {

    /**
     * The available curves.
     */
    public enum EasingOption {
        Linear, EaseInCubic
    }

    /**
     * The interpolator for an option: Linear keeps the time, EaseInCubic starts slowly (t cubed).
     */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        if (easing == EasingOption.EaseInCubic) {
            return new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input * input * input;
                }
            };
        }
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        };
    }
}
