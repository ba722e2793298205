/*
 * Receives the result of an upload started by ShopInfoFragment.uploadFile and posts the matching
 * task to the fragment's main-looper handler, so the UI work runs on the UI thread. payType, 1 for
 * Alipay or 2 for WeChat, is passed on to UploadSuccessTask, which uses it to choose the field and
 * the image to update.
 */
package com.zenroza.centurion.fragment.shop;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

class UploadListener implements CosXmlResultListener {
    final ShopInfoFragment fragment;
    final int payType;

    UploadListener(ShopInfoFragment fragment, int payType) {
        this.fragment = fragment;
        this.payType = payType;
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        fragment.handler.post(new UploadSuccessTask(this, result));
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        String errorMessage = clientException != null ? clientException.toString() : serviceException.toString();
        fragment.handler.post(new UploadFailureTask(this));
    }
}
