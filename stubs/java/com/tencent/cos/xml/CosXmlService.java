/* Stand-in for the Tencent COS XML SDK (not served): the upload client. No cloud is reached: putObjectAsync POSTs the file to
 * <scheme>://<host>:<port>/cos/<cosPath> of the configured server (the backend replacement stores
 * and serves it there) and reports that URL as the result's accessUrl. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Runs uploads in the background. The listener is called on a background thread, as the real SDK
 * does; callers post to the main thread themselves.
 */
public class CosXmlService {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final CosXmlServiceConfig config;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config) {
        this.config = config;
    }

    /**
     * Uploads request.getSrcPath() under request.getCosPath(). Progress is reported as bytes sent
     * out of the file size. A missing file or network error ends in onFail with a client
     * exception, an HTTP error status with a service exception.
     */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme(config.isHttps() ? "https" : "http")
                .host(config.getHost())
                .addPathSegment("cos");
        String cosPath = request.getCosPath();
        urlBuilder.addPathSegments(cosPath.startsWith("/") ? cosPath.substring(1) : cosPath);
        if (config.getPort() > 0) {
            urlBuilder.port(config.getPort());
        }
        final HttpUrl url = urlBuilder.build();

        RequestBody body = new FileBody(new File(request.getSrcPath()), request.getProgressListener());
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(request, new CosXmlClientException(String.valueOf(e.getMessage()), e), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        CosXmlResult result = new CosXmlResult();
                        result.accessUrl = url.toString();
                        listener.onSuccess(request, result);
                    } else {
                        listener.onFail(request, null, new CosXmlServiceException(
                                "HTTP " + response.code() + " " + response.message()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels the uploads still running; their listeners get onFail.
     */
    public void release() {
        client.dispatcher().cancelAll();
    }

    /**
     * The file's bytes, reporting each chunk written to the progress listener.
     */
    private static class FileBody extends RequestBody {
        private final File file;
        private final CosXmlProgressListener progressListener;

        FileBody(File file, CosXmlProgressListener progressListener) {
            this.file = file;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    sent += read;
                    if (progressListener != null) {
                        progressListener.onProgress(sent, total);
                    }
                }
            }
        }
    }
}
