/*
 * Shows recently visiting members supplied by the caller. start stores the list as an Intent
 * extra, initViews reads it into memberList, and initListeners hands it to the fragment placed in
 * the home container. initViews has to run before initListeners, or the fragment is given a null
 * list.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.home.AllRecentVisitorsMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * des:最近来访会员列表页面
 */
public class AllRecentVisitorsActivity extends BaseActivity {

    private ArrayList<MemberData> memberList;


    public static void start(Context context, ArrayList<MemberData> memberList) {
        Intent starter = new Intent(context, AllRecentVisitorsActivity.class);
        // Read back under the same key in initViews.
        starter.putExtra("memberList", memberList);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cast is unchecked, and a missing extra leaves memberList null.
        memberList = (ArrayList<MemberData>) getIntent().getSerializableExtra("memberList");
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), AllRecentVisitorsMemberFragment.newInstance(memberList), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
