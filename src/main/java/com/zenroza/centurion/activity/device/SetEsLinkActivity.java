/*
 * Opens a device-settings screen: start launches it with no extras, and initListeners shows a new
 * SetEsLinkFragment inside fl_container of the shared layout.
 */
package com.zenroza.centurion.activity.device;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.device.SetEsLinkFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description:设置EsLink
 */

public class SetEsLinkActivity extends BaseActivity {

    public static void start(Context context){
        Intent intent = new Intent(context,SetEsLinkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Nothing from the intent is forwarded, so the fragment always starts from newInstance
        // without arguments.
        FragmentHelper.showFragment(getSupportFragmentManager(),SetEsLinkFragment.newInstance(),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
