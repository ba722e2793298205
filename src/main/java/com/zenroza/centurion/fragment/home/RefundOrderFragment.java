/*
 * Asks for a refund reason and, once the user confirms in a prompt, returns it to the caller as
 * the refundReason extra with RESULT_OK. onViewClicked rejects an empty reason with a toast before
 * any prompt is set up.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.R;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenroza.centurion.base.BaseFragment;
import com.zenroza.centurion.dialog.PromptDialog;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.centurion.view.ClearEditText;

public class RefundOrderFragment extends BaseFragment {
    ClearEditText mEtContent;
    TextView mTvConfirm;

    private void showRefundDialog(String text) {
        // Reuses the base class's dialog, with an empty message and detail, cancel and confirm
        // texts for a refund confirmation.
        PromptDialog dialog = getLoadingDialog();
        dialog.setMessage("");
        dialog.setDetail("确认退单");
        dialog.setCancelText("取消");
        dialog.setConfirmText("退单");
        dialog.setConfirmListener(new PromptDialog.PromptConfirmListener() {
            @Override
            public void onConfirm() {
                Intent data = new Intent();
                // The caller receives the trimmed reason captured at click time.
                data.putExtra("refundReason",text);
                returnResult(Activity.RESULT_OK,data);
            }
        });
    }

    public static RefundOrderFragment newInstance() {
        RefundOrderFragment fragment = new RefundOrderFragment();
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund_order;
    }

    public void onViewClicked() {
        // The text is trimmed first, so a reason made only of spaces counts as empty.
        String text = getTrimmedText(mEtContent);
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(context, "请填写退单理由");
            return;
        }
        showRefundDialog(text);
    }
}
