/*
 * Shows a bottom-anchored menu with two choices and a cancel row. onCreate inflates the layout,
 * finds the three FrameLayouts and makes this dialog their click handler. onClick drops fast
 * repeats, cancels the dialog and reports the chosen row to the PickerListener. Cancel and outside
 * taps close it without a callback.
 */
package com.zenroza.centurion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ClickUtils;

public class PickerDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private FrameLayout firstOption;
    private FrameLayout secondOption;
    private FrameLayout cancelOption;
    /**
     * Optional; with null, picking a row only closes the menu.
     */
    private PickerListener listener;

    public interface PickerListener {
        void onSecondOption();
        void onFirstOption();
    }

    private void setItemListeners() {
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);

    }

    private void findViews() {
        firstOption = contentView.findViewById(R.id.picture_menu_item_1);
        secondOption = contentView.findViewById(R.id.picture_menu_item_2);
        cancelOption = contentView.findViewById(R.id.menu_item_cancel);
    }

    public PickerDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    /**
     * Private, so every instance uses the BottomDialog theme.
     */
    private PickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showBottom() {
        // A tap outside closes the menu the same way as the cancel row.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId()))
            return;
        // picture_menu_item_1 maps to onFirstOption and picture_menu_item_2 to onSecondOption;
        // menu_item_cancel only closes.
        switch (v.getId()) {
            case R.id.menu_item_cancel:
                cancel();
                break;
            case R.id.picture_menu_item_1:
                // Cancelling first means an OnCancelListener on this dialog fires for both choices
                // as well.
                cancel();
                if (listener!=null) {
                    listener.onFirstOption();
                }
                break;
            case R.id.picture_menu_item_2:
                cancel();
                if (listener!=null) {
                    listener.onSecondOption();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.picture_dialog, null);
        setContentView(contentView);
        findViews();
        setItemListeners();
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }
}
