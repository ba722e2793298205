/*
 * Hosts AddressSelectFragment in the fl_content container of the swipe_back_simple layout. The
 * screen is opened only through startForResult, so the calling fragment gets the selection back as
 * an activity result.
 */
package com.zenroza.centurion.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.shop.AddressSelectFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class AddressActivity extends BaseActivity {


    /**
     * Launching through the fragment routes the result to that fragment's onActivityResult under
     * requestCode, not to its host activity. The context argument only builds the Intent.
     */
    public static void startForResult(Fragment fragment, Context context, int requestCode) {
        Intent intent = new Intent(context, AddressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        FragmentHelper.showFragment(getSupportFragmentManager(), AddressSelectFragment.newInstance(), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }

}
