/* Stand-in for the Tencent COS XML SDK (not served): an error answer from the server. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
