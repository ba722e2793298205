/* Stand-in for OkGo 3.x (not served): a form POST. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Sends the params as application/x-www-form-urlencoded.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        // This stub sends only url, tag and form params; OkGo also adds the request's headers.
        return new okhttp3.Request.Builder().url(url).tag(tag).post(form.build()).build();
    }
}
