/*
 * Shows details for one card id. start stores the id under "cardId", and initViews reads it back
 * into a field. initListeners passes it to OnePriceDetailsFragment.newInstance and shows the
 * fragment in frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.card.OnePriceDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class OnePriceDetailsActivity extends BaseActivity {

    private String cardId;

    public static void start(Context context, String cardId) {
        Intent intent = new Intent(context, OnePriceDetailsActivity.class);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Returns null if the extra is missing, and the fragment is then built with a null id.
        cardId = getIntent().getStringExtra("cardId");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                OnePriceDetailsFragment.newInstance(cardId), R.id.frame_main);
    }
}
