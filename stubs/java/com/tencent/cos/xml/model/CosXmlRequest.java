/* Stand-in for the Tencent COS XML SDK (not served): base of the requests. */
package com.tencent.cos.xml.model;

import java.util.Set;

/**
 * A request on one bucket. The stand-in signs nothing; the sign duration is only kept.
 */
public abstract class CosXmlRequest {

    protected final String bucket;
    protected long signDuration;

    protected CosXmlRequest(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Signature lifetime in seconds; the parameters and headers to sign may be null.
     */
    public void setSign(long signDuration, Set<String> parameters, Set<String> headers) {
        this.signDuration = signDuration;
    }
}
