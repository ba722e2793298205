/*
 * Shows a centred three-button confirmation dialog. The layout is inflated in onCreate, so the
 * button fields stay null until the dialog is first shown. Each click goes through onClick, which
 * drops fast repeats and cancels the dialog. For confirm or delete it then notifies the single
 * ConfirmListener, while the cancel button only closes it.
 */
package com.zenroza.centurion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView confirmButton;
    private TextView deleteButton;
    private TextView cancelButton;
    /**
     * Optional; when null, confirm and delete still close the dialog but report nothing.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
        void onDelete();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindViews() {
        confirmButton = contentView.findViewById(R.id.dialog_submit_button);
        deleteButton = contentView.findViewById(R.id.dialog_delete_button);
        cancelButton = contentView.findViewById(R.id.dialog_cancel_button);
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public ConfirmDialog(Context context) {
        this(context, R.style.FullScreenDialog);
        Activity activity = (Activity) context;
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        Activity activity = (Activity) context;
    }

    public void showCentered() {
        // Taps outside do not close it, so the user must pick a button or press back.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        show();
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils.isFastClick flags for this view id is dropped before any
        // dismissal happens.
        if (ClickUtils.isFastClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.dialog_cancel_button:
                cancel();
                break;
            case R.id.dialog_submit_button:
                // Cancelling before the callback means an OnCancelListener set on this dialog also
                // fires for confirm and delete, not only for the cancel button.
                cancel();
                if (listener!=null) {
                    listener.onConfirm();
                }
                break;
            case R.id.dialog_delete_button:
                cancel();
                if (listener!=null) {
                    listener.onDelete();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        setContentView(contentView);
        // Views must be found before listeners are attached, since bindListeners dereferences the
        // button fields.
        bindViews();
        bindListeners();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
