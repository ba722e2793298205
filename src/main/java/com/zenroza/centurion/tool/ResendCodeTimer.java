/*
 * Once started, counts down 60 seconds in one-second ticks, keeping the given view disabled and
 * showing the seconds left, then re-enables the view with its finish text.
 */
package com.zenroza.centurion.tool;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * description : 获取验证码倒计时
 */

public class ResendCodeTimer extends CountDownTimer {

    private TextView codeView;

    public ResendCodeTimer(TextView codeView) {
        super(60 * 1000, 1000);
        this.codeView = codeView;
    }

    @Override
    public void onFinish() {
        // 计时完毕时触发
        codeView.setText("重新获取");
        codeView.setEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // 计时过程显示
        codeView.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows "59s".
        codeView.setText((millisUntilFinished / 1000) + "s");
    }
}
