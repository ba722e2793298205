/*
 * Shows recharge records for one member id. start puts the id in the Intent under "memberId", and
 * initViews reads it back into a field. initListeners passes the id to
 * CardRechargeRecordFragment.newInstance and shows the fragment in frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.card.CardRechargeRecordFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class CardRechargeRecordActivity extends BaseActivity {

    private String memberId;

    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, CardRechargeRecordActivity.class);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getStringExtra returns null when the key is missing, so the fragment then gets a null
        // id. The id reaches the fragment only if this runs before initListeners.
        memberId = getIntent().getStringExtra("memberId");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                CardRechargeRecordFragment.newInstance(memberId),
                R.id.frame_main);
    }
}
