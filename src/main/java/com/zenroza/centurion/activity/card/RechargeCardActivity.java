/*
 * Hosts the recharge screen for a member. start sends a member id, a CardData list and a selected
 * index, and initViews reads all three back under the same keys. initListeners passes them to
 * RechargeCardFragment.newInstance and shows the fragment in frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.fragment.card.RechargeCardFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class RechargeCardActivity extends BaseActivity {

    private String memberId;
    private int cardIndex;
    private ArrayList<CardData> cardLists;

    public static void start(Context context, String memberId, ArrayList<CardData> cardLists,
                             int cardIndex) {
        Intent intent = new Intent(context, RechargeCardActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("cardLists", cardLists);
        intent.putExtra("cardIndex", cardIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        memberId = getIntent().getStringExtra("memberId");
        // This is an unchecked cast of the Serializable extra. It yields null when start was not
        // used to build the Intent.
        cardLists = (ArrayList<CardData>) getIntent().getSerializableExtra("cardLists");
        // Falls back to -1 when no index was sent. The value is forwarded to the fragment as is,
        // so an index of 2 from start arrives as 2.
        cardIndex = getIntent().getIntExtra("cardIndex", -1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                RechargeCardFragment.newInstance(memberId, cardLists, cardIndex),
                R.id.frame_main);
    }
}
