/*
 * Shared entry point for ads. init loads an IVeltefenAd by class name and hands it the init
 * response, Application, Activity, and native and banner configs; later calls forward to that
 * implementation. Before a successful init, void calls do nothing and showRewardAd returns a
 * NO_VIDEO result. showFullAd and showFullScreenVideoAd never reach the implementation.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.LinearLayout;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.listener.IVeltefenAdListener;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAd;

/**
 * Singleton front for an IVeltefenAd loaded by class name in init. Each method forwards to it and
 * does nothing while it is null.
 */
public class VeltefenAd extends VeltefenBase {

    /**
     * Eagerly built singleton shared by all callers.
     */
    private static final VeltefenAd instance = new VeltefenAd();

    public static VeltefenAd getInstance(){
        return instance;
    }

    /**
     * Null until init loads a class; each forwarding method checks it first.
     */
    private IVeltefenAd ad;

    @Override
    public boolean init(InitResponse response, String packageName, Application app, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig) {
        // packageName must name a class with a public no-arg constructor that implements
        // IVeltefenAd; otherwise init returns false and ad keeps its previous value.
        Class<?> iAdClass;
        try {
            iAdClass = Class.forName(packageName);
            ad = (IVeltefenAd) iAdClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Runs only after a successful cast. An exception thrown by the implementation's own init
        // therefore propagates to the caller instead of making init return false.
        ad.init(response, app, activity, nativeConfig,bannerConfig);

        return true;
    }

    /**
     * 激励视频广告播放
     * @param gameSlotId
     * @param activity
     */
    @Deprecated
    public PlayResult showRewardAd(String gameSlotId, Activity activity){
        // The slot id is logged before the null check, so it appears even when no ad is loaded.
        Log.d("VeltefenAd", "观看的广告id为：" + gameSlotId);

        if (null != ad) {
            return ad.showRewardAd(gameSlotId, activity);
        }
        // With no implementation loaded, this returns a fresh result with code -1 and the no-video
        // message.
        return PlayResult.create(PlayResult.NO_VIDEO);
    }

    /**
     * 全屏视频广告播放，已停用，始终返回无视频
     * @param gameSlotId
     * @param activity
     */
    @Deprecated
    public PlayResult showFullAd(String gameSlotId, Activity activity){
        Log.d("VeltefenAd", "观看的广告id为：" + gameSlotId);

        return PlayResult.create(PlayResult.NO_VIDEO);
    }

    /**
     * Returns nothing, so unlike showRewardAd the caller gets no playback result here.
     */
    public void showAd(String gameSlotId, Activity activity){
        if (null != ad) {
            ad.showAd(gameSlotId, activity);
        }
    }

    /**
     * 基础原生广告组
     * @param adLayout
     */
    public void showBaseNativeAds(LinearLayout adLayout) {
        if (null != ad) {
            ad.showBaseNativeAds(adLayout);
        }
    }

    public void showNativeBannerAd(String gameSlotId, Activity activity){
        if (null != ad) {
            ad.showNativeBannerAd(gameSlotId,activity);
        }
    }

    public void showInterstalAd(String gameSlotId, Activity activity) {
        if (null != ad) {
            ad.showInterstalAd(gameSlotId,activity);
        }
    }
    /**
     * 关闭基础原生广告组
     */
    public void hideBaseNativeAdView() {
        if(null!= ad) {
            ad.hideBaseNativeAdView();
        }
    }

    /**
     * 已停用，不做任何处理
     */
    @Deprecated
    public void showFullScreenVideoAd(String gameSlotId, Activity activity) {
    }

    /**
     * The config reaches only a loaded implementation and is dropped before init. At init time,
     * the config argument passed to init is used instead.
     */
    public void setNativeConfig(NativeConfig nativeConfig){
        if (null != ad) {
            ad.setNativeConfig(nativeConfig);
        }
    }

    public void setBannerConfig(BannerConfig bannerConfig){
        if (null != ad) {
            ad.setBannerConfig(bannerConfig);
        }
    }

    /**
     * 展示信息流广告
     * @param gameSlotId
     * @param activity
     */
    public void showNativeAd(String gameSlotId, Activity activity){
        if (null != ad) {
            ad.showNativeAd(gameSlotId, activity);
        }
    }

    public void hideNativeAdView(String gameSlotId, Activity activity){
        if (null != ad) {
            ad.hideNativeAdView(gameSlotId, activity);
        }
    }

    public void openApplication(String appName,String packName,Activity activity,String downLoadUrl){
        if (null != ad) {
            // Argument order differs here: the implementation takes the activity first, then app
            // name, package name and download URL.
            ad.openApplication(activity,appName,packName,downLoadUrl);
        }
    }

    public void loadVeltefenAds(int limit, String type, IVeltefenAdListener veltefenAdListener){
        if (null != ad) {
            // Forwards to loadVeltefenCustomAds; limit and type are passed through unchecked.
            ad.loadVeltefenCustomAds(limit, type, veltefenAdListener);
        }
    }

    /**
     * 隐藏原生banner
     * @param gameSlotId
     * @param activity
     */
    public void hideNativeBannerView(String gameSlotId, Activity activity){
        if(null!=ad){
            ad.hideNativeBannerView(gameSlotId, activity);
        }

    }

    /**
     * 请求广告所需权限
     * @param application
     */
    public void requestPermissionIfNecessary(Application application){
        // Takes the Application rather than an Activity; like the other calls, it is skipped
        // silently before init.
        if(null!=ad){
            ad.requestPermissionIfNecessary(application);
        }
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        // Forwards teardown, but the ad field is not cleared, so later calls still reach the same
        // implementation.
        if (null != ad) {
            ad.onDestroy();
        }
    }

    /**
     * 广告生命周期
     */
    public void onResume() {
        if (null != ad) {
            ad.onResume();
        }
    }
    /**
     * 广告生命周期
     */
    public void onPause() {
        if (null != ad) {
            ad.onPause();
        }
    }
}
