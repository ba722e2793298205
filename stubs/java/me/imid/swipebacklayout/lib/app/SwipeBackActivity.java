/* Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout.lib.app, not served): an
 * AppCompatActivity whose window content sits in a SwipeBackLayout, so a swipe from the left edge
 * closes it. */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Activity base with swipe-to-close.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout().attachToActivity(this);
    }

    /**
     * This activity's swipe layout (made on first use).
     */
    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    /**
     * Turns swipe-to-close on or off for this activity.
     */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
