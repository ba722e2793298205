/*
 * Hosts the card holder screen for one CardData. start stores the card in the Intent under the
 * "cardData" key, and initViews reads it back into a field. initListeners passes that field to
 * CardHolderFragment.newInstance and hands the fragment to FragmentHelper.showFragment for
 * frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.fragment.card.CardHolderFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class CardHolderActivity extends BaseActivity {

    private CardData cardData;

    public static void start(Context context, CardData cardData) {
        Intent intent = new Intent(context, CardHolderActivity.class);
        intent.putExtra("cardData", cardData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The key must match the one written in start. If the extra is absent, the cast yields
        // null and the fragment is built with null. The fragment receives the card only if
        // initViews has already run.
        cardData = (CardData) getIntent().getSerializableExtra("cardData");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), CardHolderFragment.newInstance(cardData),
                R.id.frame_main);
    }
}
