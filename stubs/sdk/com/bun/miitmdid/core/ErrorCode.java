/*
 * Stand-in for the MSA OAID SDK (the device's OAID service), which no registry serves: only the
 * members that the SDK calls. The OAID is derived from the device's ANDROID_ID.
 */
package com.bun.miitmdid.core;

public class ErrorCode {

    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
