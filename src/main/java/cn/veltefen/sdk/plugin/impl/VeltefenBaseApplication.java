/*
 * Application base class that starts the SDK with the process and collects the device's OAID.
 * attachBaseContext hands the app to Veltefen and initialises JLibrary, and onCreate requests
 * permissions and starts the MiitHelper id query. The query's callback stores the OAID here and in
 * Veltefen. The OAID and support flags are static, so every reader in the process sees the same
 * values.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Application;
import android.content.Context;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.Utils.MiitHelper;

import com.bun.miitmdid.core.JLibrary;

public class VeltefenBaseApplication extends Application {

    /**
     * Null until appIdsUpdater's callback runs.
     */
    private static String oaid;

    /**
     * Stays 0, so getErrorCode returns "0", until the two-argument setIsSupportOaid sets it.
     */
    private static int errorCode;

    //是否支持OAID
    private static boolean isSupportOaid = true;

    public static String getOaid() {
        return oaid;
    }

    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid(){
        return isSupportOaid ;
    }

    public static void setIsSupportOaid(boolean isOaid){
        isSupportOaid = isOaid;
    }
    public static void setIsSupportOaid(boolean isOaid,int code){
        isSupportOaid = isOaid;
        errorCode = code;
    }

    /**
     * Stores the delivered ids both here and in Veltefen.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            oaid = ids;
            Veltefen.getInstance().setOaid(oaid);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Veltefen.getInstance().attachBaseContext(this);
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VeltefenAd.getInstance().requestPermissionIfNecessary(this);
        MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        miitHelper.getDeviceIds(getApplicationContext());
    }
}
