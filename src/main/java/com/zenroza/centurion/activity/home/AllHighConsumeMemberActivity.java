/*
 * Shows a caller-supplied list of high-spending members. start packs the list into the launch
 * Intent, initViews reads it back into memberList, and initListeners hands that field to the
 * fragment placed in the home container. initViews must therefore run first.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.home.AllHighConsumeMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * des:高消费会员列表页面
 */
public class AllHighConsumeMemberActivity extends BaseActivity {

    private ArrayList<MemberData> memberList;


    /**
     * The key memberList must match the one read back in initViews.
     */
    public static void start(Context context, ArrayList<MemberData> memberList) {
        Intent starter = new Intent(context, AllHighConsumeMemberActivity.class);
        starter.putExtra("memberList", memberList);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This is an unchecked cast, and the result is null when the extra is absent.
        memberList = (ArrayList<MemberData>) getIntent().getSerializableExtra("memberList");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment gets whatever initViews stored, including null.
        FragmentHelper.showFragment(getSupportFragmentManager(), AllHighConsumeMemberFragment.newInstance(memberList), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
