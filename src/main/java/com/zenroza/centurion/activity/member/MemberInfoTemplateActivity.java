/*
 * Opens a screen over a list of UserTemplateBean items for a calling fragment and sends the result
 * back to that fragment. start launches it through startActivityForResult, initViews restores the
 * list from the intent, and initListeners shows MemberInfoTemplateFragment with that list in
 * R.id.content.
 */
package com.zenroza.centurion.activity.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.local.UserTemplateBean;
import com.zenroza.centurion.fragment.member.MemberInfoTemplateFragment;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class MemberInfoTemplateActivity extends BaseActivity {
    private ArrayList<UserTemplateBean> userTemplates;

    /**
     * Because the launch goes through fragment and not context, the result arrives in that
     * fragment's onActivityResult under requestCode; context is used only to build the Intent.
     */
    public static void start(Fragment fragment, Context context, int requestCode, ArrayList<UserTemplateBean> userTemplates) {
        Intent intent = new Intent(context, MemberInfoTemplateActivity.class);
        intent.putExtra("UserTemplateList", userTemplates);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This is an unchecked cast, so the extra must be the ArrayList of UserTemplateBean that
        // start wrote under "UserTemplateList".
        userTemplates = (ArrayList<UserTemplateBean>) getIntent().getSerializableExtra("UserTemplateList");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), MemberInfoTemplateFragment.newInstance(userTemplates), R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
