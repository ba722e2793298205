/*
 * Shows SmsDetailsFragment for one SMS record and a type string. start writes both as extras,
 * initViews reads them back, and initListeners passes them to the fragment.
 */
package com.zenroza.centurion.activity.sms;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.entity.net.SmsData;
import com.zenroza.centurion.fragment.sms.SmsDetailsFragment;
import com.zenroza.centurion.tool.FragmentHelper;

public class SmsDetailsActivity extends BaseActivity {


    /**
     * Null until initViews runs, or if no "smsData" extra was sent.
     */
    private SmsData smsData;
    /**
     * Copied unchanged from the "smsType" extra. It is null if absent.
     */
    private String smsType;

    public static void start(Context context, SmsData smsData,String smsType) {
        Intent intent = new Intent(context, SmsDetailsActivity.class);
        // The keys "smsData" and "smsType" must match those read in initViews. SmsData is sent as
        // a Serializable extra.
        intent.putExtra("smsData", smsData);
        intent.putExtra("smsType",smsType);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        smsData = (SmsData) getIntent().getSerializableExtra("smsData");
        smsType = getIntent().getStringExtra("smsType");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both fields come from initViews, so calling this earlier would give the fragment nulls.
        FragmentHelper.showFragment(getSupportFragmentManager(), SmsDetailsFragment.newInstance(smsData,smsType), R.id.fl_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.swipe_back_simple;
    }
}
