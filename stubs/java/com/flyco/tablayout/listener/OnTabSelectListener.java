/* Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout, not served for android.support): told when a
 * tab is tapped. */
package com.flyco.tablayout.listener;

/**
 * Receives tab taps of SlidingTabLayout and SegmentTabLayout.
 */
public interface OnTabSelectListener {

    /**
     * A tab other than the current one was tapped and is now current.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
