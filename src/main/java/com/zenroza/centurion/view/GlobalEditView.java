/*
 * Builds the row in code and then configures it: initViews creates the label and a ClearEditText
 * input, and only afterwards does the constructor read the layout attributes, because they are
 * applied to those two views and would hit null fields if read first. Callers then work with the
 * input alone: getRightText reads it trimmed, setRightText fills it and moves the cursor, and
 * addTextChangedListener attaches watchers to it.
 */
package com.zenroza.centurion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.centurion.R;

/**
 * A form row: a label at the left and an input at the right. From the layout it reads the label
 * (android:text) and, for the input, android:hint, android:inputType and android:maxLength.
 */
public class GlobalEditView extends LinearLayout {

    private TextView mTvLeft;
    private ClearEditText mEtRight;

    /**
     * A TextWatcher whose callbacks do nothing until overridden, so a caller writes only the one
     * it needs.
     */
    public static class TextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public GlobalEditView(Context context) {
        this(context, null);
    }

    public GlobalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GlobalEditView);
            mTvLeft.setText(a.getText(R.styleable.GlobalEditView_android_text));
            mEtRight.setHint(a.getText(R.styleable.GlobalEditView_android_hint));
            // Without android:inputType in the layout the input falls back to plain text.
            mEtRight.setInputType(a.getInt(R.styleable.GlobalEditView_android_inputType,
                    InputType.TYPE_CLASS_TEXT));
            // -1 marks an absent attribute; a maxLength of 0 is still applied and then blocks all
            // typing.
            int maxLength = a.getInt(R.styleable.GlobalEditView_android_maxLength, -1);
            if (maxLength >= 0) {
                // This replaces the input's whole filter array with the single length filter.
                mEtRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            a.recycle();
        }
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        // The 15dp side padding is a default, used only when the layout set neither side.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        mTvLeft = new TextView(context);
        mTvLeft.setTextColor(0xFF333333);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // ClearEditText sizes its drawn clear icon from the text size while it is being
        // constructed, so the 14sp set below does not resize that icon.
        mEtRight = new ClearEditText(context);
        // Removing the EditText background drops its underline and box, so only the row's own
        // background shows.
        mEtRight.setBackground(null);
        mEtRight.setTextColor(0xFF666666);
        mEtRight.setHintTextColor(0xFFBBBBBB);
        mEtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEtRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mEtRight.setSingleLine(true);
        mEtRight.setPadding(0, dp(8), 0, dp(8));
        // Width 0 with weight 1 gives the input all the width the label leaves over.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        rightParams.leftMargin = dp(10);
        addView(mEtRight, rightParams);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * The input with surrounding blanks removed, "" when empty.
     */
    public String getRightText() {
        // For example "  abc " gives "abc", and input of only blanks gives "".
        return mEtRight.getText().toString().trim();
    }

    public void setRightText(String text) {
        mEtRight.setText(text);
        // The cursor goes after the text, ready to append.
        mEtRight.setSelection(mEtRight.length());
    }

    public EditText getmEtRight() {
        return mEtRight;
    }

    /**
     * Listens to changes of the input.
     */
    public void addTextChangedListener(TextChangedListener listener) {
        // The watcher goes on the inner input, not on the row.
        mEtRight.addTextChangedListener(listener);
    }
}
