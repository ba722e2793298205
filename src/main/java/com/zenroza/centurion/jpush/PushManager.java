package com.zenroza.centurion.jpush;

import android.content.Context;

import com.zenroza.centurion.tool.LogUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends alias operations to JPush and logs their results, which PushMessageReceiver hands back.
 * Each operation carries a sequence number (callers take it from {@link #sequence}) that comes
 * back with its result.
 */
public class PushManager {

    private static final String TAG = "JIGUANG-PushManager";

    /** PushMessage.action: set (replace) the alias. */
    public static final int ACTION_SET = 2;

    /** Last sequence number used; callers increment it before each operation. */
    public static int sequence = 1;

    private static PushManager instance;

    /**
     * One alias or tag operation.
     */
    public static class PushMessage {
        /** What to do, e.g. {@link #ACTION_SET}. */
        public int action;
        public String alias;
        /** True for an alias operation. */
        public boolean isAliasAction;
    }

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Starts the push service; called once from Application.onCreate.
     */
    public void init(Context context) {
        JPushInterface.init(context);
    }

    /**
     * Runs the operation. Setting the alias is the only operation the app sends; anything else is
     * logged and dropped.
     */
    public void handleAction(Context context, int sequence, PushMessage message) {
        if (message == null) {
            LogUtils.warn(TAG, "no PushMessage for sequence " + sequence);
            return;
        }
        if (message.isAliasAction && message.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, message.alias);
        } else {
            LogUtils.warn(TAG, "unsupported action " + message.action + " (alias: " + message.isAliasAction + ")");
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.info(TAG, "alias set: " + jPushMessage.getAlias() + " (sequence " + jPushMessage.getSequence() + ")");
        } else {
            LogUtils.error(TAG, "alias failed, errorCode = " + jPushMessage.getErrorCode() + " (sequence " + jPushMessage.getSequence() + ")");
        }
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("check tag", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("mobile number", jPushMessage);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logResult("tag", jPushMessage);
    }

    private void logResult(String operation, JPushMessage jPushMessage) {
        LogUtils.info(TAG, operation + " result: errorCode = " + jPushMessage.getErrorCode() + " (sequence " + jPushMessage.getSequence() + ")");
    }
}
