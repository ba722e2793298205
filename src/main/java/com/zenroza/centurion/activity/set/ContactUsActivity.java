/*
 * Hosts the contact screen: start opens it with no extras, and initListeners places a new
 * ContactUsFragment into the R.id.content container of layout_swip_main.
 */
package com.zenroza.centurion.activity.set;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.set.ContactUsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class ContactUsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Nothing from the intent is forwarded, so the fragment gets no arguments from here.
        FragmentHelper.showFragment(getSupportFragmentManager(), ContactUsFragment.newInstance(), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
