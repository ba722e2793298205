/* Stand-in for the Tencent COS XML SDK (not served): the result of a finished request. */
package com.tencent.cos.xml.model;

/**
 * The URL the stored object can be fetched from.
 */
public class CosXmlResult {

    public String accessUrl;
}
