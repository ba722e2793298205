/*
 * Opens the member details screen for a member id, which can be tied to a card id. The two start
 * methods write these as intent extras, initViews reads them back into the fields, and
 * initListeners picks which MemberDetailsFragment factory to show in R.id.content.
 */
package com.zenroza.centurion.activity.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.member.MemberDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 会员详情页
 */
public class MemberDetailsActivity extends BaseActivity {
    private String memberId;
    private String cardId;

    /**
     * No cardId extra is written here, so cardId reads back as null and initListeners takes the
     * plain newInstance branch.
     */
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, MemberDetailsActivity.class);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    public static void startWithCard(Context context, String memberId, String cardId) {
        Intent intent = new Intent(context, MemberDetailsActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These fields must be filled before initListeners reads them, so initViews has to run
        // first; an absent extra reads as null.
        memberId = getIntent().getStringExtra("memberId");
        cardId = getIntent().getStringExtra("cardId");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // TextUtils.isEmpty treats null and "" alike, so startWithCard(ctx, "m1", "") still ends
        // in newInstance("m1").
        if (!TextUtils.isEmpty(cardId)) {
            FragmentHelper.showFragment(getSupportFragmentManager(), MemberDetailsFragment.newInstanceWithCard(memberId, cardId), R.id.content);
        } else {
            FragmentHelper.showFragment(getSupportFragmentManager(), MemberDetailsFragment.newInstance(memberId), R.id.content);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
