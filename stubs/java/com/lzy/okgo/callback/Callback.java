/* Stand-in for OkGo 3.x (not served): the request callback contract. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * onStart runs on the thread that calls execute; convertResponse runs on OkHttp's thread; all
 * other methods run on the main thread. onFinish follows onSuccess or onError.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /**
     * Turns the raw HTTP response into the body; anything thrown becomes onError.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
