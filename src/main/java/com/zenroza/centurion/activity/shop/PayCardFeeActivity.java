/*
 * Shows PayCardFeeFragment for a fee amount passed as a string, and returns a result to the
 * launching fragment. It also replaces the base status bar coloring with mainColor. The fee is
 * read in initViews and handed to the fragment in initListeners.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.shop.PayCardFeeFragment;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.FragmentHelper;

public class PayCardFeeActivity extends BaseActivity {

    /**
     * Fee text from the "cardFee" extra, or null if the launcher did not set it.
     */
    private String cardFee;

    /**
     * The result goes to the given fragment's onActivityResult with requestCode. The "cardFee" key
     * must match the one read in initViews.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode, String cardFee) {
        Intent intent = new Intent(context, PayCardFeeActivity.class);
        intent.putExtra("cardFee", cardFee);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setStatusBarColor() {
        // Overrides the base status bar handling without calling super, painting the bar with
        // R.color.mainColor through DrawerUtils.
        DrawerUtils.setColor(this, getResources().getColor(R.color.mainColor), 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        cardFee = getIntent().getStringExtra("cardFee");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // cardFee must already have been read by initViews. The string is passed to the fragment
        // unparsed, so any format checking happens there.
        FragmentHelper.showFragment(getSupportFragmentManager(), PayCardFeeFragment.newInstance(cardFee), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
