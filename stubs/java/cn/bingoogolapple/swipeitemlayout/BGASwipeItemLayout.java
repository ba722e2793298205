/* Stand-in for BGASwipeItemLayout (cn.bingoogolapple.swipeitemlayout, not served): a row layout with two
 * children, the first the menu ("bottom") view, pinned to the right edge, and the second the content
 * ("top") view, which the user drags left to reveal the menu. Written on the support library's
 * ViewDragHelper; reads no XML attributes. */
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Swipe-to-reveal row: drag the content left to open the menu, right (or {@link #closeWithAnim}) to
 * close it. The delegate hears when a row starts opening, is opened and is closed.
 */
public class BGASwipeItemLayout extends RelativeLayout {

    private static final int STATUS_CLOSED = 0;
    private static final int STATUS_OPENED = 1;
    private static final int STATUS_MOVING = 2;

    private final ViewDragHelper mDragHelper;
    private View mBottomView;
    private View mTopView;
    private int mTopLeft;
    private int mStatus = STATUS_CLOSED;
    private boolean mSwipeAble = true;
    private BGASwipeItemLayoutDelegate mDelegate;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("BGASwipeItemLayout needs two children: the menu, then the content");
        }
        mBottomView = getChildAt(0);
        mTopView = getChildAt(1);
    }

    /**
     * Whether the row may be swiped open.
     */
    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Slides the content back over the menu; the delegate hears onBGASwipeItemLayoutClosed when it
     * has arrived.
     */
    public void closeWithAnim() {
        if (mTopView == null || mTopView.getLeft() == getPaddingLeft()) {
            return;
        }
        if (mDragHelper.smoothSlideViewTo(mTopView, getPaddingLeft(), mTopView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int getMenuWidth() {
        return mBottomView == null ? 0 : mBottomView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mTopView == null) {
            return;
        }
        int width = r - l;
        int top = getPaddingTop();
        int menuWidth = getMenuWidth();
        mBottomView.layout(width - getPaddingRight() - menuWidth, top,
                width - getPaddingRight(), top + mBottomView.getMeasuredHeight());
        if (mStatus == STATUS_OPENED) {
            mTopLeft = getPaddingLeft() - menuWidth;
        } else if (mStatus == STATUS_CLOSED) {
            mTopLeft = getPaddingLeft();
        }
        mTopView.layout(mTopLeft, top, mTopLeft + mTopView.getMeasuredWidth(),
                top + mTopView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeAble) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeAble) {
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

    private void dispatchSettled() {
        int left = mTopView.getLeft();
        if (left == getPaddingLeft()) {
            if (mStatus != STATUS_CLOSED) {
                mStatus = STATUS_CLOSED;
                if (mDelegate != null) {
                    mDelegate.onBGASwipeItemLayoutClosed(this);
                }
            }
        } else if (left == getPaddingLeft() - getMenuWidth()) {
            if (mStatus != STATUS_OPENED) {
                mStatus = STATUS_OPENED;
                if (mDelegate != null) {
                    mDelegate.onBGASwipeItemLayoutOpened(this);
                }
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return mSwipeAble && child == mTopView;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            // Keep the list from scrolling while the row is dragged sideways.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getMenuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The drag is clamped to leftward travel only, between closed and exactly one menu
            // width open; the library's layout can also be set through its bga_sil_swipeDirection
            // attribute to swipe right, which this stub cannot do.
            int min = getPaddingLeft() - getMenuWidth();
            return Math.max(min, Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mTopLeft = left;
            if (mStatus == STATUS_CLOSED && left != getPaddingLeft()) {
                mStatus = STATUS_MOVING;
                if (mDelegate != null) {
                    mDelegate.onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout.this);
                }
            } else if (mStatus == STATUS_OPENED && left != getPaddingLeft() - getMenuWidth()) {
                mStatus = STATUS_MOVING;
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int menuWidth = getMenuWidth();
            int openLeft = getPaddingLeft() - menuWidth;
            boolean open = xvel < -mDragHelper.getMinVelocity()
                    || (xvel <= mDragHelper.getMinVelocity() && releasedChild.getLeft() < getPaddingLeft() - menuWidth / 2);
            mDragHelper.settleCapturedViewAt(open ? openLeft : getPaddingLeft(), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mTopView != null) {
                dispatchSettled();
            }
        }
    }

    /**
     * Hears a row's swipe state.
     */
    public interface BGASwipeItemLayoutDelegate {

        /** The row has slid fully open. */
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        /** The row has slid fully closed. */
        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        /** The row has started to open from closed. */
        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
