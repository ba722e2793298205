/*
 * Collects the details of a delivery handed to an outside courier: a courier picked on a list
 * screen and a waybill number read with the barcode scanner. Tapping the selector row starts
 * SelectThirdCompanyActivity for a result, and onActivityResult copies the returned name into the
 * label and keeps the code. Tapping the scan button sets up the shared QrManager and writes the
 * scanned text into the number view. A host reads both values back through getThirdCompanyCode and
 * getDeliveryNum.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.zenroza.centurion.activity.home.SelectThirdCompanyActivity;
import com.zenroza.centurion.base.BaseFragment;

public class OtherDeliveryFragment extends BaseFragment {
    LinearLayout linearLayout;
    TextView thirdNameTextView;
    TextView deliveryNumTextView;
    ImageButton scanBtn;


    /**
     * Code of the chosen courier, taken from the "code" extra; it stays null until a selection
     * comes back with RESULT_OK.
     */
    private String thirdCompanyCode;

    private void setDeliveryNum(String text) {
        deliveryNumTextView.setText(text);
    }

    /**
     * Builds a new scanner configuration for every scan. It tints the corners and scan line with
     * colorPrimary and hides the album, flash and zoom controls. It titles the screen as a waybill
     * barcode reader and prompts the user to align the barcode in the frame.
     */
    private QrConfig buildScanConfig() {
        QrConfig.Builder builder = new QrConfig.Builder();
        builder.setDesText("将条形码对入取景框，即可自动扫描");
        builder.setShowDes(true);
        builder.setShowLight(false);
        builder.setShowTitle(true);
        builder.setShowAlbum(false);
        builder.setCornerColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setLineSpeed(3000);
        builder.setScanType(2);
        builder.setScanViewType(1);
        builder.setPlaySound(true);
        builder.setBackImageRes(R.mipmap.ic_nav_back);
        builder.setIsOnlyCenter(true);
        builder.setTitleText("运单条码");
        builder.setTitleBackgroudColor(ContextCompat.getColor(context, R.color.app_font_black));
        builder.setTitleTextColor(Color.WHITE);
        builder.setShowZoom(false);
        builder.setAutoZoom(false);
        builder.setScreenOrientation(3);
        return builder.create();
    }

    public static OtherDeliveryFragment newInstance() {
        OtherDeliveryFragment fragment = new OtherDeliveryFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the one from a back press, leaves the earlier selection
        // as it was.
        if (resultCode == Activity.RESULT_OK){
            String name = data.getStringExtra("name");
            thirdCompanyCode = data.getStringExtra("code");
            thirdNameTextView.setText(name);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are attached in onStart, so each start of the fragment replaces the
        // previous ones.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QrManager zbar =  QrManager.getInstance();
                // QrManager is obtained through getInstance, so it is initialised again before
                // every scan so that this screen's config is the one in use.
                zbar.init(buildScanConfig());
                zbar.startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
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
                // Request code 1000 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent,1000);
            }
        });
    }

    public String getThirdCompanyCode() {
        return thirdCompanyCode;
    }

    /**
     * Returns whatever text the number view shows, which is the last scan result or the layout's
     * initial text.
     */
    public String getDeliveryNum() {
        return deliveryNumTextView.getText().toString();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_delivery;
    }
}
