/*
 * Shows the third-party company selection fragment in the home container. It reads no Intent
 * extras and offers no start helper, so callers build the launch Intent themselves.
 */
package com.zenroza.centurion.activity.home;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.SelectThirdCompanyFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * @des:选择第三方公司
 */
public class SelectThirdCompanyActivity extends BaseActivity {

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment is created without arguments.
        FragmentHelper.showFragment(getSupportFragmentManager(), SelectThirdCompanyFragment.newInstance(), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
