/* Stand-in for czy1121's LoadingLayout (ezy.ui.layout, not served): a FrameLayout that shows either its
 * content (the child from the layout XML) or an empty page (image + text, built in code). Only the
 * states and setters the app calls are here. */
package ezy.ui.layout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Switches between the content and an empty page. Starts by showing the content.
 */
public class LoadingLayout extends FrameLayout {

    private View mContentView;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;
    private int mEmptyImage;
    private CharSequence mEmptyText = "";

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    /**
     * Shows the content and hides the empty page.
     */
    public void showContent() {
        if (mContentView != null) {
            mContentView.setVisibility(VISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
    }

    /**
     * Shows the empty page (image and text as last set) instead of the content.
     */
    public void showEmpty() {
        if (mEmptyView == null) {
            createEmptyView();
        }
        mEmptyView.setVisibility(VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(GONE);
        }
    }

    /**
     * Sets the empty page's text.
     */
    public LoadingLayout setEmptyText(String value) {
        mEmptyText = value == null ? "" : value;
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(mEmptyText);
        }
        return this;
    }

    /**
     * Sets the empty page's image.
     */
    public LoadingLayout setEmptyImage(@DrawableRes int id) {
        mEmptyImage = id;
        if (mEmptyImageView != null) {
            applyEmptyImage();
        }
        return this;
    }

    private void createEmptyView() {
        Context context = getContext();
        mEmptyView = new LinearLayout(context);
        mEmptyView.setOrientation(LinearLayout.VERTICAL);
        mEmptyView.setGravity(Gravity.CENTER);

        mEmptyImageView = new ImageView(context);
        mEmptyView.addView(mEmptyImageView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyEmptyImage();

        mEmptyTextView = new TextView(context);
        mEmptyTextView.setGravity(Gravity.CENTER);
        mEmptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEmptyTextView.setTextColor(0xFF999999);
        mEmptyTextView.setText(mEmptyText);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mEmptyView.addView(mEmptyTextView, textParams);

        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void applyEmptyImage() {
        if (mEmptyImage != 0) {
            mEmptyImageView.setImageResource(mEmptyImage);
            mEmptyImageView.setVisibility(VISIBLE);
        } else {
            mEmptyImageView.setVisibility(GONE);
        }
    }
}
