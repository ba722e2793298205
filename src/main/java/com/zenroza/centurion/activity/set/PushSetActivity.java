/*
 * Hosts the push settings screen for a SettingData passed by the caller: start stores it as the
 * "settingData" extra, initViews casts it back, and initListeners gives it to PushSetFragment.
 */
package com.zenroza.centurion.activity.set;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.SettingData;
import com.zenroza.centurion.fragment.set.PushSetFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 推送设置界面
 */
public class PushSetActivity extends BaseActivity {

    private SettingData settingData;


    public static void start(Context context, SettingData settingData) {
        Intent intent = new Intent(context, PushSetActivity.class);
        intent.putExtra("settingData", settingData);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The cast assumes a SettingData was stored under "settingData". If that extra is absent
        // the field is null, and the fragment is created with null.
        settingData = (SettingData) getIntent().getSerializableExtra("settingData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), PushSetFragment.newInstance(settingData), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
