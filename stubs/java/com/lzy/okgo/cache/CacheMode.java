/* Stand-in for OkGo 3.x (not served): the cache modes the app uses. */
package com.lzy.okgo.cache;

/**
 * How a request uses the response cache.
 */
public enum CacheMode {
    /** Network only; nothing is read from or written to the cache. */
    NO_CACHE,
    /**
     * The last parsed result for the same URL and params is delivered through onCacheSuccess
     * first, then the request runs and a successful result replaces the cached one.
     */
    FIRST_CACHE_THEN_REQUEST
}
