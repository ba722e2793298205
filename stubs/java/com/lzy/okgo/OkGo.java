/* Stand-in for OkGo 3.x (not served): the entry point of the request library. Requests run on
 * OkHttp 3.14.9 and their callbacks are delivered on the Android main thread. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Holds the application context (for the response cache), the shared OkHttpClient and the
 * main-thread handler that callbacks are delivered on.
 */
public class OkGo {

    private static volatile OkGo instance;

    private Application context;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkGo() {
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called once from Application.onCreate; the cache lives in the app's cache dir.
     */
    public OkGo init(Application app) {
        context = app;
        return this;
    }

    /**
     * @throws IllegalStateException if init was not called
     */
    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkGo.getInstance().init(Application) was not called");
        }
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Handler on the main looper that every callback is posted to.
     */
    public Handler getDelivery() {
        return delivery;
    }

    /**
     * Starts a form POST to url; nothing is sent until execute is called.
     */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
