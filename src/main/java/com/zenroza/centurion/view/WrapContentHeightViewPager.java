package com.zenroza.centurion.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A ViewPager inside a scrolling page whose height is the height of the page on show, so a short
 * page leaves no gap and a long one is not cut. Each page hands its root view over with
 * {@link #putPageView(View, int)} once its content is loaded; the pager re-measures whenever the
 * shown page or its content changes. Until the shown page has handed over its view, the pager is
 * as tall as its tallest child.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();
    private int currentPosition;

    public WrapContentHeightViewPager(Context context) {
        this(context, null);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swipes and setCurrentItem change the page without the callers' help.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
            }
        });
    }

    /**
     * Registers (again) the root view of the page at position, after its content changed; the
     * pager re-measures if that page is on show. A null view is ignored.
     */
    public void putPageView(View view, int position) {
        if (view == null) {
            return;
        }
        pageViews.put(position, view);
        if (position == currentPosition) {
            requestLayout();
        }
    }

    /**
     * Takes the height of the page at position from now on.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width),
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int height = 0;
        View page = pageViews.get(currentPosition);
        if (page != null) {
            page.measure(childWidthSpec, childHeightSpec);
            height = page.getMeasuredHeight();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, childHeightSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
