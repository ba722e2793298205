package com.zenroza.centurion.net;

import android.content.Context;

import com.zenroza.centurion.tool.SpUtils;

/**
 * Builds backend URLs. The base URL is the "baseUrl" setting (written by ConfigIpFragment), read on
 * every call so a change applies to the next request.
 */
public class ApiUrl {

    /**
     * Base URL used until one is saved in the settings.
     */
    public static final String DEFAULT_BASE_URL = "https://app.server.example";

    private static Context appContext;

    private ApiUrl() {
    }

    /**
     * Must be called once from Application.onCreate, before the first request.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Base URL followed by path, e.g. "/getCaptcha" gives "https://app.server.example/getCaptcha".
     *
     * @throws IllegalStateException if init was not called
     */
    public static String withBaseUrl(String path) {
        if (appContext == null) {
            throw new IllegalStateException("ApiUrl.init(Context) was not called");
        }
        return SpUtils.getString(appContext, "baseUrl", DEFAULT_BASE_URL) + path;
    }
}
