/*
 * Collects one line of text in a centred dialog with a close icon and a confirm button. onCreate
 * inflates the layout, looks up the views and routes both buttons to onClick. onClick closes the
 * dialog and, on confirm, hands the trimmed input to the EditListener.
 */
package com.zenroza.centurion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.view.ClearEditText;

public class EditDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private ImageView closeButton;
    private TextView confirmButton;
    private ClearEditText inputField;
    /**
     * Optional; with null, confirm still closes the dialog and the input is discarded.
     */
    private EditListener listener;

    public interface EditListener {
        void onSubmit(@Nullable String input);
    }

    private void setButtonListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void findViews() {
        closeButton = contentView.findViewById(R.id.dialog_edit_cancel_button);
        confirmButton = contentView.findViewById(R.id.dialog_edit_confirm_button);
        inputField = contentView.findViewById(R.id.dialog_edit_edit);
    }

    public EditDialog(Context context) {
        this(context, R.style.FullScreenDialog);
    }

    /**
     * Private, so callers always get the FullScreenDialog theme through the one-argument
     * constructor.
     */
    private EditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showCentered() {
        // Outside taps are ignored; only the close icon, confirm or back closes the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        show();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps flagged by ClickUtils.isFastClick are ignored, so one quick double tap
        // submits only once.
        if (ClickUtils.isFastClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.dialog_edit_cancel_button:
                cancel();
                break;
            case R.id.dialog_edit_confirm_button:
                cancel();
                if (listener!=null) {
                    // Input is trimmed and sent with no emptiness check. For example "  ab "
                    // arrives as "ab", and whitespace-only text arrives as an empty string.
                    listener.onSubmit(inputField.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.edit_dialog, null);
        setContentView(contentView);
        findViews();
        setButtonListeners();
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }
}
