/*
 * Lists a set of high stored-value members handed in by the caller. start puts the list into the
 * Intent as a Serializable extra, initViews copies it into memberList, and initListeners builds
 * the fragment from that field inside the home container. The order matters, because the fragment
 * needs the field set.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.MemberData;
import com.zenroza.centurion.fragment.home.AllHighStoredMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * des:高储值会员列表页面
 */
public class AllHighStoredMemberActivity extends BaseActivity {

    private ArrayList<MemberData> memberList;


    public static void start(Context context, ArrayList<MemberData> memberList) {
        Intent starter = new Intent(context, AllHighStoredMemberActivity.class);
        // The key must match the one read in initViews.
        starter.putExtra("memberList", memberList);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Gives null when no list was passed, and the fragment then receives null.
        memberList = (ArrayList<MemberData>) getIntent().getSerializableExtra("memberList");
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), AllHighStoredMemberFragment.newInstance(memberList), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
