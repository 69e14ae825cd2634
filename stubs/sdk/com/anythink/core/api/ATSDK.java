/*
 * Stand-in for the AnyThink ad SDK, which is not served by any registry: only the members that
 * the SDK calls. Ads load and play at once, calling the listeners later on the main thread.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    private static String appId;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    /**
     * Ads only load once init has been given an app id.
     */
    public static boolean isInited() {
        return appId != null && !appId.isEmpty();
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
