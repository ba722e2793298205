/* Stand-in for the Tencent COS XML SDK (not served): upload progress. */
package com.tencent.cos.xml.listener;

/**
 * Called on a background thread as bytes are sent.
 */
public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
