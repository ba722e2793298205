/*
 * Lists members picked out by id under a caller-supplied title. start puts the title and the id
 * list into the Intent, initViews reads both into fields, and initListeners passes them to the
 * fragment in the home container.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.FrequencyMemberFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

/**
 * des:多次消费会员列表页
 */
public class FrequencyMemberActivity extends BaseActivity {

    private String title;
    /**
     * Holds member ids as strings rather than member objects, so the fragment gets only these ids.
     */
    private ArrayList<String> memberIdList;


    public static void start(Context context, String title, ArrayList<String> memberIdList) {
        Intent starter = new Intent(context, FrequencyMemberActivity.class);
        starter.putExtra("title", title);
        // Both keys must match those read in initViews.
        starter.putExtra("memberIdList", memberIdList);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = getIntent().getStringExtra("title");
        // The cast is unchecked, and the value is null if no list was passed.
        memberIdList = (ArrayList<String>) getIntent().getSerializableExtra("memberIdList");
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), FrequencyMemberFragment.newInstance(title, memberIdList), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
