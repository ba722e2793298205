/*
 * Shows a centred notice with an optional title, an optional message and a single confirm button.
 * Title and message from the constructor are stored and pushed into the views by findViews after
 * onCreate inflates the layout. The setters update the same views, so they need the dialog to have
 * been created. Confirm cancels the dialog and then notifies the MessageListener.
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

public class MessageDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView confirmButton;
    private TextView titleView;
    private TextView messageView;
    private MessageListener listener;
    private String title;
    private String message;

    public interface MessageListener {
        void onConfirm();
    }

    private void setButtonListeners() {
        confirmButton.setOnClickListener(this);
    }

    private void findViews() {
        confirmButton = contentView.findViewById(R.id.dialog_confirm_button);
        titleView = contentView.findViewById(R.id.dialog_message_title);
        messageView = contentView.findViewById(R.id.dialog_message_text);
        // Applies the constructor values now that titleView and messageView exist.
        setDialogTitle(title);
        setDialogMessage(message);
    }

    /**
     * The context must be an Activity; any other context makes the cast throw ClassCastException.
     */
    public MessageDialog(Context context, String title, String message) {
        this(context, R.style.FullScreenDialog);
        Activity activity = (Activity) context;
        this.title = title;
        this.message = message;
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        Activity activity = (Activity) context;
    }

    public void showCentered() {
        // Touching outside does not close it; only confirm or back does.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId()))
            return;
        // Only the confirm button has a click listener, so this switch has a single case.
        switch (v.getId()) {
            case R.id.dialog_confirm_button:
                cancel();
                if (listener!=null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        setContentView(contentView);
        findViews();
        setButtonListeners();
    }

    public void setDialogTitle(String title) {
        this.title = title;
        // An empty or null title hides the view with GONE, so the message moves up into its space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the title: empty text hides the message view entirely.
     */
    public void setDialogMessage(String message) {
        this.message = message;
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * May be replaced or cleared at any time, because onClick reads it at click time.
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

}
