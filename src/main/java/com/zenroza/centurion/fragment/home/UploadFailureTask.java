/*
 * On the fragment's handler it closes the progress dialog and shows an "上传失败" toast for a failed
 * upload.
 */
package com.zenroza.centurion.fragment.home;

import com.zenroza.centurion.tool.ToastUtils;

class UploadFailureTask implements Runnable {

    final UploadCallback callback;

    UploadFailureTask(final UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.dismissMessageDialog();
        ToastUtils.show(callback.fragment.getContext(), "上传失败");
    }
}
