/* Stand-in for OkGo 3.x (not served): the request builder shared by the request types. The call
 * runs on OkHttp's thread; callbacks are posted to the main thread. */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Collects the url, tag, cache mode and params, then sends them with execute. A param whose value
 * is null is left out. Passing isReplace=false adds a further value under the same key; otherwise
 * a value replaces the earlier one.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = urlParams.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParams.put(key, values);
            }
            if (isReplace.length == 0 || isReplace[0]) {
                values.clear();
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /**
     * Builds the OkHttp request this builder describes.
     */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Calls onStart here, delivers the cached result first when the cache mode asks for it, then
     * sends the request on OkHttp's thread. convertResponse runs there; onSuccess or onError,
     * then onFinish, run on the main thread.
     */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler delivery = okGo.getDelivery();
        callback.onStart(this);

        final File cacheFile = cacheMode == CacheMode.NO_CACHE ? null : cacheFile();
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final T cached = readCache(cacheFile);
            if (cached != null) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(Response.success(true, cached));
                    }
                });
            }
        }

        okGo.getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(delivery, callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                final T body;
                try {
                    body = callback.convertResponse(rawResponse);
                } catch (Throwable e) {
                    deliverError(delivery, callback, e);
                    return;
                } finally {
                    rawResponse.close();
                }
                if (cacheFile != null) {
                    writeCache(cacheFile, body);
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(Response.success(false, body));
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void deliverError(Handler delivery, final Callback<T> callback, final Throwable e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(false, e));
                callback.onFinish();
            }
        });
    }

    /**
     * One file per URL and string params, under the app's cache dir.
     */
    private File cacheFile() {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) {
                key.append('&').append(entry.getKey()).append('=').append(value);
            }
        }
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.toString().getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            name = Integer.toHexString(key.toString().hashCode());
        }
        File dir = new File(OkGo.getInstance().getContext().getCacheDir(), "okgo");
        return new File(dir, name);
    }

    /**
     * Null when nothing usable is cached; an unreadable entry is deleted.
     */
    private T readCache(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            file.delete();
            return null;
        }
    }

    /**
     * Only a Serializable body is kept; a failed write leaves no entry.
     */
    private synchronized void writeCache(File file, T body) {
        if (!(body instanceof Serializable)) {
            return;
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(body);
        } catch (IOException e) {
            file.delete();
        }
    }
}
