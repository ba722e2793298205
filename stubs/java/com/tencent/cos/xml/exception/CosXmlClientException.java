/* Stand-in for the Tencent COS XML SDK (not served): a failure on the client side (file, network). */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
