/*
 * Hosts the channel-version purchase screen: start opens it with no extras, and initListeners
 * places a new BuyChannelVersionFragment into R.id.content.
 */
package com.zenroza.centurion.activity.set;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.set.BuyChannelVersionFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 购买通道版本
 */
public class BuyChannelVersionActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BuyChannelVersionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), BuyChannelVersionFragment.newInstance(), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        // Returns a literal layout resource id, not an R.layout constant. The layout it names
        // needs a container with id R.id.content for the fragment.
        return 2131493049;
    }
}
