/*
 * Hosts FontSizeFragment in R.id.content and overrides getResources so the screen keeps a font
 * scale of 1 whatever the system setting.
 */
package com.zenroza.centurion.activity.set;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.set.FontSizeFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 字体大小
 */
public class FontSizeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FontSizeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs on every resource lookup: it sets fontScale to 1 on the Resources' configuration and
     * applies it with updateConfiguration. For example, with the system scale at 1.3, a 20sp text
     * size converts at scale 1.0 and not at 26.
     */
    @Override
    public Resources getResources() {    //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = (float) 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), FontSizeFragment.newInstance(), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
