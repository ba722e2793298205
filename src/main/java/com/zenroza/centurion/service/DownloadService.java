/*
 * Downloads an APK from a URL passed in the start intent and saves it in the app's download
 * directory. It shows progress, completion or failure as a status-bar notification. onStartCommand
 * hands the URL to downloadApk, whose background thread reads the HTTP stream in 1024-byte chunks.
 * That thread posts messages to progressHandler: 1 for progress, 2 for complete and 3 for failed.
 * The handler uses the channel-based notification on Android O and later and the compat one below
 * it. The 100% notification builds its tap action through createInstallIntent, which also launches
 * the installer, and the service stops itself after the completion or failure message.
 */
package com.zenroza.centurion.service;

import com.zenroza.centurion.R;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.zenroza.centurion.tool.LogUtils;
import com.zenroza.centurion.tool.AppInfo;
import com.zenroza.centurion.tool.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

    /**
     * Obtained in onCreate; both notification methods post through it.
     */
    private NotificationManager notificationManager;

    private boolean finished = false;
    /**
     * Highest whole percent already posted by the download thread. A progress message goes out
     * only when the computed percent is at least one above this, so there is at most one message
     * per percent step.
     */
    private int lastProgress = 0;

    /**
     * Used as the id of the NotificationChannel created in showChannelNotification and as the
     * channel the O-and-later notification is posted to.
     */
    private String channelId = "DownloadService";

    /**
     * Built once in onCreate from the app name plus ".apk". The writer in downloadApk and the
     * installer intent both use it, so they refer to the same file in StoragePaths.DOWNLOAD_DIR.
     */
    private String apkFileName;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        apkFileName = AppInfo.getAppName(this)+".apk";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent brings no URL, so nothing is downloaded; each non-null start begins its
        // own download thread.
        if (intent != null) {
            String downloadApkUrl = intent.getStringExtra("downloadApkUrl");
            downloadApk(downloadApkUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showChannelNotification(String title, String text, int progress) {
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every progress update keeps reusing the same channel.
        NotificationChannel mChannel = null;
        mChannel = new NotificationChannel(channelId, "下载服务", NotificationManager.IMPORTANCE_LOW);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setShowBadge(true);
        mChannel.enableVibration(false);
        mChannel.setSound(null, null);
        mChannel.setVibrationPattern(new long[]{0});
        notificationManager.createNotificationChannel(mChannel);
        Notification.Builder nb = new Notification.Builder(DownloadService.this);
        nb.setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setContentTitle(title)
                .setContentText(text)
                .setNumber(1)
                .setAutoCancel(true)
                .setChannelId(channelId).setDefaults(8)
                .setWhen(System.currentTimeMillis());
        // A bar is shown only for progress 1 through 100; for 0 or anything above 100,
        // setProgress(0, 0, false) removes it. For example, 37 shows a 37% bar, while the failure
        // call with 0 shows no bar.
        nb.setProgress(100, progress, false);
        if (progress <= 0 || progress > 100) {
            nb.setProgress(0, 0, false);
        }
        PendingIntent pendingIntent;
        // At 100 the tap action is the install intent, and createInstallIntent starts the
        // installer at once; below 100, tapping opens an empty intent.
        if (progress >= 100) {
            pendingIntent = createInstallIntent(); //下载完成点击安装
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        nb.setContentIntent(pendingIntent);
        // Notification id 1 is reused, so each update replaces the previous notification instead
        // of stacking.
        notificationManager.notify(1, nb.build());
    }

    /**
     * Pre-O counterpart of showChannelNotification with the same progress-bar and tap rules, but
     * posted under notification id 0 without a channel.
     */
    private void showNotification(String title, String text, int progress) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
        nb.setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(8)
                .setWhen(System.currentTimeMillis());
        nb.setProgress(100, progress, false);
        if (progress <= 0 || progress > 100) {
            nb.setProgress(0, 0, false);
        }
        PendingIntent pendingIntent;
        if (progress >= 100) {
            pendingIntent = createInstallIntent(); //下载完成点击安装
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        nb.setContentIntent(pendingIntent);
        notificationManager.notify(0, nb.build());
    }

    /**
     * 安装apk
     *
     * @return PendingIntent 通知栏点击时触发该PendingIntent
     */
    private PendingIntent createInstallIntent() {
        // Same path that downloadApk writes the download to.
        File apkfile = new File(StoragePaths.DOWNLOAD_DIR, apkFileName); //APK文件在SD卡中的地址
        Intent install_intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判断版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(this, "com.zenroza.centurion.fileProvider", apkfile);
            install_intent = new Intent(Intent.ACTION_VIEW);
            install_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install_intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else { // 7.0以下则用原来的方式安装
            install_intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            install_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                install_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Launches the installer immediately, besides returning the PendingIntent used for the
        // notification tap.
        startActivity(install_intent); // 开始安装
        return contentIntent;
    }

    /**
     * No Looper is passed, so the handler binds to the looper of the thread that creates the
     * service, normally the main thread; messages from the download thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int rate = msg.arg1;
                    LogUtils.debug("DownloadService", "STATE_DOWNLOADING 正在下载：" + rate);
                    // A rate of 100 is not shown here; completion message 2 posts the final 100%
                    // notification.
                    if (rate < 100) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            showChannelNotification(AppInfo.getAppName(DownloadService.this), "文件正在下载..." + rate + "%", rate);
                        } else {
                            showNotification(AppInfo.getAppName(DownloadService.this), "文件正在下载..." + rate + "%", rate);
                        }
                    }
                    break;
                case 2:
                    LogUtils.debug("DownloadService", "STATE_DOWNLOAD_COMPLETE 下载完成");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        showChannelNotification(AppInfo.getAppName(DownloadService.this), "文件下载完成", 100);
                    } else {
                        showNotification(AppInfo.getAppName(DownloadService.this), "文件下载完成", 100);
                    }
                    // Stops the service after the completion notification; the failure case below
                    // does the same.
                    stopSelf();
                    break;
                case 3:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        showChannelNotification(AppInfo.getAppName(DownloadService.this), "文件下载失败", 0);
                    } else {
                        showNotification(AppInfo.getAppName(DownloadService.this), "文件下载失败", 0);
                    }
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 下载apk
     */
    protected void downloadApk(final String url) {
        // Network I/O runs on a new thread because Android forbids it on the main thread; results
        // reach the UI only through progressHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                    // Connect and read each time out after 8000 ms; a timeout lands in the catch
                    // block and posts the failure message.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    // Requesting identity encoding keeps the body uncompressed, so the bytes read
                    // match the length reported by getContentLength.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();
                    // This is -1 when the server sends no length; percent is then negative, so no
                    // progress messages are sent, though completion still is.
                    int fileSize = connection.getContentLength();//获取文件长度
                    LogUtils.debug("apk大小 = " + fileSize);
                    File downloadDirectory = new File(StoragePaths.DOWNLOAD_DIR);
                    // Creates the whole directory chain before the output file is opened, since
                    // opening a file in a missing directory throws.
                    if (!downloadDirectory.exists()) {
                        downloadDirectory.mkdirs();
                    }
                    is = connection.getInputStream();
                    File apkFile = new File(StoragePaths.DOWNLOAD_DIR, apkFileName);
                    fos = new FileOutputStream(apkFile);
                    LogUtils.debug("DownloadService", "DownloadService fileSize = " + fileSize);
                    int length;
                    int bytes = 0;
                    byte[] bytes10M = new byte[1024];

                    while (true) {
                        length = is.read(bytes10M);
                        bytes += length;
                        // The running byte total over fileSize, times 100 and truncated. For
                        // example, with fileSize 2,000,000 and 30,720 bytes read: 30720 / 2000000
                        // × 100 = 1.536, which becomes 1 and is sent while lastProgress is 0.
                        int percent = (int) (((float) bytes / (float) fileSize) * 100.0f);
                        if (percent >= lastProgress + 1) {
                            lastProgress = percent;
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = percent;
                            progressHandler.sendMessage(msg);
                        }
                        // read returns -1 at end of stream, which posts completion and ends the
                        // loop; the check comes before write, so a negative length never reaches
                        // it.
                        if (length <= 0) {
                            progressHandler.sendEmptyMessage(2);
                            finished = true;
                            break;
                        }

                        fos.write(bytes10M, 0, length);
                        if (finished) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure in connecting, creating the file, reading or writing ends up
                    // here and posts message 3, which shows the failure notification and stops the
                    // service.
                    e.printStackTrace();
                    LogUtils.debug("DownloadService", "STATE_DOWNLOAD_FAILED 下载失败 message = " + e.getMessage());
                    progressHandler.sendEmptyMessage(3);
                } finally {
                    // Each stream is closed in its own try, so an error closing the input still
                    // lets the output be closed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

}
