/*
 * Shows member information for a MemberData passed through the intent: start stores it as the
 * "memberData" extra, initViews casts it back, and initListeners hands it to MemberInfoFragment
 * inside R.id.content.
 */
package com.zenroza.centurion.activity.member;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.member.MemberInfoFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class MemberInfoActivity extends BaseActivity {

    private MemberData memberData;

    public static void start(Context context, MemberData memberData) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        intent.putExtra("memberData", memberData);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cast assumes start stored a MemberData under "memberData". If the extra is absent,
        // getSerializableExtra gives null, and newInstance is then called with null.
        memberData = (MemberData) getIntent().getSerializableExtra("memberData");
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), MemberInfoFragment.newInstance(memberData), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }

}
