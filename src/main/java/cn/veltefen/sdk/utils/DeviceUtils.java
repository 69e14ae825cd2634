/*
 * Each reader wraps its system call in a try and maps both an exception and a null result to the
 * empty string through nonNull, so callers never see null.
 */
package cn.veltefen.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识，系统拒绝（无权限等）时为 ""
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtils {

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId requires the phone-state permission; without it the SecurityException
            // lands in the catch.
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        try {
            // Reads Build.SERIAL, not the telephony id that getImei returns.
            return nonNull(Build.SERIAL);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // WifiManager comes from the application context, the form Android requires to avoid
            // leaking an Activity.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return nonNull(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
