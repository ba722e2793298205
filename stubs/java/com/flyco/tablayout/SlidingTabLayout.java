/* Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout, not served for android.support): a scrolling
 * strip of text tabs bound to an android.support ViewPager, with an underline that follows the
 * pager. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * One TextView tab per pager page, titled by the adapter's page titles. Tapping a tab moves the
 * pager there (and tells the listener); swiping the pager moves the current tab and the underline.
 * Tabs share the width when they fit and scroll when they do not.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = 0xFF333333;
    private static final int TEXT_UNSELECT_COLOR = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(TEXT_SELECT_COLOR);
    }

    /**
     * Binds the tabs to the pager: one tab per page, titled by getPageTitle.
     *
     * @throws IllegalStateException when the pager or its adapter is null
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = dp(12);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * The current tab (the pager's current page).
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Makes the tab current by moving the pager to it.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Draws the underline below the current tab, sliding toward the next while the pager scrolls.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0f) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        float inset = (right - left) / 4f;
        int height = dp(2);
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), mIndicatorPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
