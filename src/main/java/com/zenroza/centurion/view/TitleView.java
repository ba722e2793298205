package com.zenroza.centurion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroza.centurion.R;

/**
 * The title bar of a page: a back arrow at the left, the title in the middle and a menu (text or
 * icon) at the right. From the layout it reads the title (android:text), the colour of its texts
 * and arrow (android:textColor) and app:menuText, app:menuImg, app:showReturnImg. Clicks on the
 * title, the arrow and the menu go to the OnTitleClickListener.
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

    /** Title size in sp before any font scaling. */
    private static final float DEFAULT_TITLE_SIZE = 18f;
    private static final float MENU_TEXT_SIZE = 15f;
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    private ImageView mIvReturn;
    private TextView mTvTitle;
    private TextView mTvMenu;
    private ImageView mIvMenu;
    private OnTitleClickListener listener;

    /**
     * Receives the clicks on the three parts of the bar.
     */
    public interface OnTitleClickListener {
        void onTitleTextClick(View v);

        void onReturnClick(View v);

        void onMenuClick(View v);
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence title = null;
        CharSequence menuText = null;
        Drawable menuImg = null;
        boolean showReturn = true;
        int textColor = DEFAULT_TEXT_COLOR;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            title = a.getText(R.styleable.TitleView_android_text);
            textColor = a.getColor(R.styleable.TitleView_android_textColor, DEFAULT_TEXT_COLOR);
            menuText = a.getText(R.styleable.TitleView_menuText);
            menuImg = a.getDrawable(R.styleable.TitleView_menuImg);
            showReturn = a.getBoolean(R.styleable.TitleView_showReturnImg, true);
            a.recycle();
        }
        initViews(context, textColor);
        mTvTitle.setText(title);
        mIvReturn.setVisibility(showReturn ? VISIBLE : GONE);
        mTvMenu.setText(menuText);
        mTvMenu.setVisibility(TextUtils.isEmpty(menuText) ? GONE : VISIBLE);
        mIvMenu.setImageDrawable(menuImg);
        mIvMenu.setVisibility(menuImg == null ? GONE : VISIBLE);
    }

    private void initViews(Context context, int textColor) {
        int sidePadding = dp(15);
        setMinimumHeight(dp(48));

        mIvReturn = new ImageView(context);
        mIvReturn.setImageDrawable(new ArrowDrawable(true, textColor, dp(24), dp(2)));
        mIvReturn.setScaleType(ImageView.ScaleType.CENTER);
        mIvReturn.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams returnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        returnParams.addRule(ALIGN_PARENT_LEFT);
        returnParams.addRule(CENTER_VERTICAL);
        addView(mIvReturn, returnParams);

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(textColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TITLE_SIZE);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Keeps a long title clear of the arrow and the menu on both sides.
        titleParams.leftMargin = dp(64);
        titleParams.rightMargin = dp(64);
        addView(mTvTitle, titleParams);

        // The menu image goes in first, so that a menu word given with it is laid over it.
        mIvMenu = new ImageView(context);
        mIvMenu.setScaleType(ImageView.ScaleType.CENTER);
        mIvMenu.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams menuImgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuImgParams.addRule(ALIGN_PARENT_RIGHT);
        menuImgParams.addRule(CENTER_VERTICAL);
        addView(mIvMenu, menuImgParams);

        mTvMenu = new TextView(context);
        mTvMenu.setTextColor(textColor);
        mTvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, MENU_TEXT_SIZE);
        mTvMenu.setGravity(Gravity.CENTER_VERTICAL);
        mTvMenu.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams menuTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuTextParams.addRule(ALIGN_PARENT_RIGHT);
        menuTextParams.addRule(CENTER_VERTICAL);
        addView(mTvMenu, menuTextParams);

        mIvReturn.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == mIvReturn) {
            listener.onReturnClick(v);
        } else if (v == mTvTitle) {
            listener.onTitleTextClick(v);
        } else if (v == mTvMenu || v == mIvMenu) {
            listener.onMenuClick(v);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE for the back arrow
     */
    public void setShowReturnImg(int visibility) {
        mIvReturn.setVisibility(visibility);
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE for the menu text
     */
    public void setShowMenuText(int visibility) {
        mTvMenu.setVisibility(visibility);
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE for the menu icon
     */
    public void setShowMenuImg(int visibility) {
        mIvMenu.setVisibility(visibility);
        // A menu word given with the image is the image's word, and shows and hides with it.
        if (mIvMenu.getDrawable() != null && !TextUtils.isEmpty(mTvMenu.getText())) {
            mTvMenu.setVisibility(visibility);
        }
    }

    /**
     * Changes the menu text; its visibility stays as it is.
     */
    public void setMenuText(String text) {
        mTvMenu.setText(text);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * @param size title size in sp
     */
    public void setTitleSize(float size) {
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * The title's TextView, for callers that style parts of the title.
     */
    public TextView getTitleView() {
        return mTvTitle;
    }
}
