/*
 * Shows a contact phone number. Tapping it opens a confirm dialog that either calls the number or
 * opens the dialer with it filled in. initListeners creates the dialog and initTitleListener
 * attaches its listener, so initListeners has to run first. Repeated taps on the title bar's left
 * action count up, and the fifth one turns on the persisted "devMode" flag and leaves the screen.
 */
package com.zenroza.centurion.fragment.set;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.ConfirmDialog;
import com.zenroza.centurion.tool.CallUtils;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.SpUtils;
import com.zenroza.centurion.tool.ToastUtils;

public class ContactUsFragment extends BaseFragment {

    TextView mTvPhone;

    private ConfirmDialog callDialog;

    /**
     * Starts at 1, so taps one to four raise it to 5 and return, and the fifth tap finds 5 and
     * unlocks.
     */
    private int clickCount = 1;

    public static ContactUsFragment newInstance() {
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(null);
        return fragment;
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_phone:
                // The null check covers a tap before initListeners has run. The isShowing check
                // keeps a second dialog from stacking on an open one.
                if (callDialog != null && !callDialog.isShowing()) {
                    callDialog.showCentered();
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        callDialog = new ConfirmDialog(context);
    }

    @Override
    protected void onTitleLeftClick(View itemView) {
        // The base handler runs on every tap. The counter below only adds the unlock on the fifth
        // tap.
        super.onTitleLeftClick(itemView);
        // Developer mode is unlocked after repeated clicks
        if (clickCount != 5) {
            clickCount++;
            return;
        }
        ToastUtils.showInfo(context, "已进入开发者模式");
        SpUtils.putBoolean(context, "devMode", true);
        goBack();
    }

    @Override
    protected void initTitleListener() {
        super.initTitleListener();
        // Dereferences callDialog, which is assigned only in initListeners. Calling this earlier
        // throws a NullPointerException.
        callDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Takes the number from the label's text each time, so whatever the layout shows
                // is what gets called.
                CallUtils.call(context, getTrimmedText(mTvPhone));
            }

            @Override
            public void onDelete() {
                // ACTION_DIAL with a tel: URI opens the system dialer with the number filled in,
                // without placing the call.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getTrimmedText(mTvPhone)));
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_us;
    }
}
