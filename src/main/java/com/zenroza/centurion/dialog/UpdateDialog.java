/*
 * Shows an app update prompt built from an AppVersionData. On request it downloads the APK on a
 * worker thread and installs it. onClick routes the two buttons by the version's mandatory flag
 * ("1") and by the confirm button's current label. The download thread reports progress,
 * completion and failure to progressHandler as messages 1, 2 and 3. The handler updates the bar
 * and button on the dialog's thread and starts installApk on completion. A Listener must be set
 * before the confirm button does anything, and apkFileName ties the download target to the install
 * source.
 */
package com.zenroza.centurion.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.AppVersionData;
import com.zenroza.centurion.tool.AppInfo;
import com.zenroza.centurion.tool.ClickUtils;
import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.StoragePaths;
import com.zenroza.centurion.tool.ToastUtils;
import com.zenroza.numberprogressbar.NumberProgressBar;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView laterButton;
    private TextView confirmButton;
    private TextView versionText;
    private TextView notesText;
    private AppVersionData versionData;
    private NumberProgressBar progressBar;
    /**
     * Supplies the go-ahead check for confirm, plus the skip and exit callbacks; while it is null,
     * confirm is ignored and a mandatory "later" click does nothing.
     */
    private Listener listener;

    /**
     * Built as the app name plus ".apk" in the main constructor; both downloadApk and installApk
     * resolve it inside StoragePaths.DOWNLOAD_DIR, so the two must stay in step.
     */
    private String apkFileName;
    /**
     * Last whole percent sent to the handler; it is reset at each download start and written only
     * by the worker thread.
     */
    private int lastProgress = 0;

    @Override
    public void onClick(View v) {
        // Clicks that the id-keyed fast-click check rejects are dropped before any routing.
        if (ClickUtils.isFastClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.laterButton:
                // For a mandatory update, "later" does not close the dialog; it only asks the
                // listener to exit. Optional updates are simply cancelled.
                if ("1".equals(versionData.getIsMust())){
                    if (listener != null){
                        listener.onExit();
                    }
                } else {
                    dismissDialog();
                }

                break;
            case R.id.confirmButton:
                if (listener == null || !listener.canProceed()) {
                    return;
                }

                // The label is the state: while it still reads the initial update text, a click
                // starts the flow. After the handler renames it on completion, a click reinstalls
                // the file already on disk.
                if ("立即更新".equals(confirmButton.getText().toString())) {
                    // Only mandatory updates download here. For optional ones the confirm button
                    // reports a skip to the listener and closes.
                    if ("1".equals(versionData.getIsMust())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The button stays disabled during the download; message 2 or 3 re-enables
                        // it, so a second download cannot be started meanwhile.
                        confirmButton.setEnabled(false);
                        downloadApk();
                    } else {
                        listener.onSkip();
                        dismissDialog();
                    }
                } else {
                    installApk();
                }
                break;
        }
    }

    /**
     * The context must be an Activity, since it is cast and later used to start the install
     * activity. versionData must be non-null, because bindViews and the click handling read it.
     */
    public UpdateDialog(Context context, AppVersionData versionData) {
        this(context, R.style.dialog);
        activity = (Activity) context;
        this.versionData = versionData;
        this.apkFileName = AppInfo.getAppName(context) + ".apk";
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_update, null);
        setContentView(view);
        bindViews(view);
        bindListeners();
    }

    private void bindListeners() {
        laterButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void dismissDialog() {
        cancel();
    }

    private void installApk() {
        File apkFile = new File(StoragePaths.DOWNLOAD_DIR, apkFileName);
        // A missing file is logged and ignored, which is what a later install click meets if the
        // download never finished writing.
        if (!apkFile.exists()) {
            LogUtils.debug("DownloadService", "apk 不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //兼容7.0
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(activity, "com.zenroza.centurion.fileProvider", apkFile);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        activity.startActivity(intent);
    }

    public void showUpdateDialog() {
        // A mandatory update cannot be dismissed by the back key or an outside touch, so the
        // buttons are the only way out.
        setCanceledOnTouchOutside(!"1".equals(versionData.getIsMust()));
        setCancelable(!"1".equals(versionData.getIsMust()));
        getWindow().setGravity(Gravity.CENTER);
        show();
    }

    private void bindViews(View view) {
        LinearLayout dialogLayout = view.findViewById(R.id.dialogLayout);
        laterButton = view.findViewById(R.id.laterButton);
        confirmButton = view.findViewById(R.id.confirmButton);
        versionText = view.findViewById(R.id.versionText);
        notesText = view.findViewById(R.id.notesText);
        progressBar = view.findViewById(R.id.progressBar);

        versionText.setText(versionData.getVersionName());
        notesText.setText(versionData.getNotes());
        if ("1".equals(versionData.getIsMust())) {
            // The mandatory label tells the user that "later" leads to exit, matching the onExit
            // path in onClick.
            laterButton.setText("暂不更新，退出");
        } else {
            laterButton.setText("暂不更新");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int currentProgress = msg.arg1;
                    LogUtils.debug("STATE_DOWNLOADING 正在下载：" + currentProgress);
                    // Values of 100 or more are left to message 2, which sets 100 itself when the
                    // stream ends.
                    if (currentProgress < 100) {
                        progressBar.setProgress(currentProgress);
                        progressBar.setSuffix("%");
                    }
                    break;
                case 2:
                    LogUtils.debug("STATE_DOWNLOAD_COMPLETE 下载完成");
                    progressBar.setProgress(100);
                    progressBar.setSuffix("%");
                    confirmButton.setEnabled(true);
                    confirmButton.setText("立即安装");
                    // Installation starts right after completion, with no extra click; the
                    // relabelled button lets the user retry it.
                    installApk();
                    break;
                case 3:
                    ToastUtils.show(activity, "下载失败");
                    confirmButton.setEnabled(true);
                    break;
            }
        }
    };

    protected void downloadApk() {
        lastProgress = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(versionData.getDownloadUrl());
                    conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(8000);
                    conn.setConnectTimeout(8000);
                    // Asking for the identity encoding keeps the server from compressing the body,
                    // so the reported content length matches the bytes read for the percentage.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    int length = conn.getContentLength();
                    LogUtils.debug("apk大小 = " + length);
                    is = conn.getInputStream();

                    File file = new File(StoragePaths.DOWNLOAD_DIR);
                    if(!file.exists()){
                        // The directory is created on demand before the output stream opens; if
                        // that fails, the FileOutputStream throws and message 3 is sent.
                        file.mkdirs();
                    }
                    File ApkFile = new File(StoragePaths.DOWNLOAD_DIR, apkFileName);
                    fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    // Reads 1024-byte chunks until read returns a non-positive count, which
                    // signals the end of the stream.
                    while (true) {
                        int numread = is.read(buffer);
                        count += numread;
                            //计算进度条位置
                        int progress = (int) (((float) count / length) * 100);

                        // 避免频繁更新
                        if (progress >= lastProgress + 1) {
                            lastProgress = progress;
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = progress;
                            progressHandler.sendMessage(msg);
                        }
                        if (numread <= 0) {
                            // 下载完了
                            progressHandler.sendEmptyMessage(2);
                            // The streams are closed here and again in finally; closeQuietly makes
                            // the second close harmless.
                            fos.close();
                            is.close();
                            break;
                        }
                        // 写到本地
                        fos.write(buffer, 0, numread);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // Every failure branch logs and sends message 3, which shows a toast and
                    // re-enables confirm so the user can try again.
                    progressHandler.sendEmptyMessage(3);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    progressHandler.sendEmptyMessage(3);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    progressHandler.sendEmptyMessage(3);
                } catch (IOException e) {
                    e.printStackTrace();
                    progressHandler.sendEmptyMessage(3);
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Null is accepted because the finally block runs even when the connection or stream was never
     * opened; close errors are only logged.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        boolean canProceed();
        void onSkip();
        /**
         * Called only for mandatory updates when the "later" button is clicked.
         */
        void onExit(); // 当此次更新为必须更新时 点击退出
    }
}
