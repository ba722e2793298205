/*
 * Shows a splash image and, after a one-second delay, opens the main screen when a token is saved
 * or the login screen otherwise, then closes itself a second later. The background image is chosen
 * by whether the device is a tablet, and the status bar is made translucent over the image.
 */
package com.zenroza.centurion.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.tool.DeviceUtils;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.UserPrefs;

public class SplashActivity extends BaseActivity {
    ImageView mIvSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setStatusBarColor() {
        super.setStatusBarColor();
        // Lets the splash image draw under the translucent status bar.
        DrawerUtils.setTranslucentForView(this, mIvSplash);
        DrawerUtils.initStatusBar(this);
    }

    @Override
    protected void initListeners() {
        // Tablets get the pad background and other devices get the standard one.
        if (DeviceUtils.isTablet((Context) this)) {
            mIvSplash.setBackgroundResource(R.drawable.splash_bg_pad);
        } else {
            mIvSplash.setBackgroundResource(R.drawable.splash_bg);
        }
        jumpToNext();
    }

    private void jumpToNext() {
        // The Handler is created on the thread running initListeners and posts back to that
        // thread's looper.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-empty saved token opens MainActivity; an empty or missing token opens
                // LoginActivity with the "splash" source.
                if (!TextUtils.isEmpty(UserPrefs.getToken(SplashActivity.this))) {
                    MainActivity.start(SplashActivity.this);
                } else {
                    LoginActivity.start(SplashActivity.this, "splash");
                }
                // The splash finishes one second after the next screen starts, about two seconds
                // after this method runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }, 1000);
    }
}
