package com.zenroza.centurion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.centurion.R;

/**
 * A settings-style row: a label at the left, a value at the right and, once the row has a click
 * listener, an arrow after the value. From the layout it reads the label (android:text), the hint
 * shown while the value is empty (android:hint) and an icon before the label
 * (android:drawableLeft).
 */
public class GlobalClickView extends LinearLayout {

    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView mIvArrow;

    public GlobalClickView(Context context) {
        this(context, null);
    }

    public GlobalClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence label = null;
        CharSequence hint = null;
        Drawable icon = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GlobalClickView);
            label = a.getText(R.styleable.GlobalClickView_android_text);
            hint = a.getText(R.styleable.GlobalClickView_android_hint);
            icon = a.getDrawable(R.styleable.GlobalClickView_android_drawableLeft);
            a.recycle();
        }
        initViews(context);
        mTvLeft.setText(label);
        mTvRight.setHint(hint);
        if (icon != null) {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            mTvLeft.setCompoundDrawablePadding(dp(10));
        }
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        mTvLeft = new TextView(context);
        mTvLeft.setTextColor(0xFF333333);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvLeft.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvRight = new TextView(context);
        mTvRight.setTextColor(0xFF666666);
        mTvRight.setHintTextColor(0xFFBBBBBB);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mTvRight.setMaxLines(2);
        mTvRight.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.leftMargin = dp(10);
        addView(mTvRight, rightParams);

        mIvArrow = new ImageView(context);
        mIvArrow.setImageDrawable(new ArrowDrawable(false, 0xFF999999, dp(16), dp(1.5f)));
        mIvArrow.setVisibility(GONE);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(4);
        addView(mIvArrow, arrowParams);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * A row that reacts to taps shows the arrow; removing the listener hides it again.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // android:onClick in the layout arrives here from the View constructor, before the arrow
        // exists; the arrow then stays hidden.
        if (mIvArrow != null) {
            mIvArrow.setVisibility(l != null ? VISIBLE : GONE);
        }
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    /**
     * The value as shown, "" when empty (the hint is not part of it).
     */
    public String getRightText() {
        return mTvRight.getText().toString();
    }

    /**
     * The value's TextView, for callers that style parts of the value.
     */
    public TextView getmTvRight() {
        return mTvRight;
    }
}
