// Stand-in for Xiaomi MiPush's MiPushClient (com.xiaomi.mipush.sdk): no push service here; it keeps the registration, aliases, topics, accounts and settings the calls set.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike MiPush, nothing here talks to a push server: each call only reads or writes a private
 * preferences file, and no PushMessageReceiver callback ever follows, so aliases, topics and
 * accounts change at once without any onCommandResult.
 */
public class MiPushClient {
    private static final String PREFS = "mipush";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        // An ID already stored is kept and a new one is made locally, whereas MiPush gets the
        // registration ID from its server and hands it to onReceiveRegisterResult.
        String regId = prefs.getString("reg_id", null);
        prefs.edit().putString("app_id", appId).putString("app_key", appKey)
                .putString("reg_id", regId != null ? regId : UUID.randomUUID().toString().replace("-", ""))
                .apply();
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    public static void enablePush(Context context) {
        prefs(context).edit().putBoolean("disabled", false).apply();
    }

    public static void disablePush(Context context) {
        prefs(context).edit().putBoolean("disabled", true).apply();
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
            String category) {
        prefs(context).edit().putString("accept_time",
                String.format(Locale.US, "%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin)).apply();
    }

    public static void setAlias(Context context, String alias, String category) {
        change(context, "alias", alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, "alias", alias, false);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        change(context, "account", userAccount, true);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        change(context, "account", userAccount, false);
    }

    public static void subscribe(Context context, String topic, String category) {
        change(context, "topic", topic, true);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        change(context, "topic", topic, false);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("alias", new HashSet<>()));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("topic", new HashSet<>()));
    }

    /** Clicks are statistics for the push service, which is not here. */
    public static void reportMessageClicked(Context context, String messageId) {
    }

    /** The stand-in posts no push notifications, so there are none to clear. */
    public static void clearNotification(Context context) {
    }

    public static void clearNotification(Context context, int notifyId) {
    }

    public static void setLocalNotificationType(Context context, int type) {
        prefs(context).edit().putInt("local_notification_type", type).apply();
    }

    public static void clearLocalNotificationType(Context context) {
        prefs(context).edit().remove("local_notification_type").apply();
    }

    private static void change(Context context, String key, String value, boolean add) {
        SharedPreferences prefs = prefs(context);
        Set<String> values = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
        if (add ? values.add(value) : values.remove(value)) {
            prefs.edit().putStringSet(key, values).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
