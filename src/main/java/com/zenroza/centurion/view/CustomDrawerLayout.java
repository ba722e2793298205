package com.zenroza.centurion.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A DrawerLayout that can sit in a parent which measures it with wrap_content or UNSPECIFIED (a
 * fragment container, a scrolling parent): DrawerLayout itself throws unless both measure specs
 * are EXACTLY, so the given sizes are turned into exact ones before measuring.
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(toExact(widthMeasureSpec, getResources().getDisplayMetrics().widthPixels),
                toExact(heightMeasureSpec, getResources().getDisplayMetrics().heightPixels));
    }

    /**
     * Keeps the offered size; an UNSPECIFIED spec (no size offered) takes the screen size.
     */
    private static int toExact(int measureSpec, int fallback) {
        if (View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.EXACTLY) {
            return measureSpec;
        }
        int size = View.MeasureSpec.getSize(measureSpec);
        if (View.MeasureSpec.getMode(measureSpec) == View.MeasureSpec.UNSPECIFIED) {
            size = fallback;
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
