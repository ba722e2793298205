/* Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib, not served): a FrameLayout that takes over
 * an activity's window content; a drag that starts at an enabled screen edge slides the content away
 * and finishes the activity. Unlike the library it does not make the window translucent, so the area
 * uncovered during the slide shows the window background, not the activity below. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-to-close container; the activity attaches it with {@link #attachToActivity}.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Swipe from the left edge. */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /** Share of the width the content must be dragged past for a release to close the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private int mEdgeFlags = EDGE_LEFT;
    private int mEdgeSize;
    private boolean mEnable = true;
    private boolean mDownAtEdge;
    private boolean mClosing;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Which screen edges start a swipe (only {@link #EDGE_LEFT} is handled).
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    /**
     * Width in pixels of the edge zone where a swipe may start.
     */
    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    /**
     * Turns swipe-to-close on or off.
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the activity's window content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownAtEdge = (mEdgeFlags & EDGE_LEFT) != 0 && event.getX() <= mEdgeSize;
        }
        if (!mDownAtEdge) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || !mDownAtEdge) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return mEnable && mDownAtEdge && child == mContentView;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            mClosing = xvel > mDragHelper.getMinVelocity()
                    || (xvel >= 0 && releasedChild.getLeft() > width * SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(mClosing ? width : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (mClosing && left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
