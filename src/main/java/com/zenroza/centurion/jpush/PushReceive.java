/*
 * Handles JPush broadcasts by action. Every intent is logged with its extras, and registration,
 * custom messages, rich-push callbacks and connection changes are logged as well. For a received
 * notification whose extra mentions an order id, the id goes to
 * OrderPushUtils.saveOrderNotification, and then the bundle is rebroadcast locally while
 * MainActivity is resumed. Tapping a notification reopens MainActivity with the push bundle. Any
 * exception during handling is caught and logged at debug level, which ends handling of that
 * intent.
 */
package com.zenroza.centurion.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zenroza.centurion.activity.MainActivity;
import com.zenroza.centurion.tool.JsonUtils;
import com.zenroza.centurion.tool.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceive extends BroadcastReceiver {

    /**
     * Builds log text with one line per bundle key. The notification id is read as an int and the
     * connection flag as a boolean. The extra JSON is expanded to one line per inner key, for
     * example {"orderId":"12"} gives "key:cn.jpush.android.EXTRA, value: [orderId - 12]". An empty
     * extra is skipped with a warning, and text that is not JSON is logged as an error and
     * skipped.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.warn("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    LogUtils.error("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null; bundleToString then throws, and the catch below ends
            // handling of this intent.
            Bundle bundle = intent.getExtras();
            LogUtils.info("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.info("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.info("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.info("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知" + bundle.getString("cn.jpush.android.EXTRA"));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Only notifications whose extra contains "orderId" are saved as orders. A null
                // extra is not saved, and the broadcast is still forwarded.
                if (extra != null && extra.contains("orderId")) {
                    Map eleMap = JsonUtils.fromJson(extra, HashMap.class);
                    OrderPushUtils.saveOrderNotification(context, (String) eleMap.get("orderId"));
                }
                // Every received notification is forwarded, whether or not it carried an order id.
                forwardBroadcast(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.info("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");

                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
                // removes activities above an existing MainActivity so that it receives the
                // intent.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.info("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing flag is read as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.debug("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.info("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogUtils.debug("发生异常：" + e);
        }
    }

    /**
     * Sends nothing unless MainActivity.isResumed. The local broadcast always carries "message"
     * and adds "extras" only when the extra parses as a non-empty JSON object. "{}" is left out,
     * and text that is not JSON is swallowed, so the broadcast still goes without extras.
     */
    private void forwardBroadcast(Context context, Bundle bundle) {
        if (MainActivity.isResumed) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extraJsonStr = bundle.getString("cn.jpush.android.EXTRA");
            Intent customMsgIntent = new Intent("com.zenroza.centurion.MESSAGE_RECEIVED_ACTION");
            customMsgIntent.putExtra("message", message);
            if (!OrderPushUtils.isNullOrBlank(extraJsonStr)) {
                try {
                    JSONObject extraJson = new JSONObject(extraJsonStr);
                    if (extraJson.length() > 0) {
                        customMsgIntent.putExtra("extras", extraJsonStr);
                    }
                } catch (JSONException e) {
                }

            }
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(customMsgIntent);
        }
    }
}
