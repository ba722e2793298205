/*
 * Converts dp and sp sizes to whole pixels with the display metrics of the given context, where sp
 * also follows the user's font scale.
 */
package com.zenroza.centurion.tool;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp sizes to pixels for the context's display.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // The scaled value is rounded, so 3 dp at density 1.5 (4.5) gives 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
