/*
 * Opens a multiple-member selection screen for a calling fragment and returns its result to that
 * fragment. A memberIds string and an index travel as intent extras and are passed unchanged to
 * MultipleSelectMemberFragment.
 */
package com.zenroza.centurion.activity.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.member.MultipleSelectMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * 复选会员界面
 */
public class MultipleSelectMemberActivity extends BaseActivity {
    private String memberIds;
    private int index;

    /**
     * The result comes back to fragment's onActivityResult with requestCode; the memberIds format
     * is decided by the fragment, not here.
     */
    public static void start(Fragment fragment, Context context, int requestCode, String memberIds, int index) {
        Intent intent = new Intent(context, MultipleSelectMemberActivity.class);
        intent.putExtra("memberIds", memberIds);
        intent.putExtra("index", index);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        memberIds = getIntent().getStringExtra("memberIds");
        // An absent index extra reads as 0, while SingleSelectedMemberActivity uses -1 for the
        // same key.
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), MultipleSelectMemberFragment.newInstance(memberIds, index), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
