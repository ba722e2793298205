/*
 * Displays new members chosen by the caller. start carries the list in the Intent, initViews
 * restores it into memberList, and initListeners passes that field to the fragment shown in the
 * home container. The field has to be filled by initViews before initListeners uses it.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.home.AllNewMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * des:新锐会员列表页面
 */
public class AllNewMemberActivity extends BaseActivity {

    private ArrayList<MemberData> memberList;


    public static void start(Context context, ArrayList<MemberData> memberList) {
        Intent starter = new Intent(context, AllNewMemberActivity.class);
        // The key is shared with the read in initViews.
        starter.putExtra("memberList", memberList);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This cast is unchecked, and the value is null if the extra was never put.
        memberList = (ArrayList<MemberData>) getIntent().getSerializableExtra("memberList");
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), AllNewMemberFragment.newInstance(memberList), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
