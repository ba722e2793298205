/* Stand-in for the JPush Android SDK (not served): a notification scheduled on the device. */
package cn.jpush.android.data;

/**
 * A local notification: its id (also the id it is posted and removed under), the time it fires
 * (epoch millis) and its extras JSON, handed back when it is opened.
 */
public class JPushLocalNotification {

    private long builderId;
    private long notificationId;
    private long broadcastTime;
    private String extras;

    public long getBuilderId() {
        return builderId;
    }

    /**
     * Notification style to use; this stand-in has only the default style.
     */
    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
