/*
 * Stand-in for Reyun Tracking, an analytics service that no registry serves: it keeps what it is
 * given. Only the members that the SDK calls.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;

public class Tracking {

    public static String appKey;
    public static String channelId;
    public static String registeredAccount;
    public static String loggedInAccount;
    private static String deviceId;

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Tracking.appKey = appKey;
        Tracking.channelId = channelId;
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        registeredAccount = accountId;
    }

    public static void setLoginSuccessBusiness(String accountId) {
        loggedInAccount = accountId;
    }
}
