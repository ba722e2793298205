package com.zenroza.centurion.net;

import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.request.base.Request;
import com.zenroza.centurion.dialog.LoadingDialog;

/**
 * TypedCallback that shows a LoadingDialog with the given text while the request runs. The context
 * must be an Activity (a fragment's context is); the dialog is not shown when the activity is
 * already finishing, and not touched once it is destroyed.
 */
public abstract class DialogCallback<T> extends TypedCallback<T> {

    private final Context context;
    private final String loadingText;
    private LoadingDialog dialog;

    public DialogCallback(Context context, String loadingText) {
        this.context = context;
        this.loadingText = loadingText;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context, loadingText);
        dialog.showCentered();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        boolean destroyed = context instanceof Activity && ((Activity) context).isDestroyed();
        if (dialog != null && dialog.isShowing() && !destroyed) {
            dialog.dismissLoading();
        }
        dialog = null;
    }
}
