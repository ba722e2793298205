package com.zenroza.centurion.storage;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.zenroza.centurion.net.ApiUrl;

import okhttp3.HttpUrl;

/**
 * Shared COS client for image uploads. The service points at the host of the backend base URL
 * (ApiUrl), read at each getInstance: a changed base URL gets a new client; release() drops the
 * client.
 */
public class CosClient {

    /**
     * Lifetime of an upload request's signature, in seconds.
     */
    public static final long SIGN_DURATION = 600;

    private static CosClient instance;

    public final CosXmlService cosXmlService;

    private final String baseUrl = ApiUrl.withBaseUrl("/");

    private CosClient(Context context) {
        HttpUrl base = HttpUrl.get(baseUrl);
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .isHttps(base.isHttps())
                .setHost(base.host())
                .setPort(base.port())
                .builder();
        cosXmlService = new CosXmlService(context, config);
    }

    public static synchronized CosClient getInstance(Context context) {
        if (instance == null || !instance.baseUrl.equals(ApiUrl.withBaseUrl("/"))) {
            instance = new CosClient(context);
        }
        return instance;
    }

    /**
     * Cancels running uploads and forgets the shared client.
     */
    public void release() {
        cosXmlService.release();
        synchronized (CosClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
