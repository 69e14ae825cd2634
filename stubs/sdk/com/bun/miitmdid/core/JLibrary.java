/*
 * Stand-in for the MSA OAID SDK (the device's OAID service), which no registry serves: only the
 * members that the SDK calls. The OAID is derived from the device's ANDROID_ID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static boolean loaded;

    public static void InitEntry(Context context) {
        loaded = true;
    }
}
