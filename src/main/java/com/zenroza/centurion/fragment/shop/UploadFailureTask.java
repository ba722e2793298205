/*
 * Runs on the main thread after a failed upload: it closes the progress message opened by
 * uploadFile and shows an upload-failed toast.
 */
package com.zenroza.centurion.fragment.shop;

import com.zenroza.centurion.tool.ToastUtils;

class UploadFailureTask implements Runnable {
    final UploadListener listener;

    UploadFailureTask(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.dismissMessageDialog();
        ToastUtils.showError(listener.fragment.getContext(), "上传失败");
    }
}
