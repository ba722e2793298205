/*
 * Shows PayCodeFragment inside the swipe_back_simple layout with the status bar colored mainColor.
 * start launches it without expecting a result.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.shop.PayCodeFragment;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.FragmentHelper;

public class PayCodeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PayCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBarColor() {
        // Replaces the base status bar behavior entirely, since super is not called, using
        // R.color.mainColor.
        DrawerUtils.setColor(this, getResources().getColor(R.color.mainColor), 0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), PayCodeFragment.newInstance(), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
