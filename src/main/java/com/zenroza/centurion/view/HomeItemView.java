/*
 * Builds a vertical, centred cell in code: a fixed-size icon above a single label, both set later
 * through setImageResource and setText. The 15dp top and bottom padding is a default, used only
 * when the layout gave neither.
 */
package com.zenroza.centurion.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cell of a home-style grid: an icon with its label centred under it. The adapters fill both
 * from a HomeItemBean.
 */
public class HomeItemView extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvText;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (getPaddingTop() == 0 && getPaddingBottom() == 0) {
            setPadding(getPaddingLeft(), dp(15), getPaddingRight(), dp(15));
        }

        mIvIcon = new ImageView(context);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon box is a fixed 40dp square; FIT_CENTER scales any drawable to fit inside it
        // whole, keeping its proportions.
        addView(mIvIcon, new LayoutParams(dp(40), dp(40)));

        mTvText = new TextView(context);
        mTvText.setTextColor(0xFF333333);
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 8dp margin is the gap between the icon and its label.
        textParams.topMargin = dp(8);
        addView(mTvText, textParams);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public void setImageResource(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    public void setText(String text) {
        mTvText.setText(text);
    }
}
