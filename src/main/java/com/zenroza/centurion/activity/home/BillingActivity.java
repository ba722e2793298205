/*
 * Opens the payment screen for one order. start stores a billing type, an order id and a card QR
 * string as Intent extras, initViews copies them into fields, and initListeners passes all three
 * to the billing fragment in the home container.
 */
package com.zenroza.centurion.activity.home;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.home.BillingFragment;
import com.zenroza.centurion.tool.FragmentHelper;

/**
 * des:支付页面
 */
public class BillingActivity extends BaseActivity {
    private int billingType;
    private String orderId;
    private String cardQr;

    /**
     * Each of the three extra keys must match the one read back in initViews.
     */
    public static void start(Context context, int type, String orderId, String cardQr) {
        Intent starter = new Intent(context, BillingActivity.class);
        starter.putExtra("billingType", type);
        starter.putExtra("orderId", orderId);
        starter.putExtra("cardQr", cardQr);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without the extra, billingType becomes -1, and the two string fields below become null.
        billingType = getIntent().getIntExtra("billingType", -1);
        orderId = getIntent().getStringExtra("orderId");
        cardQr = getIntent().getStringExtra("cardQr");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The fragment is built from the fields, so they must already be set by initViews.
        FragmentHelper.showFragment(getSupportFragmentManager(), BillingFragment.newInstance(billingType,orderId, cardQr), R.id.home_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swip_main;
    }
}
