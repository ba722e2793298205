/*
 * Lets a fragment open a card-scope screen and receive its result. start packs a card id, a
 * use-range string and a GoodsData list into the Intent. It then launches through the calling
 * fragment's startActivityForResult. initViews unpacks the three extras into fields under the same
 * keys, and initListeners builds a CardScopeFragment from them for frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.GoodsData;
import com.zenroza.centurion.fragment.card.CardScopeFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class CardScopeActivity extends BaseActivity {

    private String cardId;
    private String useRange;
    private ArrayList<GoodsData> cardScopeList;

    /**
     * context is used only to build the Intent. Launching through the fragment delivers the result
     * to that fragment's onActivityResult with the given requestCode.
     */
    public static void start(Fragment fragment, Context context, int requestCode, String cardId,
                             String useRange, ArrayList<GoodsData> cardScopeList) {
        Intent intent = new Intent(context, CardScopeActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("useRange", useRange);
        intent.putExtra("cardScopeList", cardScopeList);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cardId = getIntent().getStringExtra("cardId");
        useRange = getIntent().getStringExtra("useRange");
        // This is an unchecked cast: the list arrives as a Serializable ArrayList, or as null when
        // the extra was not sent.
        cardScopeList = (ArrayList<GoodsData>) getIntent().getSerializableExtra("cardScopeList");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                CardScopeFragment.newInstance(cardId, useRange, cardScopeList), R.id.frame_main);
    }
}
