package com.zenroza.centurion.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bertsir.zbar.d_2;
import cn.bertsir.zbar.e_2;

import com.zenroza.centurion.activity.home.SelectThirdCompanyActivity;
import com.zenroza.centurion.base.BaseFragment;

/**
 * Holds the third-party courier choice and the delivery number. Callers read them back through
 * getThirdCompanyCode and getDeliveryNum.
 */
public class OtherDeliveryFragment extends BaseFragment {
    LinearLayout linearLayout;
    TextView thirdNameTextView;
    TextView deliveryNumTextView;
    ImageButton scanBtn;


    private String thirdCompanyCode;

    private void setDeliveryNum(String text) {
        deliveryNumTextView.setText(text);
    }

    /**
     * A fresh scan configuration is built on every tap of the scan button.
     */
    private d_2 buildScanConfig() {
        d_2.a_2 builder = new d_2.a_2();
        builder.a("将条形码对入取景框，即可自动扫描");
        builder.e(true);
        builder.f(false);
        builder.g(true);
        builder.d(false);
        builder.a(ContextCompat.getColor(context, 2131034214));
        builder.c(ContextCompat.getColor(context, 2131034214));
        builder.d(3000);
        builder.e(2);
        builder.f(1);
        builder.c(true);
        builder.b(2131689474);
        builder.b(true);
        builder.b("运单条码");
        builder.h(ContextCompat.getColor(context, 2131034341));
        builder.i(Color.WHITE);
        builder.h(false);
        builder.a(false);
        builder.g(3);
        return builder.a();
    }

    public static OtherDeliveryFragment newInstance() {
        OtherDeliveryFragment fragment = new OtherDeliveryFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result replaces the selected company, whatever its request code. An OK result
        // must carry an Intent, because data is read without a null check.
        if (resultCode == Activity.RESULT_OK){
            String name = data.getStringExtra("name");
            // Stays null until a company has been picked, so getThirdCompanyCode can return null.
            thirdCompanyCode = data.getStringExtra("code");
            thirdNameTextView.setText(name);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both listeners are set again on every start. setOnClickListener replaces the previous
        // listener, so taps are not handled twice.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                e_2 zbar =  e_2.b();
                zbar.a(buildScanConfig());
                zbar.a(getActivity(), new e_2.c_2() {
                    @Override
                    public void a(String result) {
                        // Each scan overwrites the number shown, so the last successful scan wins.
                        setDeliveryNum(result);
                    }
                });
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectThirdCompanyActivity.class);
                // The result comes back through onActivityResult, which does not compare this
                // request code.
                startActivityForResult(intent,1000);
            }
        });
    }

    public String getThirdCompanyCode() {
        return thirdCompanyCode;
    }

    public String getDeliveryNum() {
        return deliveryNumTextView.getText().toString();
    }


    @Override
    protected int getLayoutId() {
        return 2131493010;
    }
}
