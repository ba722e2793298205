/*
 * Opens a screen that hosts a fresh AddPublicNumberPushFragment in the fl_content container of the
 * swipe_back_simple layout. start launches it without asking for a result.
 */
package com.zenroza.centurion.activity.sms;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.sms.AddPublicNumberPushFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class AddPublicNumberPushActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, AddPublicNumberPushActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment gets no arguments, so the launching Intent carries nothing for it.
        FragmentHelper.showFragment(getSupportFragmentManager(), AddPublicNumberPushFragment.newInstance(), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
