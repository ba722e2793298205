/*
 * Shows a centred spinner with an optional caption that a touch outside cannot dismiss. The
 * caption is fixed at construction and written once in bindViews during onCreate. The
 * RingLoadingView is started from onWindowFocusChanged and stopped by dismissLoading, which then
 * cancels the dialog.
 */
package com.zenroza.centurion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.view.RingLoadingView;

public class LoadingDialog extends Dialog {

    private RingLoadingView loadingView;
    private TextView messageView;
    private String message;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.FullScreenDialog);
    }

    private void bindViews(View contentView) {
        loadingView = contentView.findViewById(R.id.dialog_loading_icon);
        messageView = contentView.findViewById(R.id.dialog_message_text);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            // Clears any text the layout defines, so a missing caption shows nothing.
            messageView.setText("");
        }
    }

    public void showCentered() {
        setCanceledOnTouchOutside(false);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_loading, null);
        setContentView(contentView);
        bindViews(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether gaining or losing focus, so startLoading can be
        // called more than once per showing.
        loadingView.startLoading();
    }

    public LoadingDialog(@NonNull Context context, String message) {
        this(context, R.style.FullScreenDialog);
        // Set after the delegated constructor but before show, so onCreate still sees it; there is
        // no later setter.
        this.message = message;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void dismissLoading() {
        // loadingView is assigned in onCreate, so call this only after the dialog has been shown.
        loadingView.stopLoading();
        cancel();
    }
}
