/*
 * Ad plugin contract. init receives the init response, the application, the activity and the
 * layout configs. Most other methods act on a game slot id over an Activity, and custom ads arrive
 * through an IVeltefenAdListener instead of a return value.
 */
package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.listener.IVeltefenAdListener;

public interface IVeltefenAd {

    void init(InitResponse response, Application application, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig);

    /**
     * Unlike the other show methods, this returns a PlayResult to the caller.
     */
    PlayResult showRewardAd(String gameSlotId, Activity activity);

    void showAd(String gameSlotId, Activity activity);

    void showInterstalAd(String gameSlotId, Activity activity);

    void showNativeBannerAd(String gameSlotId, Activity activity);

    void showNativeAd(String gameSlotId, Activity activity);

    void showBaseNativeAds(LinearLayout layout);

    void requestPermissionIfNecessary(Application context);

    void hideNativeAdView(String gameSlotId, Activity activity);

    void hideBaseNativeAdView();

    /**
     * Native and banner configs can be replaced after init through these setters.
     */
    void setNativeConfig(NativeConfig nativeConfig);

    void setBannerConfig(BannerConfig bannerConfig);

    void hideNativeBannerView(String gameSlotId, Activity activity);

    void onResume();

    void onPause();

    void onDestroy();

    void loadVeltefenCustomAds(int limit, String type, IVeltefenAdListener veltefenAdListener);

    void openApplication(Activity activity, String appName, String packageName, String downLoadUrl);
}
