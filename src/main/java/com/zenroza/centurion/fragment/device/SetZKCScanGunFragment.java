/*
 * Lets the user set a print count for the ZKC scan gun, stored as an int under
 * scan_gun_print_count through SpUtils. initListeners shows the saved value, or 1 when none is
 * stored. The title's right button saves the box.
 */
package com.zenroza.centurion.fragment.device;

import android.text.TextUtils;
import android.view.View;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.view.ClearEditText;

/**
 * 设置ZKC扫码枪
 */
public class SetZKCScanGunFragment extends BaseFragment {
    ClearEditText mEtPrintCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_zkc_scan_gun;
    }

    public static SetZKCScanGunFragment newInstance() {
        SetZKCScanGunFragment fragment = new SetZKCScanGunFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected void onTitleRightClick(View v) {
        super.onTitleRightClick(v);
        // An empty trimmed text shows a toast and saves nothing. Otherwise the text is parsed with
        // Integer.parseInt and stored, so "3" is saved as the int 3.
        String printCount = getTrimmedText(mEtPrintCount);
        if (TextUtils.isEmpty(printCount)) {
            ToastUtils.showInfo(context, "请填写次数");
            return;
        }
        SpUtils.putInt(context, "scan_gun_print_count", Integer.parseInt(printCount));
        ToastUtils.show(context, "保存成功");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        int count = SpUtils.getInt(context, "scan_gun_print_count", 1);
        mEtPrintCount.setText(String.valueOf(count));
    }
}
