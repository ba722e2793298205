/*
 * Shows a bottom-anchored menu with three option rows and a cancel row, all FrameLayouts from the
 * inflated layout. onCreate finds the rows and routes their clicks to onClick. onClick drops fast
 * repeats, cancels the dialog and calls the MenuListener method matching the row. The cancel row
 * and a tap outside both close it without any callback.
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

public class MenuDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private FrameLayout firstOption;
    private FrameLayout secondOption;
    private FrameLayout thirdOption;
    private FrameLayout cancelOption;
    /**
     * Optional; with null, each row still closes the dialog.
     */
    private MenuListener listener;

    public interface MenuListener {
        void onThirdOption();
        void onFirstOption();
        void onSecondOption();
    }

    private void setItemListeners() {
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);

    }

    private void findViews() {
        firstOption = contentView.findViewById(R.id.manage_menu_item_1);
        secondOption = contentView.findViewById(R.id.manage_menu_item_2);
        thirdOption = contentView.findViewById(R.id.manage_menu_item_3);
        cancelOption = contentView.findViewById(R.id.menu_item_cancel);
    }

    public MenuDialog(@NonNull Context context) {
        this(context, R.style.BottomDialog);
    }

    /**
     * Private, so the BottomDialog theme is always used.
     */
    private MenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showBottom() {
        // Outside taps close the menu just like the cancel row.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Gravity is set before show, so the window first appears at the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId()))
            return;
        // Row ids map one-to-one to listener methods: item_1 to onFirstOption, item_2 to
        // onSecondOption and item_3 to onThirdOption, regardless of the interface's declaration
        // order.
        switch (v.getId()) {
            case R.id.menu_item_cancel:
                cancel();
                break;
            case R.id.manage_menu_item_1:
                // Cancelling before the callback means any OnCancelListener on this dialog fires
                // for every option as well as for the cancel row.
                cancel();
                if (listener!=null) {
                    listener.onFirstOption();
                }
                break;
            case R.id.manage_menu_item_2:
                cancel();
                if (listener!=null) {
                    listener.onSecondOption();
                }
                break;
            case R.id.manage_menu_item_3:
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
        contentView = getLayoutInflater().inflate(R.layout.menu_dialog, null);
        setContentView(contentView);
        findViews();
        setItemListeners();
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }
}
