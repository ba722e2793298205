/*
 * Receives the result of a COS upload for a BillingFragment and forwards it as a Runnable posted
 * to the fragment's handler, so UI changes happen there and not inside the callback itself. type
 * selects the photo group: 1 is customer photos and 2 is shop photos in UploadSuccessTask.
 */
package com.zenroza.centurion.fragment.home;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

class UploadCallback implements CosXmlResultListener {

    final BillingFragment fragment;
    final int type;

    UploadCallback(final BillingFragment fragment, final int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        // Passes the result on so the task can read accessUrl.
        fragment.handler.post(new UploadSuccessTask(this, result));
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (clientException != null) {
            clientException.toString();
        } else {
            serviceException.toString();
        }
        // Each failure, whether client-side or service-side, ends with the same failure task.
        fragment.handler.post(new UploadFailureTask(this));
    }
}
