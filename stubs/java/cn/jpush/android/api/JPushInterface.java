/* Stand-in for the JPush Android SDK (not served): no push service and no network. Alias calls are
 * answered at once to the app's JPushMessageReceiver; local notifications are posted through
 * NotificationManager when their time comes. */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the push SDK. Every method may be called from the main thread only.
 */
public class JPushInterface {

    /** Broadcast action of operation results, received by JPushMessageReceiver subclasses. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Broadcast action sent when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    /** Extras of a result broadcast. */
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String OPERATION_ALIAS = "alias";

    private static final String CHANNEL_ID = "jpush_local_notification";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /** Local notifications not yet posted, by notification id. */
    private static final Map<Long, Runnable> pending = new HashMap<>();

    private JPushInterface() {
    }

    /**
     * Called once from Application.onCreate. The stand-in keeps no connection, so there is nothing
     * to start.
     */
    public static void init(Context context) {
    }

    /**
     * Sets the device alias. The result (error code 0, the alias and sequence) reaches the app's
     * JPushMessageReceiver.onAliasOperatorResult.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        final Context appContext = context.getApplicationContext();
        final Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(appContext.getPackageName());
        intent.addCategory(appContext.getPackageName());
        intent.putExtra(EXTRA_OPERATION, OPERATION_ALIAS);
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                appContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * Posts the notification at its broadcast time (at once if that has passed). A notification
     * added again under the same id replaces the earlier one.
     */
    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context appContext = context.getApplicationContext();
        final long id = notification.getNotificationId();
        Runnable post = new Runnable() {
            @Override
            public void run() {
                pending.remove(id);
                show(appContext, notification);
            }
        };
        Runnable earlier = pending.put(id, post);
        if (earlier != null) {
            handler.removeCallbacks(earlier);
        }
        long delay = Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis());
        handler.postDelayed(post, delay);
    }

    /**
     * Cancels the notification with this id, whether it is still waiting or already shown.
     */
    public static void removeLocalNotification(Context context, long notificationId) {
        Runnable waiting = pending.remove(notificationId);
        if (waiting != null) {
            handler.removeCallbacks(waiting);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel((int) notificationId);
    }

    /**
     * Titled with the app's label. Opening it sends ACTION_NOTIFICATION_OPENED with the extras to
     * the app.
     */
    private static void show(Context context, JPushLocalNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = (int) notification.getNotificationId();

        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED);
        opened.setPackage(context.getPackageName());
        opened.addCategory(context.getPackageName());
        opened.putExtra(EXTRA_NOTIFICATION_ID, id);
        opened.putExtra(EXTRA_EXTRA, notification.getExtras());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, opened, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Local notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
