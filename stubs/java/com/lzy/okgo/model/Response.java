/* Stand-in for OkGo 3.x (not served): the result handed to the callbacks. */
package com.lzy.okgo.model;

/**
 * Either a parsed body (success, possibly from the cache) or the exception that ended the request.
 */
public class Response<T> {

    private T body;
    private Throwable exception;
    private boolean isFromCache;

    public static <T> Response<T> success(boolean isFromCache, T body) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(boolean isFromCache, Throwable exception) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.exception = exception;
        return response;
    }

    /**
     * Null for an error response.
     */
    public T body() {
        return body;
    }

    /**
     * Null for a successful response.
     */
    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
