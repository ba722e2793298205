/*
 * Shows the details of one ChannelData. start stores it in the Intent under "channelData", and
 * initViews casts it back into a field. initListeners passes that field to
 * ChannelCodeDetailsFragment.newInstance and shows the fragment in frame_main.
 */
package com.zenroza.centurion.activity.channel;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.ChannelData;
import com.zenroza.centurion.fragment.channel.ChannelCodeDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class ChannelCodeDetailsActivity extends BaseActivity {

    private ChannelData channelData;

    public static void start(Context context, ChannelData channelData) {
        Intent intent = new Intent(context, ChannelCodeDetailsActivity.class);
        intent.putExtra("channelData", channelData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The key must match start. If the extra is missing, the cast gives null and the fragment
        // is built with it.
        channelData = (ChannelData) getIntent().getSerializableExtra("channelData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                ChannelCodeDetailsFragment.newInstance(channelData), R.id.frame_main);
    }
}
