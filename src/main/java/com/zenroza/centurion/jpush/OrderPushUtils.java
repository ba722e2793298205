/*
 * Static helpers for order pushes: a blank-string test, a network check, an order alert sound
 * played from assets, and saveOrderNotification. That last method plays the sound, appends the
 * order id to a comma-separated list in shared preferences, and schedules a JPush local
 * notification that carries the id.
 */
package com.zenroza.centurion.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.zenroza.centurion.tool.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderPushUtils {

    /**
     * Returns true for null, for the empty string, and for whitespace-only text after trim; for
     * example "  " gives true and " a " gives false.
     */
    public static boolean isNullOrBlank(String s) {
        if (s == null) {
            return true;
        }
        if (s.length() == 0) {
            return true;
        }
        String trim = s.trim();
        return trim.length() == 0;
    }

    /* 播放新订单提示音*/
    public static void playOrderAudio(Context context) {
        // Each call owns a new player, which frees itself in onCompletion after playing, or at
        // once below if setup throws an IOException.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        AssetManager assetManager = context.getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("orderAudio.mp3");
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } finally {
                // MediaPlayer lets the caller close the descriptor once setDataSource returns; the
                // finally block closes it even if setDataSource throws.
                assetFileDescriptor.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /* 是否联通网络 */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network this is null, and the method returns false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static void saveOrderNotification(Context context, String extra) {
        playOrderAudio(context);
        ArrayList list = new ArrayList();

        SharedPreferences settings = context.getSharedPreferences("my preferences", 0);
        // A missing key returns the default "null", which marks that no ids have been stored yet.
        String orderIDArrays = settings.getString("pushOrderIDArray", "null");
        if (orderIDArrays != "null"){
            String[] ids = orderIDArrays.split(",");
            for (int i = 0; i < ids.length; i++){
                list.add(ids[i]);
            }
        }
        // The new id goes last, and duplicates are kept; for example, a stored "5,7" and extra "9"
        // give "5,7,9".
        list.add(extra);


        SharedPreferences.Editor editor = settings.edit();
        String ids = "";
        for (int i = 0; i < list.size(); i++){
            if (i == 0){
                ids += (String)list.get(i);
            } else {
                ids += ",";
                ids += (String)list.get(i);
            }
        }
        editor.putString("pushOrderIDArray", ids);
        editor.apply();

        LogUtils.debug("list to string:" + ids);

        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        // The order id doubles as the notification id, so extra must be a decimal integer.
        // Otherwise parseInt throws NumberFormatException, after the sound has started and the id
        // has been saved.
        ln.setNotificationId(Integer.parseInt(extra));
        ln.setBroadcastTime(System.currentTimeMillis() + 30 * 1000);// 30秒后收到本地通知
        Map map = new HashMap();
        // The extras become the JSON object {"orderId": extra}.
        map.put("orderId", extra);
        JSONObject object = new JSONObject(map);
        ln.setExtras(object.toString());
        JPushInterface.addLocalNotification(context, ln);
    }



}
