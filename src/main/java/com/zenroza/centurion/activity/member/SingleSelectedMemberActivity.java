/*
 * Opens a single-member selection screen for a calling fragment and returns the result to it.
 * Three options travel as intent extras and are passed unchanged to SingleSelectMemberFragment in
 * R.id.content.
 */
package com.zenroza.centurion.activity.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.member.SingleSelectMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 单选会员界面
 */
public class SingleSelectedMemberActivity extends BaseActivity {

    private boolean showTitle;
    private int index;
    private boolean verifyExpiry;

    public static void start(Fragment fragment, Context context, int requestCode, boolean showTitle, int index, boolean verifyExpiry) {
        Intent intent = new Intent(context, SingleSelectedMemberActivity.class);
        // The extra keys differ from the parameter names ("isShowTitle" and
        // "verifyIfCardHasExpired"), so initViews must read the very same strings or it silently
        // gets the defaults.
        intent.putExtra("isShowTitle", showTitle);
        intent.putExtra("index", index);
        intent.putExtra("verifyIfCardHasExpired", verifyExpiry);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showTitle = getIntent().getBooleanExtra("isShowTitle", false);
        // If an Intent is built without these extras, both flags fall back to false and index
        // falls back to -1.
        index = getIntent().getIntExtra("index", -1);
        verifyExpiry = getIntent().getBooleanExtra("verifyIfCardHasExpired", false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), SingleSelectMemberFragment.newInstance(showTitle, index, verifyExpiry), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
