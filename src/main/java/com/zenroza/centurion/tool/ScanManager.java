/*
 * Keeps one process-wide ScanManager that asks for the camera and storage permission groups. Once
 * they are granted it opens QRContinueScanActivity with the goods list, and when they are denied
 * it shows a toast. The ScanCallback passed to requestScan is stored on the instance so other code
 * can fetch it through getCallback, and each call replaces the previous one.
 */
package com.zenroza.centurion.tool;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.zenroza.centurion.activity.QRContinueScanActivity;
import com.zenroza.centurion.entity.net.GoodsData;

import java.util.ArrayList;
import java.util.List;

public class ScanManager {

    private static ScanManager instance;

    public ScanCallback callback;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    public ScanCallback getCallback() {
        return callback;
    }

    public void requestScan(Activity activity, ArrayList<GoodsData> goodsList, ScanCallback callback) {
        PermissionUtils permissionUtil = PermissionUtils.permission(activity, Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE);
        permissionUtil.rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                // Whenever a rationale would be shown, the request is repeated at once.
                shouldRequest.again(true);
            }
        });
        permissionUtil.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                QRContinueScanActivity.start(activity, goodsList);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Toast.makeText(activity, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
            }
        });
        permissionUtil.request();

        // The callback is stored after request() has been issued, and it is kept after a denial
        // too.
        this.callback = callback;
    }

    public interface ScanCallback {
        void onResult(ArrayList<GoodsData> goodsList);
    }

}
