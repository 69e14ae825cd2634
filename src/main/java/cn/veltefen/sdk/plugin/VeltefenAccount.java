/*
 * Loads an account implementation by class name and forwards login, real-name and indulge-dialog
 * calls to it through one shared instance.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAccount;

/**
 * Singleton front for an IVeltefenAccount loaded by class name; each call is dropped silently until
 * init succeeds.
 */
public class VeltefenAccount extends VeltefenBase {

    /**
     * Created eagerly, so getInstance always returns the same object without locking.
     */
    private static final VeltefenAccount instance = new VeltefenAccount();

    public static VeltefenAccount getInstance(){
        return instance;
    }

    private IVeltefenAccount account;

    @Override
    public boolean init(InitResponse response, String packageName, Application app, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig) {
        Class<?> iAccountClass;
        try {
            // packageName is the fully qualified class to load. It needs a public no-arg
            // constructor and must implement IVeltefenAccount; otherwise the exception is printed
            // and init returns false.
            iAccountClass = Class.forName(packageName);
            account = (IVeltefenAccount) iAccountClass.newInstance();
            // Success means only that the instance was created; no init call is made on it here.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void startLogin(Activity activity){
        if (null != account) account.startLogin(activity);
    }

    public void showRealName(Activity activity){
        if (null != account) account.showRealName(activity);
    }

    public void showIndulgeDialog(Activity activity){
        if (null != account) account.showInduDialog(activity);
    }
}
