/*
 * Opens the change-card screen on a list of CardData with one position chosen. start stores the
 * list and the index in the Intent, and initViews restores both. initListeners passes them to
 * ChangeCardFragment.newInstance and shows the fragment in frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.CardData;
import com.zenroza.centurion.fragment.card.ChangeCardFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class ChangeCardActivity extends BaseActivity {

    /**
     * Stays null until initViews reads the "cardLists" extra.
     */
    private ArrayList<CardData> cardLists = null;
    private int cardIndex;

    public static void start(Context context, ArrayList<CardData> cardLists, int cardIndex) {
        Intent intent = new Intent(context, ChangeCardActivity.class);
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
        cardLists = (ArrayList<CardData>) getIntent().getSerializableExtra("cardLists");
        // -1 is the fallback when no "cardIndex" extra exists, for example in an Intent built
        // without start. That value reaches the fragment unchanged, so the fragment must cope with
        // it.
        cardIndex = getIntent().getIntExtra("cardIndex", -1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                ChangeCardFragment.newInstance(cardLists, cardIndex), R.id.frame_main);
    }
}
