/*
 * Shows a bottom sheet offering three text options and a cancel entry. onCreate inflates the
 * layout, finds the four TextViews and makes this dialog their click handler. onClick ignores fast
 * repeats, cancels the dialog and then calls the OptionListener method for the chosen item. The
 * two-argument constructor is public, so callers may supply their own theme.
 */
package com.zenroza.centurion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;

public class OptionDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView firstOption;
    private TextView secondOption;
    private TextView thirdOption;
    private TextView cancelOption;
    /**
     * Optional; with null, choosing an item only closes the sheet.
     */
    private OptionListener listener;

    public interface OptionListener {
        void onFirstOption();
        void onThirdOption();
        void onSecondOption();
    }

    private void setItemListeners() {
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);

    }

    private void findViews() {
        firstOption = contentView.findViewById(R.id.option_item_1);
        secondOption = contentView.findViewById(R.id.option_item_2);
        thirdOption = contentView.findViewById(R.id.option_item_3);
        cancelOption = contentView.findViewById(R.id.dialog_cancel_button);
    }

    public OptionDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    /**
     * Public, so a caller can use a theme other than BottomDialog.
     */
    public OptionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showBottom() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow can return null; gravity is then skipped, but show still runs.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId()))
            return;
        // item_1, item_2 and item_3 map to onFirstOption, onSecondOption and onThirdOption in that
        // order; the cancel id only closes the sheet.
        switch (v.getId()) {
            case R.id.dialog_cancel_button:
                cancel();
                break;
            case R.id.option_item_1:
                // The dialog is cancelled before the callback, so any OnCancelListener on it fires
                // for each option too.
                cancel();
                if (listener!=null) {
                    listener.onFirstOption();
                }
                break;
            case R.id.option_item_2:
                cancel();
                if (listener!=null) {
                    listener.onSecondOption();
                }
                break;
            case R.id.option_item_3:
                cancel();
                if (listener!=null) {
                    listener.onThirdOption();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.option_dialog, null);
        setContentView(contentView);
        findViews();
        setItemListeners();
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }
}
