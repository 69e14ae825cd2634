/*
 * Builds PluginParams from application meta-data; any missing value or failed lookup yields null,
 * and lookup failures also print a stack trace.
 */
package cn.veltefen.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.veltefen.sdk.PluginParams;

public class SDKTools {

    /**
     * The three plugin class names come from the SDK's manifest meta-data (VELTEFEN_EVENT,
     * VELTEFEN_AD, VELTEFEN_ACCOUNT); null when any is missing.
     */
    public static PluginParams initPluginParams(Context context) {
        try {
            // metaData is null when the manifest declares none; the exception then thrown by
            // getString is caught and the method returns null.
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            PluginParams params = new PluginParams();
            params.setEvent(meta.getString("VELTEFEN_EVENT"));
            params.setAd(meta.getString("VELTEFEN_AD"));
            params.setAccountPlugin(meta.getString("VELTEFEN_ACCOUNT"));
            // isEmpty treats null and "" alike, so an absent key and an empty value are rejected
            // the same way.
            if (TextUtils.isEmpty(params.getEvent()) || TextUtils.isEmpty(params.getAd()) || TextUtils.isEmpty(params.getAccountPlugin())) {
                return null;
            }
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
