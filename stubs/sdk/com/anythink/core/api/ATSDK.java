/*
 * Stand-in for the AnyThink ad SDK, which is not served by any registry: only the members that
 * the SDK calls. Ads with a placement id load at once, calling the listeners later on the main
 * thread.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
