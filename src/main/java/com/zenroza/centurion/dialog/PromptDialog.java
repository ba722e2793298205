/*
 * Shows a centred two-button prompt with an optional headline (message) and a detail text.
 * Constructor values are stored and written into the views by findViews after onCreate inflates
 * the layout. The public setters touch the same views, so they need the dialog to have been shown
 * once. Each button cancels the dialog before calling its own listener, and the button labels can
 * be replaced with non-empty text.
 */
package com.zenroza.centurion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;

public class PromptDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;
    private TextView detailView;
    private String detail;
    private String message;
    /**
     * Separate optional listeners for the two buttons; either may stay null and its button then
     * only closes the dialog.
     */
    private PromptConfirmListener confirmListener;
    private PromptCancelListener cancelListener;

    public interface PromptConfirmListener {
        void onConfirm();
    }

    public interface PromptCancelListener {
        void onCancel();
    }

    private void setButtonListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void findViews() {
        confirmButton = contentView.findViewById(R.id.dialog_confirm_button);
        cancelButton = contentView.findViewById(R.id.dialog_cancel_button);
        messageView = contentView.findViewById(R.id.dialog_message_title);
        detailView = contentView.findViewById(R.id.dialog_message_text);
        // Applies the constructor values now that messageView and detailView exist.
        setMessage(message);
        setDetail(detail);
    }

    /**
     * The context must be an Activity; any other context makes the cast throw ClassCastException.
     */
    public PromptDialog(Context context, String message, String detail) {
        this(context, R.style.FullScreenDialog);
        Activity activity = (Activity) context;
        this.message = message;
        this.detail = detail;
    }

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
        Activity activity = (Activity) context;
    }

    public void showCentered() {
        // Outside taps do not close the prompt; only its buttons or back do.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        show();
    }

    public void setCancelText(String string) {
        // Empty or null text is ignored, keeping the label from the layout. Needs cancelButton, so
        // call it after the dialog is created.
        if (!TextUtils.isEmpty(string)) {
            cancelButton.setText(string);
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
        // Unlike setMessage, empty detail is not hidden: the view stays visible with empty text.
        detailView.setText(detail);
    }

    public void setMessage(String message) {
        this.message = message;
        // An empty message hides the headline with GONE, so the detail takes its place.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_cancel_button:
                cancel();
                // onCancel fires only from this button; a back press cancels the dialog without
                // reaching cancelListener.
                if (cancelListener!=null) {
                    cancelListener.onCancel();
                }
                break;
            case R.id.dialog_confirm_button:
                // The dialog is cancelled before onConfirm, so an OnCancelListener on it fires for
                // confirm too.
                cancel();
                if (confirmListener !=null) {
                    confirmListener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        setContentView(contentView);
        findViews();
        setButtonListeners();
    }

    public void setConfirmText(String string) {
        // Same rule as setCancelText: empty text keeps the layout label, and confirmButton must
        // already exist.
        if (!TextUtils.isEmpty(string)) {
            confirmButton.setText(string);
        }
    }

    public void setCancelListener(PromptCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(PromptConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
