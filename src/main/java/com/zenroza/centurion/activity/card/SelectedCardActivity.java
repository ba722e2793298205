/*
 * A card picker launched for a result. start sends one boolean, filterCardFee, and launches
 * through the calling fragment's startActivityForResult. That fragment therefore receives the
 * outcome under requestCode. initViews reads the flag, and initListeners builds
 * SelectedCardFragment with it for frame_main.
 */
package com.zenroza.centurion.activity.card;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.card.SelectedCardFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class SelectedCardActivity extends BaseActivity {

    private boolean filterCardFee;

    public static void start(Fragment fragment, Context context, int requestCode,
                             boolean filterCardFee) {
        Intent intent = new Intent(context, SelectedCardActivity.class);
        intent.putExtra("filterCardFee", filterCardFee);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Defaults to false when the extra is absent, so the fragment gets true only when start
        // was called with true.
        filterCardFee = getIntent().getBooleanExtra("filterCardFee", false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(),
                SelectedCardFragment.newInstance(filterCardFee), R.id.frame_main);
    }
}
