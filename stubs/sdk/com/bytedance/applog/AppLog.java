/*
 * Stand-in for ByteDance AppLog, an analytics service that no registry serves: it keeps what it
 * is given. Only the members that the SDK calls.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppLog {

    /**
     * The config of the last init, and every event since, oldest first, as "name params".
     */
    public static InitConfig config;
    public static final List<String> events = new ArrayList<>();

    public static void setEnableLog(boolean enableLog) {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(event + " " + params);
    }

    /**
     * No experiments run here, so every key answers its default.
     */
    public static JSONObject getAbConfig(String key, JSONObject defaultValue) {
        return defaultValue;
    }
}
