package cn.veltefen.sdk.utils;

import android.util.Log;

public class Logger {

    private static final String tag = "VeltefenSDK";

    /**
     * Every method is silent until setDebug(true). Output goes to logcat under the tag VeltefenSDK.
     */
    private static boolean DEBUG = false;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
}
