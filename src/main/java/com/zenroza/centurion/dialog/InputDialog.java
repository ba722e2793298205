/*
 * Asks for text in a centred dialog with an optional message line and a hint. Message and hint
 * given to the constructor are held in fields and applied in bindViews once onCreate has inflated
 * the layout. The public setters write to the same views, so they work only after the dialog has
 * been shown once. Confirming with empty text keeps the dialog open and toasts the hint; otherwise
 * the dialog closes and the raw text goes to the InputListener.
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
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.view.ClearEditText;

public class InputDialog extends Dialog implements View.OnClickListener {

    /**
     * Held for the toast shown when the user confirms empty input.
     */
    private Activity activity;
    private View contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;
    private ClearEditText inputField;
    private String message;
    /**
     * Kept even when empty, because onClick uses it as the toast text.
     */
    private String hint;
    private InputListener listener;

    public interface InputListener {
        void onSubmit(String string);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindViews() {
        confirmButton = contentView.findViewById(R.id.dialog_confirm_button);
        cancelButton = contentView.findViewById(R.id.dialog_cancel_button);
        messageView = contentView.findViewById(R.id.dialog_message_title);
        inputField = contentView.findViewById(R.id.input_dialog_edit);
        // Replays the constructor values now that messageView and inputField exist.
        setMessage(message);
        setHint(hint);
    }

    public InputDialog(Context context, String message, String hint) {
        this(context, R.style.FullScreenDialog);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        this.message = message;
        this.hint = hint;
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    public void showCentered() {
        // Unlike the other centred dialogs here, a tap outside closes this one, with no callback.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.dialog_cancel_button:
                cancel();
                break;
            case R.id.dialog_confirm_button:
                String string = inputField.getText().toString();
                // Only a zero-length string is rejected; "  " passes and is sent as is, untrimmed.
                if (TextUtils.isEmpty(string)) {
                    // Returning here skips cancel(), so the dialog stays open for another try.
                    ToastUtils.show(activity, hint);
                    return;
                }
                cancel();
                if (listener!=null) {
                    listener.onSubmit(string);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.dialog_input, null);
        setContentView(contentView);
        bindViews();
        bindListeners();
    }

    public void setMessage(String message) {
        this.message = message;
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            // GONE rather than INVISIBLE, so an absent message frees its space.
            messageView.setVisibility(View.GONE);
        }
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // An empty hint leaves the field's previous hint in place but still replaces the stored
        // hint used by the toast.
        if (!TextUtils.isEmpty(hint)) {
            inputField.setHint(hint);
        }
    }

    /**
     * Needs inputField, so call it only after the dialog has been created.
     */
    public void setInputText(String text) {
        inputField.setText(text);
    }

}
