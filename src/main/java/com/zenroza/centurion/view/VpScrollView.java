package com.zenroza.centurion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that holds a ViewPager: it takes over a gesture only when the finger moves more
 * vertically than horizontally, so sideways swipes reach the pager inside instead of being eaten
 * by the scroll.
 */
public class VpScrollView extends ScrollView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /** Set once a gesture has turned out to be sideways; cleared on the next ACTION_DOWN. */
    private boolean horizontalDrag;

    public VpScrollView(Context context) {
        this(context, null);
    }

    public VpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDrag = false;
                // The scroll view still records the down event for a later vertical drag.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
