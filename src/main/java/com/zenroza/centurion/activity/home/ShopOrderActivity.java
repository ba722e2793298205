/*
 * Shows the shop order records. On creation it also clears stored local push notifications:
 * onCreate reads a comma-separated list of notification ids from the preferences file named my
 * preferences, removes each one through JPush, then wipes that file. initListeners places the
 * order fragment in the home container.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.ShopOrderFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * des:订单记录页面
 */
public class ShopOrderActivity extends BaseActivity {


    public static void start(Context context) {
        Intent starter = new Intent(context, ShopOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), ShopOrderFragment.newInstance(), R.id.home_container);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, so the early return below cannot skip the activity's own
        // setup.
        super.onCreate(savedInstanceState);

        //取消所有本地消息
        SharedPreferences sharedPreferences = getSharedPreferences("my preferences", MODE_PRIVATE);
        String pushOrderIDArray = sharedPreferences.getString("pushOrderIDArray", "");
        // A missing key also yields the empty default, so with nothing stored the method returns
        // before touching the file.
        if ("".equals(pushOrderIDArray)){
            return;
        }
        String[] pushOrderIDS = pushOrderIDArray.split(",");
        // For example, "12,34" removes notifications 12 and 34. Each entry must parse as an int,
        // or parseInt throws.
        for(int i = 0;i < pushOrderIDS.length;i++){
            JPushInterface.removeLocalNotification(this, Integer.parseInt(pushOrderIDS[i]));
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear drops every key in this preferences file, not only pushOrderIDArray.
        editor.clear();
        editor.apply();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
