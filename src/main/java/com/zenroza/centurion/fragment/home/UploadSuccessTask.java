/*
 * Adds one uploaded photo's URL to the list chosen by the callback's type and refreshes that
 * list's adapter. It closes the progress dialog once every selected photo in that group has a URL.
 */
package com.zenroza.centurion.fragment.home;

import com.tencent.cos.xml.model.CosXmlResult;

class UploadSuccessTask implements Runnable {

    final UploadCallback callback;
    final CosXmlResult result;

    UploadSuccessTask(final UploadCallback callback,
                      final CosXmlResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        String url = result.accessUrl;
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        if (callback.type == 1) {
            callback.fragment.customerImageUrls.add(url);
            callback.fragment.customerPhotoAdapter.notifyDataSetChanged();
            // The dialog stays until the counts match: with 3 customer photos it stays open after
            // the first and second results and closes after the third.
            if (callback.fragment.customerImageUrls.size() == callback.fragment.customerPhotos.size()) {
                callback.fragment.dismissMessageDialog();
            }
        } else if (callback.type == 2) {
            callback.fragment.shopImageUrls.add(url);
            callback.fragment.shopPhotoAdapter.notifyDataSetChanged();
            if (callback.fragment.shopImageUrls.size() == callback.fragment.shopPhotos.size()) {
                callback.fragment.dismissMessageDialog();
            }
        }
    }
}
