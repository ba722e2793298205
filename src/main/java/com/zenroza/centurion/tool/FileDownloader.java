/*
 * Downloads a URL into a file through one shared OkHttpClient. download enqueues the request, and
 * OkHttp runs the callback on its own worker thread. There the body is streamed to
 * dirPath/fileName in 2 KB chunks while the listener receives progress, and then either onSuccess
 * with the file or onError with the failure. Listener methods therefore run off the main thread.
 */
package com.zenroza.centurion.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private static FileDownloader instance;

    private final OkHttpClient client;

    private FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * Creates the instance lazily on the first call, so later calls reuse one client and its
     * connection pool.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onProgress(int progress);
        void onSuccess(File file);
        void onError(Exception e);
    }

    public void download(String url, final String dirPath, final String fileName, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                byte[] buffer = new byte[2048];

                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, fileName);
                try {
                    long total;
                    long sum = 0;
                    int len;

                    // A non-2xx response is closed and turned into an IOException, which the catch
                    // below hands to onError like any network failure.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    total = response.body().contentLength();
                    fileOutputStream = new FileOutputStream(file);

                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported. Otherwise, with a total of 10000 after 2048 bytes,
                        // 2048 / 10000 * 100 = 20.48 truncates to 20.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onProgress(progress);
                        }
                    }

                    // onSuccess is called before the finally block closes the streams.
                    fileOutputStream.flush();
                    listener.onSuccess(file);
                } catch (Exception e) {
                    listener.onError(e);
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (IOException ignored) {}
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException ignored) {}
                }
            }
        });
    }

}
