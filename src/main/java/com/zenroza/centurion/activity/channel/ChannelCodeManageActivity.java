/*
 * Hosts the channel code management screen. start launches it with no extras, and getLayoutId
 * returns layout_swip_main. initListeners creates a new ChannelCodeManageFragment and passes it to
 * FragmentHelper.showFragment with the frame_main container id.
 */
package com.zenroza.centurion.activity.channel;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.channel.ChannelCodeManageFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class ChannelCodeManageActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ChannelCodeManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                ChannelCodeManageFragment.newInstance(), R.id.frame_main);
    }
}
