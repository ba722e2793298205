/*
 * Shows a Bluetooth device list for a result. startForResult stores a boolean under isFoodMode and
 * starts the activity from the calling fragment, initViews reads the flag back, and initListeners
 * passes it to ZZDZBTListFragment.newInstance.
 */
package com.zenroza.centurion.activity.device;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.device.ZZDZBTListFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @Description: 蓝牙列表
 */

public class ZZDZBTListActivity extends BaseActivity {

    /**
     * The result is delivered to the given fragment's onActivityResult with requestCode.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode, boolean foodMode){
        Intent intent = new Intent(context,ZZDZBTListActivity.class);
        intent.putExtra("isFoodMode",foodMode);
        fragment.startActivityForResult(intent,requestCode);
    }


    private boolean foodMode;

    @Override
    protected void initViews() {
        super.initViews();
        // Defaults to false when the extra is absent, so only an explicit true from startForResult
        // switches foodMode on.
        foodMode = getIntent().getBooleanExtra("isFoodMode",false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),ZZDZBTListFragment.newInstance(foodMode),R.id.fl_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
