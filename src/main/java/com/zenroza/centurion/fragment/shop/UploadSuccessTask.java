/*
 * Runs on the main thread after a successful upload: it closes the progress message, makes the
 * returned access URL absolute, stores it in the fragment field chosen by payType, and shows it in
 * the matching image view.
 */
package com.zenroza.centurion.fragment.shop;

import com.tencent.cos.xml.model.CosXmlResult;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ImageLoader;

class UploadSuccessTask implements Runnable {
    final UploadListener listener;
    final CosXmlResult result;

    UploadSuccessTask(UploadListener listener, CosXmlResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.fragment.dismissMessageDialog();
        String accessUrl = result.accessUrl;
        if (!accessUrl.contains("http")) {
            accessUrl = "http://" + accessUrl;
        }
        // If the fragment's view is gone, the URL is dropped and nothing is stored or loaded. A
        // payType other than 1 or 2 also changes nothing.
        if (listener.fragment.getView() == null) {
            return;
        }
        if (listener.payType == 1) {
            listener.fragment.aliPayCode = accessUrl;
            ImageLoader.loadPlaceholderImage(listener.fragment.getContext(), accessUrl,
                    R.drawable.icon_image_placeholder, listener.fragment.mIvAlipay);
        } else if (listener.payType == 2) {
            listener.fragment.weChatPayCode = accessUrl;
            ImageLoader.loadPlaceholderImage(listener.fragment.getContext(), accessUrl,
                    R.drawable.icon_image_placeholder, listener.fragment.mIvWechat);
        }
    }
}
