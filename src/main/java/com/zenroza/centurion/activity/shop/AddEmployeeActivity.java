/*
 * Opens a screen that shows a fresh AddEmployeeFragment in the fl_content container of the
 * swipe_back_simple layout, and start launches it without asking for a result.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.shop.AddEmployeeFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class AddEmployeeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AddEmployeeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment takes no arguments, so nothing is read from the launching Intent. It is
        // added from initListeners after the base setup has run.
        FragmentHelper.showFragment(getSupportFragmentManager(), AddEmployeeFragment.newInstance(), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
