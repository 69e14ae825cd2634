/*
 * Wraps the AnyThink ad SDK so that reward video, interstitial, native feed and native banner ads
 * are loaded and shown only for slots listed in the server's init response. init builds three maps
 * from those slots: allAds, keyed by game slot ID, for event metadata; pangolinSlotIds, mapping a
 * game slot ID to its platform placement ID; and ads, which holds one StateAd per placement ID.
 * init then starts a background handler that polls on a fixed interval to preload reward videos
 * and to start the one-time banner and native loads on the UI thread. The show methods turn a game
 * slot ID into a placement ID, check that placement's RewardLoadState, and then either play a
 * ready ad or start a load. Listener callbacks report to the analytics tracker through gtEvent and
 * to the Veltefen singleton's ad event and state callbacks, and init must run before any other
 * method because it creates the maps and the handler.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.veltefen.sdk.AdConstants.RewardLoadState;
import cn.veltefen.sdk.AdConstants.RewardPlayState;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.listener.IVeltefenAdListener;
import cn.veltefen.sdk.plugin.VeltefenEvent;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAd;
import cn.veltefen.sdk.utils.Logger;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里的所有广告，都必须且只能从我们的服务端获取的配置中获取
 * 没有配置的广告位，不会加载，不会播放
 */
public class PangolinAd implements IVeltefenAd {
    private static final String GT_AD_REQUEST_SUCCESS = "gt_ad_request"; //成功
    /**
     * This holds the same event name as the success constant, so a success and a failure are told
     * apart only by the code and result values that callers pass to the four-argument gtEvent.
     */
    private static final String GT_AD_REQUEST_FAIL = "gt_ad_request"; //失败
    private static final String GT_AD_BUTTON_CLICK = "gt_ad_button_click"; //按钮触发
    private static final String GT_AD_SHOW_SUCCESS = "gt_ad_show"; //展示成功
    private static final String GT_AD_SHOW_FAIL = "gt_ad_show_fail"; //展示失败
    private static final String GT_AD_CLOSE = "gt_ad_close"; //关闭
    private static final String GT_AD_CLICK = "gt_ad_click"; //点击
    private static final String GT_AD_SHOW_END = "gt_ad_show_end"; //播放完成

    /***插屏广告***/
    private ATInterstitial mInterstitialAd;
    /**
     * 按第三方广告位ID存储的广告
     * <pangolinSlotId,stateAd>
     */
    private Map<String, StateAd> ads;
    /**
     * 维护广告位与pangolinSlotID的关系
     */
    private Map<String, String> pangolinSlotIds;


    /**
     * This is the current native loader, and each loadNativeAd call replaces it. onNativeAdLoaded
     * reads the ad from this field at the moment the callback fires.
     */
    private ATNative atNative;
    /**
     * This single native ad view is shared by newsLayout and the app-supplied baseNativeLayout. A
     * View can have only one parent, so each show path clears the other container before adding
     * it.
     */
    private ATNativeAdView anyThinkNativeAdView;//信息流布局
    /**
     * This is the most recently loaded native ad. It is destroyed before a newer one replaces it,
     * and it receives the onResume, onPause and onDestroy lifecycle calls.
     */
    private NativeAd mNativeAd;

    /**
     * This comes from init or setNativeConfig. While it is null, no native load is started.
     */
    private NativeConfig nativeConfig; //native 信息流广告配置
    private BannerConfig bannerConfig; //banner 广告配置信息

    /**
     * The flag is set before the load is posted, so the polling handler starts the native load at
     * most once. Any later reloads come from hideNativeAdView.
     */
    private boolean nativeLoaded = false; //是否已经初始化加载了广告，避免重复调用
    /**
     * The flag is set before the load is posted, so the polling handler starts the banner load at
     * most once. Any later reloads come from hideNativeBannerView.
     */
    private boolean bannerLoaded = false; //是否已经初始化加载了banner广告，避免重复调用

    /**
     * This is the background looper that runs the preload polling loop. onDestroy quits it, which
     * ends the loop.
     */
    private HandlerThread loadThread;
    private Handler loadHandler;
    /***存储所有的广告状态**/
    private Map<String, StateAd> allAds;  //查找使用，<gameSlotId,stateAd>

    /**
     * 原生广告相关布局
     */
    private FrameLayout newsLayout;
    /**
     * Counts hideNativeAdView calls since the last native reload. The third hide triggers a reload
     * and resets the count to 0.
     */
    private int native_show_times = 0;
    /**
     * 防作弊机制，记录播放时间，如果播放时间小于25s，则不发放奖励
     */
    private long rewardVideoAd_show_time = 0;

    /**
     * This is the app's own layout, received through showBaseNativeAds. showNativeAd clears it so
     * the shared native view can move back into newsLayout.
     */
    private LinearLayout baseNativeLayout;//基本信息配置的广告布局

    /**
     * The container is created on the first banner load and attached to the activity's content
     * frame. Later loads reuse it, so its margins and gravity stay as they were set the first
     * time.
     */
    private FrameLayout nativeBannerLayout; //原生banner广告布局

    /**
     * A new banner view is created on every loadNativeBannerAd call, and it replaces the previous
     * one inside nativeBannerLayout.
     */
    private ATNativeBannerView mBannerView; //banner


    @Override
    public void init(InitResponse response, Application application, Activity activity, NativeConfig initNativeConfig, BannerConfig initBannerConfig) {
        this.bannerConfig = initBannerConfig;
        this.nativeConfig = initNativeConfig;
        ResUtils.getInstance(activity);

        // Fresco must be initialized before any of its views are created. Calling it here places
        // that step ahead of every ad load.
        Fresco.initialize(activity);

        ads = new HashMap<>();
        pangolinSlotIds = new HashMap<>();
        allAds = new HashMap<>();
        // allAds and pangolinSlotIds are keyed by game slot ID, while ads keeps only the first
        // slot seen for each placement. For example, if game slots a and b both map to placement
        // p, ads holds one StateAd built from slot a, so playing b uses that shared StateAd. The
        // StateAds in allAds are separate objects whose state never changes; gtEvent only reads
        // their slot metadata.
        for (int i = 0; i < response.getSlots().size(); i++) {
            allAds.put(response.getSlots().get(i).getGameSlotId(), new StateAd(response.getSlots().get(i)));
            pangolinSlotIds.put(response.getSlots().get(i).getGameSlotId(), response.getSlots().get(i).getPangolinSlotId());
            if (!ads.containsKey(response.getSlots().get(i).getPangolinSlotId())) {
                ads.put(response.getSlots().get(i).getPangolinSlotId(), new StateAd(response.getSlots().get(i)));
            }
        }

        //SDK初始化
        ATSDK.init(application, response.getPlatformAppId(), response.getPlatformAppKey());
        // Turns on the SDK's network logging unconditionally.
        ATSDK.setNetworkLogDebug(true);
        Logger.d("聚合SDK版本为：" + ATSDK.getSDKVersionName());


        // Polling runs on its own looper thread, so the scans of ads and the calls to loadAd do
        // not block the UI thread.
        loadThread = new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Counts the loadAd calls made in this pass. Once three reward loads have been
                // started, the pass stops. For example, with five reward placements all in INIT,
                // three start now in HashMap iteration order and the other two start on the next
                // pass. Entries that come after the break, including banner or native ones, also
                // wait for the next pass.
                int parallel = 0;
                for (final StateAd ad : ads.values()) {

                    // Only these three ad styles are acted on by the poller. A slot with any other
                    // style is skipped, so it loads only when it is explicitly shown.
                    if (ad.slot.getAdStyle().equals("REWARD")) {
                        // loadAd sets the state to LOADING right away, so the CACHED check below
                        // cannot also fire for the same ad in this pass.
                        if (ad.state == RewardLoadState.INIT || ad.state == RewardLoadState.LOAD_FAILED) {
                            loadAd(activity, ad);
                            parallel++;
                        }
                        // A placement that is still marked CACHED but whose ad no longer reports
                        // ready is loaded again.
                        if (ad.state == RewardLoadState.CACHED && !ad.rewardVideoAd.isAdReady()) {
                            loadAd(activity, ad);
                            parallel++;
                        }

                        if (parallel == 3) {
                            break;
                        }
                    } else if (ad.slot.getAdStyle().equals("BANNER")) {
                        // Only the first BANNER placement encountered triggers a load. The flag
                        // blocks every later pass and every other banner placement.
                        if (!bannerLoaded) {
                            if (null != bannerConfig) {
                                bannerLoaded = true;
                                // The banner code builds views and attaches them to the activity,
                                // which Android allows only on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNativeBannerAd(ad.slot.getGameSlotId(), activity, bannerConfig.getBannerBottom(), bannerConfig.getBannerTop(), bannerConfig.getBannerRight(), bannerConfig.getBannerLeft(), bannerConfig.getBannerGravity());
                                    }
                                });
                            } else {
                                Logger.d("Banner广告配置缺失");
                            }
                        }

                    } else if (ad.slot.getAdStyle().equals("INFORMATION")) {
                        // The native feed is handled the same way as the banner: the first
                        // INFORMATION placement loads it once, on the UI thread, using the current
                        // nativeConfig.
                        if (!nativeLoaded) {
                            if (null != nativeConfig) {
                                nativeLoaded = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNativeAd(ad.slot.getGameSlotId(), activity, nativeConfig.getBottom(), nativeConfig.getTop(), nativeConfig.getRight(), nativeConfig.getLeft(),
                                                nativeConfig.getGravity(), nativeConfig.getRootHeight(), nativeConfig.getAdWidth(), nativeConfig.getAdHeight());
                                    }
                                });
                            } else {
                                Logger.d("信息流广告配置缺失！");
                            }
                        }
                    }
                }

                // The handler reschedules itself after every pass, and the interval is given in
                // seconds. For example, 30 becomes 30000 ms. The cast to long happens before the
                // multiply, so a large value does not overflow an int.
                loadHandler.sendEmptyMessageDelayed(0, (long) response.getLoadAdInterval() * 1000);
            }
        };
        // The first pass runs immediately instead of waiting one interval.
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * Reports whether the reward ad for a game slot can play, without playing it. Access is
     * synchronized alongside loadAd.
     */
    @Override
    public synchronized PlayResult showRewardAd(String gameSlotId, Activity activity) {
        PlayResult playResult;
        String pangolinID = "";
        // This scan gives the same result as pangolinSlotIds.get(gameSlotId). An unknown ID leaves
        // pangolinID at its initial value.
        for (String key : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(key)) {
                pangolinID = pangolinSlotIds.get(key);
                break;
            }
        }
        StateAd stateAd = ads.get(pangolinID);
        // When ads holds no StateAd for the resolved placement, the result is NO_VIDEO and no load
        // is started.
        if (stateAd == null) {
            return PlayResult.create(PlayResult.NO_VIDEO);
        }
        // SUCCESS here means an ad is cached and ready to play; nothing has been shown yet.
        if (stateAd.state == RewardLoadState.CACHED) {
            return PlayResult.create(PlayResult.SUCCESS);
        }
        // These states mean no ad is available. The caller gets NO_VIDEO, and a load starts so
        // that a later call can return SUCCESS.
        if (stateAd.state == RewardLoadState.UNKNOWN_ID || stateAd.state == RewardLoadState.INIT || stateAd.state == RewardLoadState.LOAD_FAILED) {
            playResult = PlayResult.create(PlayResult.NO_VIDEO);
            loadAd(activity, stateAd);
        } else if (stateAd.state == RewardLoadState.PLAYING) {
            playResult = PlayResult.create(PlayResult.PLAYING);
        } else {
            // Any other state, in practice LOADING, reports LOADING.
            playResult = PlayResult.create(PlayResult.LOADING);
        }
        return playResult;
    }

    /**
     * Plays the reward video for a game slot. If that placement has nothing ready, it falls back
     * to showNextAd, which plays any other ready placement.
     */
    @Override
    public void showAd(String gameSlotId, Activity activity) {
        Logger.d("showAd: 调用了showAd");
        String pangolinID = "";
        if (TextUtils.isEmpty(gameSlotId)) {
            Logger.d("广告位ID不能为空哦");
            Toast.makeText(activity, "广告位ID不能为空哦！！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isNetworkConnected(activity)) {
            Logger.d("网络异常");
            Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        for (String key : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(key)) {
                pangolinID = pangolinSlotIds.get(key);
                break;
            }
        }
        if (TextUtils.isEmpty(pangolinID)) {
            Logger.d("没有找到对应的第三方广告ID");
        }
        StateAd stateAd = ads.get(pangolinID);
        if (stateAd == null) {
            Logger.d("showAd为null");
            Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button-click event is sent before it is known whether any ad can play.
        gtEvent(GT_AD_BUTTON_CLICK, gameSlotId);
        // No ad object exists until a load has succeeded, so this placement cannot play. Another
        // placement's ready ad is tried instead.
        if (stateAd.rewardVideoAd == null) {
            showNextAd(activity, gameSlotId);
            return;
        }
        // This placement has an ad object that is not ready. A reload starts for it, and a
        // different ready placement is played in the meantime.
        if (!stateAd.rewardVideoAd.isAdReady()) {
            loadAd(activity, stateAd);
            showNextAd(activity, gameSlotId);
            return;
        }
        // The StateAd is passed to itself, so its listener updates the same object it plays from.
        stateAd.showAd(activity, stateAd, gameSlotId);
    }

    /**
     * Shows an interstitial for a game slot. Each call builds a fresh ATInterstitial; if that
     * instance is not already ready, the show happens in onInterstitialAdLoaded.
     */
    @Override
    public void showInterstalAd(final String gameSlotId, final Activity activity) {

        try {

            if (!isNetworkConnected(activity)) {
                Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
                return;
            }
            String pangolinID = "";
            // This loop has no break, but game slot IDs are unique keys, so the result matches a
            // direct get.
            for (String key : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(key)) {
                    pangolinID = pangolinSlotIds.get(key);
                }
            }

            StateAd stateAd = ads.get(pangolinID);

            if (stateAd == null) {
                Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Blocks a second request while the previous one for this placement is still in
            // flight.
            if (stateAd.state == RewardLoadState.LOADING) {
                Toast.makeText(activity, "the ad is loading", Toast.LENGTH_SHORT).show();
                return;
            }

            // The previous interstitial is destroyed before being replaced, so only one instance
            // is alive at a time.
            if (mInterstitialAd != null) {
                mInterstitialAd.onDestory();
                mInterstitialAd = null;
            }
            mInterstitialAd = new ATInterstitial(activity, stateAd.slot.getPangolinSlotId());
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // On load, the placement is marked CACHED and shown at once. The callback
                    // reads mInterstitialAd as it stands when the callback fires.
                    stateAd.state = RewardLoadState.CACHED;
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId, "0", "成功");
                    if (mInterstitialAd.isAdReady()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // The failure is reported to Veltefen through the reward load-state callback
                    // under this game slot ID, even though this is an interstitial.
                    stateAd.state = RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId, adError.getCode(), "失败");
                    Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_CLICK", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_CLICK, false, 0, null);
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_CLOSE", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_CLOSE, false, 0, null);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    Logger.i("native ad onAdVideoEnd--------");
                    gtEvent(GT_AD_SHOW_END, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_SHOW_END", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_END, false, 0, null);
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });

            // If the new instance already reports ready, it is shown now. Otherwise the state
            // becomes LOADING and the load callback shows the ad.
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show();
            } else {
                stateAd.state = RewardLoadState.LOADING;
                mInterstitialAd.load();
            }

        } catch (Throwable e) {
            // Every error in this method is swallowed here after its stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Only reveals a banner that an earlier loadNativeBannerAd call placed in nativeBannerLayout;
     * it never starts a load. If no banner container exists yet, nothing happens.
     */
    @Override
    public void showNativeBannerAd(String gameSlotId, Activity activity) {
        if (!isNetworkConnected(activity)) {
            Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String pangolinID = "";
        for (String key : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(key)) {
                pangolinID = pangolinSlotIds.get(key);
            }
        }
        // The resolved placement ID is used only to check that the game slot is configured.
        if (TextUtils.isEmpty(pangolinID)) {
            Toast.makeText(activity, "广告位ID不匹配", Toast.LENGTH_SHORT).show();
            return;
        }

        if (nativeBannerLayout != null) {
            nativeBannerLayout.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Shows the shared native view in a floating container over the activity's content. If nothing
     * has loaded yet, the container is shown empty.
     */
    @Override
    public void showNativeAd(String gameSlotId, Activity activity) {
        if (nativeConfig == null) {
            Logger.d("广告配置信息未完善");
            return;
        }
        // The shared view is detached from the app's layout first, because it cannot be added to
        // newsLayout while it still has a parent.
        if (baseNativeLayout != null) {
            baseNativeLayout.removeAllViews();
        }
        if (!isNetworkConnected(activity)) {
            Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String pangolinID = "";
        for (String key : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(key)) {
                pangolinID = pangolinSlotIds.get(key);
            }
        }
        if (TextUtils.isEmpty(pangolinID)) {
            Toast.makeText(activity, "广告位ID不匹配", Toast.LENGTH_SHORT).show();
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The container is added to the activity's content frame, so it overlays the app's own
        // layout.
        ViewGroup fl = decorView.findViewById(ResUtils.id(activity, android.R.id.content));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                nativeConfig.getRootHeight());
        // CENTER_HORIZONTAL is always ORed in. For example, a config gravity of Gravity.BOTTOM
        // gives a bottom-centred container.
        lp.gravity = Gravity.CENTER_HORIZONTAL | nativeConfig.getGravity();
        lp.setMargins(
                nativeConfig.getLeft(),
                nativeConfig.getTop(),
                nativeConfig.getRight(),
                nativeConfig.getBottom());

        // The container is created and sized only once. Later calls reuse it with its original
        // layout params, so a nativeConfig set afterwards does not move or resize it.
        if (newsLayout == null) {
            newsLayout = new FrameLayout(activity);
            newsLayout.setBackgroundColor(Color.TRANSPARENT);
            newsLayout.setLayoutParams(lp);
            fl.addView(newsLayout);
        }
        // Clearing the container before the add keeps the shared view from being added twice.
        newsLayout.removeAllViews();


        if (anyThinkNativeAdView != null) {
            newsLayout.addView(anyThinkNativeAdView);
        }
        newsLayout.setVisibility(View.GONE);
        if (newsLayout != null) {
            newsLayout.setVisibility(View.VISIBLE);
        }
        return;
    }


    /**
     * Moves the shared native view into a layout supplied by the app, and remembers that layout so
     * showNativeAd and hideBaseNativeAdView can clear it later.
     */
    @Override
    public void showBaseNativeAds(LinearLayout layout) {
        if (layout == null) {
            Logger.d("main layout is null!!");
            return;
        }
        baseNativeLayout = layout;
        // Detaches the shared view from the floating container so it can be given a new parent
        // here.
        if (newsLayout != null) {
            newsLayout.removeAllViews();
        }

        if (anyThinkNativeAdView != null) {
            baseNativeLayout.addView(anyThinkNativeAdView);
        }
    }

    /**
     * From Android P onward, processes of one app may not share a WebView data directory. Every
     * process other than the main one, whose name equals the package name, therefore gets its own
     * directory suffix, named after the process.
     */
    @Override
    public void requestPermissionIfNecessary(Application context) {
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28, so
        // older releases return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = Application.getProcessName();
        if (!context.getPackageName().equals(processName)) {
            //判断不等于默认进程名称
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * Hides the floating native ad and, on every third call, loads a fresh one. For example, calls
     * 1 and 2 only hide it, while call 3 clears the container, requests a new ad and resets the
     * counter.
     */
    @Override
    public void hideNativeAdView(String gameSlotId, Activity activity) {
        native_show_times++;
        if (native_show_times > 2 && nativeConfig != null) {
            if (newsLayout != null) {
                newsLayout.removeAllViews();
            }
            // loadNativeAd returns early without reloading if the placement is still LOADING, but
            // the counter is reset either way.
            loadNativeAd(gameSlotId, activity, nativeConfig.getBottom(), nativeConfig.getTop(), nativeConfig.getRight(), nativeConfig.getLeft(),
                    nativeConfig.getGravity(), nativeConfig.getRootHeight(), nativeConfig.getAdWidth(), nativeConfig.getAdHeight());
            native_show_times = 0;
        }
        if (newsLayout != null) {
            newsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the shared native view from the app's layout, leaving it free to be added to another
     * container.
     */
    @Override
    public void hideBaseNativeAdView() {
        Logger.d(" removeView on the child's parent first");
        if (baseNativeLayout != null) {
            baseNativeLayout.removeAllViews();
        }

    }

    /**
     * The new value affects only later loads and first-time container creation. A newsLayout that
     * already exists keeps its params.
     */
    @Override
    public void setNativeConfig(NativeConfig nativeConfig) {
        this.nativeConfig = nativeConfig;
    }

    /**
     * The new value is read by later banner loads. A nativeBannerLayout that already exists keeps
     * its first layout params.
     */
    @Override
    public void setBannerConfig(BannerConfig bannerConfig) {
        this.bannerConfig = bannerConfig;
    }

    /**
     * Hides the current banner and immediately starts loading a replacement, which stays GONE
     * until showNativeBannerAd is called.
     */
    @Override
    public void hideNativeBannerView(String gameSlotId, Activity activity) {
        if (nativeBannerLayout != null) {
            nativeBannerLayout.removeAllViews();
            nativeBannerLayout.setVisibility(View.GONE);
        }
        if (null == bannerConfig) {
            Logger.d("banner广告配置不完整");
            return;
        }
        loadNativeBannerAd(gameSlotId, activity, bannerConfig.getBannerBottom(), bannerConfig.getBannerTop(), bannerConfig.getBannerRight(), bannerConfig.getBannerLeft(), bannerConfig.getBannerGravity());
    }

    /**
     * Forwards the activity lifecycle to the interstitial and native ads that are currently alive.
     */
    @Override
    public void onResume() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onResume();
        }
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onPause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    /**
     * Releases the ads and stops the polling thread. Quitting the looper drops the pending delayed
     * message, so no further preload pass runs.
     */
    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestory();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView = null;
        }
        if (loadThread != null) {
            loadThread.quit();
        }
    }

    /**
     * 加载激励视频广告，已准备好或正在加载中时不重复加载
     */
    private synchronized void loadAd(final Activity activity, StateAd stateAd) {
        // The ready and loading checks apply only once an ad object exists, and one is stored only
        // after a load succeeds.
        if (stateAd.rewardVideoAd != null) {
            if (stateAd.rewardVideoAd.isAdReady()) {
                Logger.d("广告已经准备好，无需加载");
                return;
            }
            if (stateAd.state == RewardLoadState.LOADING) {
                Logger.d("广告正在加载中，请等待...");
                return;
            }
        }
        // The state is set to LOADING before the request goes out, so the poller and showRewardAd
        // see it immediately.
        stateAd.state = RewardLoadState.LOADING;
        //开始加载广告
        ATRewardVideoAd rewardVideoAd = genAdSlot(activity, stateAd);
        rewardVideoAd.load();
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                gtEvent(GT_AD_REQUEST_SUCCESS, stateAd.slot.getGameSlotId(), "0", "成功");
                // The new ad object is kept only when the load succeeds, so a failed load leaves
                // the previous object in place.
                stateAd.rewardVideoAd = rewardVideoAd;
                if (stateAd.rewardVideoAd.isAdReady()) {
                    stateAd.state = RewardLoadState.CACHED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), RewardLoadState.CACHED);
                    ads.put(stateAd.slot.getPangolinSlotId(), stateAd);
                } else {
                    stateAd.state = RewardLoadState.LOAD_FAILED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), RewardLoadState.LOAD_FAILED);
                    ads.put(stateAd.slot.getPangolinSlotId(), stateAd);
                }
            }


            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // LOAD_FAILED makes this placement eligible again on the next polling pass and in
                // showRewardAd.
                stateAd.state = RewardLoadState.LOAD_FAILED;
                gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode(), "失败");
                Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), RewardLoadState.LOAD_FAILED);
            }

            // The play callbacks are empty here because StateAd.showAd installs its own listener
            // before playing.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {

            }
        });
    }

    /**
     * Builds a new reward ad object for the slot's placement ID.
     */
    private ATRewardVideoAd genAdSlot(Activity activity, StateAd stateAd) {
        return new ATRewardVideoAd(activity, stateAd.slot.getPangolinSlotId());
    }


    /**
     * Creates a new banner view for the game slot's placement, puts it in the shared banner
     * container, and starts loading. The container stays GONE until showNativeBannerAd reveals it.
     */
    public void loadNativeBannerAd(final String gameSlotId, final Activity activity, int bottom, int top, int right, int left, int gravity) {
        try {
            Logger.d("开始加载banner广告");
            if (!isNetworkConnected(activity)) {
                Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
                return;
            }
            String pangolinID = "";
            for (String key : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(key)) {
                    pangolinID = pangolinSlotIds.get(key);
                }
            }
            mBannerView = new ATNativeBannerView(activity);
            ATNativeBannerConfig config = new ATNativeBannerConfig();
            // BANNER_SIZE_AUTO leaves the banner's size to the SDK, while the fixed height below
            // limits its slot.
            config.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO; //广告样式大小
            mBannerView.setBannerConfig(config);
            mBannerView.setUnitId(pangolinID);

            View decorView = activity.getWindow().getDecorView();
            ViewGroup fl = decorView.findViewById(ResUtils.id(activity, android.R.id.content));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | gravity;
            lp.setMargins(left, top, right, bottom);

            // The container is built once, using this call's margins and gravity. Later calls only
            // swap its content.
            if (nativeBannerLayout == null) {
                nativeBannerLayout = new FrameLayout(activity);
                nativeBannerLayout.setBackgroundColor(Color.TRANSPARENT);
                nativeBannerLayout.setLayoutParams(lp);
                fl.addView(nativeBannerLayout);
            }

            // The old banner is removed and the container is kept hidden while the new one loads.
            nativeBannerLayout.removeAllViews();
            nativeBannerLayout.setVisibility(View.GONE);

            // 2.添加banner广告
            //设置宽高，单位为dp
            int dp = 50;
            // The banner row is 50 dp tall, converted to pixels. For example, at density 3.0 this
            // gives 150 px.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(activity, dp));
            nativeBannerLayout.addView(mBannerView, lp2);
            mBannerView.setAdListener(new ATNativeBannerListener() {
                @Override
                public void onAdLoaded() {
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId, "0", "成功");
                }

                @Override
                public void onAdError(String s) {
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId, s, "失败");
                    Veltefen.getInstance().adEvent(gameSlotId, "AD_REQ_FAIL", 201, s);
                    // Banner load failures are also reported through the reward load-state
                    // callback for this game slot.
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(gameSlotId, "AD_CLICK", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_CLICK, false, 0, null);
                }

                @Override
                public void onAdClose() {
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(gameSlotId, "AD_CLOSE", 0, null);
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                }

                @Override
                public void onAutoRefresh(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAutoRefreshFail(String s) {

                }
            });

            // 3.开始加载广告
            mBannerView.loadAd(null);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 加载聚合原生广告逻辑
     */
    private void loadNativeAd(final String gameSlotId, final Activity activity, int bottom, int top, int right, int left, int gravity, int rootHeight, int adWidth, int adHeight) {
        // Errors anywhere in this load are caught below, and only their stack trace is printed.
        try {
            Logger.d("开始加载信息流广告");
            if (!isNetworkConnected(activity)) {
                Toast.makeText(activity, "亲，网络在开小差哦，请稍后再试!", Toast.LENGTH_SHORT).show();
                return;
            }
            String pangolinID = "";
            for (String key : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(key)) {
                    pangolinID = pangolinSlotIds.get(key);
                }
            }
            // The placement's StateAd tracks the native load state; its reward video field stays
            // unused here.
            final StateAd stateAd = ads.get(pangolinID);
            if (stateAd == null) {
                Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Blocks overlapping native requests for the same placement, and shows a toast
            // instead.
            if (stateAd.state == RewardLoadState.LOADING) {
                Toast.makeText(activity, "the ad is loading", Toast.LENGTH_SHORT).show();
                return;
            }

            final NativeRender anyThinkRender = new NativeRender(activity, 0, rootHeight);
            atNative = new ATNative(activity, stateAd.slot.getPangolinSlotId(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Logger.d("onNativeAdLoaded: 原生广告加载成功");
                    stateAd.state = RewardLoadState.CACHED;
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId, "0", "成功");
                    // The previous native ad is destroyed before the new one takes its place in
                    // mNativeAd.
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    mNativeAd = atNative.getNativeAd();
                    mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            Logger.i("native ad onAdImpressed--------\n" + atAdInfo.printInfo());
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            Logger.i("native ad onAdClicked--------\n" + atAdInfo.printInfo());
                            gtEvent(GT_AD_CLICK, gameSlotId);
                            Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_CLICK", 0, null);
                            Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_CLICK, false, 0, null);
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                            gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                            gtEvent(GT_AD_SHOW_END, gameSlotId);
                            Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_SHOW_END", 0, null);
                            Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_END, false, 0, null);
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                            Logger.i("native ad onAdVideoProgress--------:" + i);
                        }
                    });
                    // The ad is prepared and then rendered into the shared view, which is created
                    // further down on the first call.
                    mNativeAd.prepare(anyThinkNativeAdView, null, null);
                    mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                    anyThinkNativeAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Logger.d("onNativeAdLoaded: 原生广告加载失败" + adError.getCode() + "," + adError.getDesc());
                    stateAd.state = RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode(), "失败");
                    Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, RewardLoadState.LOAD_FAILED);
                }
            });

            Map<String, Object> localParams = new HashMap<>();

            // The requested image width and height are passed to the loader as local extras under
            // these keys.
            localParams.put("tt_image_width", adWidth);

            localParams.put("tt_image_height", adHeight);

            atNative.setLocalExtra(localParams);
            // LOADING is set just before the request, so the guard above rejects repeat calls
            // until a callback arrives.
            stateAd.state = RewardLoadState.LOADING;
            atNative.makeAdRequest();

            // The shared view is created once, at this call's ad size. Later loads keep that first
            // size.
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(adWidth, adHeight);
                anyThinkNativeAdView.setLayoutParams(lp);
                anyThinkNativeAdView.setBackgroundColor(Color.TRANSPARENT);
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the first ready reward ad found in ads, in HashMap order, while reporting under the
     * game slot the caller asked for. Placements without an ad object are skipped, and each
     * not-ready one passed on the way gets a reload.
     */
    private void showNextAd(Activity activity, String gameSlotId) {
        Logger.d("showNextAd: 调用next ad");
        for (String k : ads.keySet()) {
            StateAd nextAd = ads.get(k);
            if (nextAd.rewardVideoAd == null) {
                continue;
            }
            if (nextAd.rewardVideoAd.isAdReady()) {
                // The requested gameSlotId is passed, not nextAd's own, so play events are
                // recorded under the slot the user asked for.
                nextAd.showAd(activity, nextAd, gameSlotId);
                Logger.d("开始展示非传入ID广告，当前播放的广告ID为" + nextAd.slot.getGameSlotId());
                break;
            } else {
                loadAd(activity, nextAd);
            }
        }
    }


    /**
     * Converts dp to pixels, rounding to the nearest integer through the +0.5. For example, 50 dp
     * at density 2.75 gives 137.5 + 0.5, which truncates to 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sends an analytics event tagged with the slot's ad style and position, looked up in allAds.
     * For an unknown game slot ID, stateAd stays null, and the outer catch swallows the resulting
     * exception, so no event is sent.
     */
    private void gtEvent(String action, String gameSlotId) {
        try {
            final JSONObject param = new JSONObject();
            StateAd stateAd = null;
            try {
                for (String key : allAds.keySet()) {
                    if (gameSlotId.equals(key)) {
                        stateAd = allAds.get(key);
                        break;
                    }
                }
                param.put("ad_type", stateAd.slot.getAdStyle());
                param.put("ad_position", stateAd.slot.getAdPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d(action + ":" + param.toString());
            VeltefenEvent.getInstance().sendEvent(action, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the two-argument version, but also records the error code, plus the result text when
     * that text is not empty. The play-failure path passes "", so its event has only a code.
     */
    private void gtEvent(String action, String gameSlotId, String failCode, String result) {
        try {
            final JSONObject param = new JSONObject();
            StateAd stateAd = null;
            try {
                for (String key : allAds.keySet()) {
                    if (gameSlotId.equals(key)) {
                        stateAd = allAds.get(key);
                        break;
                    }
                }
                param.put("ad_type", stateAd.slot.getAdStyle());
                param.put("ad_position", stateAd.slot.getAdPosition());
                param.put("code", failCode);
                if (!TextUtils.isEmpty(result)) {
                    param.put("result", result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d(action + ":" + param.toString());
            VeltefenEvent.getInstance().sendEvent(action, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 判断当前是否有可用网络
     *
     * @param context Context
     * @return 有可用网络时为true
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or for no active network. Otherwise it returns whether
        // the active network reports itself available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * APP自定义获取广告列表
     *
     * @param limit            请求的广告数量
     * @param type             广告类型
     * @param veltefenAdListener 广告列表回调
     */
    @Override
    public void loadVeltefenCustomAds(int limit, String type, IVeltefenAdListener veltefenAdListener) {
        // The callee takes the type before the limit, so the arguments are passed in swapped
        // order.
        Veltefen.getInstance().loadCustomAds(type, limit, veltefenAdListener);
    }

    /**
     * Launches an installed app through its launcher activity. If the package is not installed, it
     * downloads the APK and opens the installer once the download succeeds.
     */
    @Override
    public void openApplication(Activity activity, String appName, String packageName, String downLoadUrl) {
        PackageInfo pi;
        PackageManager pm = activity.getPackageManager();
        try {
            pi = pm.getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
            // When a package has several launcher activities, the first one returned is used. If
            // there is none, nothing is started.
            ResolveInfo ri = apps.isEmpty() ? null : apps.get(0);
            if (ri != null) {
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = activity.getApplicationContext();
                context.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            new VeltefenDownloadManager(activity, downLoadUrl, appName).setListener(new VeltefenDownloadManagerListener() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onSuccess(String path) {
                    // The downloaded file path is turned into an installer intent and started from
                    // the activity.
                    activity.startActivity(getOpenApkIntent(activity, path));
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            }).download();
        }

    }

    /**
     * Builds an intent that opens the package installer for an APK file. It returns null when the
     * path is empty or does not end in .apk.
     */
    public static Intent getOpenApkIntent(Context context, String filePath) {
        Uri apkUri;
        Intent install;
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".apk")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(filePath);
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                install = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces all flags, so the URI read grant is added after it to keep
                // both flags.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                return install;
            } else {
                install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return install;
            }
        }

        return null;
    }

    /**
     * Load and play state for one placement. A single instance is shared by every game slot that
     * maps to the same placement ID.
     */
    private class StateAd {
        InitResponse.Slot slot;
        /**
         * This stays null until the first successful load, and each later successful load replaces
         * it.
         */
        ATRewardVideoAd rewardVideoAd;
        /**
         * Starts in INIT, which makes the placement eligible for the first polling pass.
         */
        RewardLoadState state = RewardLoadState.INIT;

        StateAd(InitResponse.Slot slot) {

            this.slot = slot;
        }

        /**
         * 播放已加载好的激励视频广告，未准备好时重新加载
         */
        void showAd(final Activity activity, final StateAd stateAd, final String gameSlotId) {
            Logger.d("进入当前广告ID的播放流程");
            // This replaces the listener that loadAd installed, so play callbacks report under the
            // gameSlotId requested by the caller.
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Logger.d("onRewardedVideoAdLoaded: ad is loaded ");
                    stateAd.state = RewardLoadState.CACHED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, RewardLoadState.CACHED);
                }


                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Logger.d("onRewardedVideoAdFailed: ad load failed");
                    gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode(), "失败");
                    Veltefen.getInstance().adEvent(stateAd.slot.getGameSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    Logger.d("onRewardedVideoAdPlayStart: play start");
                    // state is this StateAd's own field. Callers pass the same object as stateAd,
                    // so both names refer to one state.
                    state = RewardLoadState.PLAYING;

                    long sTime = System.currentTimeMillis();
                    // The last-start timestamp is shared by every placement. A start within 25 s
                    // of the previous recorded start is not counted and moves the timestamp
                    // forward. For example, starts at 0 s, 20 s and 50 s give counted, skipped
                    // (timestamp now 20 s), then counted, since 50 - 20 = 30 s. The initial value
                    // of 0 lets the first play count.
                    if (sTime - rewardVideoAd_show_time < 25000) {//n秒之内再次播放广告，则无论什么广告类型，都不生效
                        Logger.d("触发防作弊机制，不记入统计");
                        rewardVideoAd_show_time = sTime;
                        return;
                    }
                    rewardVideoAd_show_time = sTime;

                    gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getGameSlotId(), "AD_SHOW_SUCCESS", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_SUCCESS, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    Logger.d("video play end ");

                    long sTime = System.currentTimeMillis();
                    // An end less than 25 s after the recorded start reports nothing. For example,
                    // a video started at 0 s that ends at 15 s is suppressed, while one ending at
                    // 30 s reports PLAY_END.
                    if (sTime - rewardVideoAd_show_time < 25000) {//n秒之内再次播放广告，则无论什么广告类型，都不生效
                        Logger.d("触发防作弊机制，不发放任何奖励且不记入统计");
                        return;
                    }

                    gtEvent(GT_AD_SHOW_END, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getGameSlotId(), "AD_SHOW_END", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_END, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    Logger.d("onRewardedVideoAdPlayFailed: video play failed");
                    // A play failure marks the placement LOAD_FAILED, so the poller reloads it on
                    // its next pass.
                    state = RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_SHOW_FAIL, gameSlotId, adError.getCode(), "");
                    Veltefen.getInstance().adEvent(slot.getGameSlotId(), "AD_SHOW_FAIL", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_FAILED, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    Logger.d("onRewardedVideoAdClosed: video is close");
                    // The reload starts before the 25 s check, so even a suppressed close refills
                    // the placement and moves its state from PLAYING to LOADING.
                    loadAd(activity, stateAd);
                    long sTime = System.currentTimeMillis();
                    Logger.d("广告播放时差为：" + (sTime - rewardVideoAd_show_time) + "毫秒");
                    if (sTime - rewardVideoAd_show_time < 25000) {//n秒之内再次播放广告，则无论什么广告类型，都不生效
                        Logger.d("触发防作弊机制，不发放任何奖励且不记入统计");
                        return;
                    }

                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getGameSlotId(), "AD_CLOSE", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_CLOSE, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getGameSlotId(), "AD_CLICK", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, RewardPlayState.PLAY_CLICK, false, 0, null);
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // The reward callback sends the request-success event name, without a code or
                    // result.
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                }
            });

            // show has to run on the UI thread. Readiness is checked again there because it can
            // change between the caller's check and this runnable.
            Veltefen.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardVideoAd.isAdReady()) {
                        Logger.d("广告已准备好，调用播放");
                        rewardVideoAd.show(activity);
                        state = RewardLoadState.PLAYING;
                        Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, RewardLoadState.PLAYING);
                    } else {
                        Logger.d("广告未准备好，重新加载");
                        // The state is set to LOAD_FAILED before reloading, so that if this reload
                        // also fails, the poller keeps retrying.
                        state = RewardLoadState.LOAD_FAILED;
                        loadAd(activity, stateAd);
                    }
                }
            });
        }

        @Override
        public String toString() {
            return "StateAd{" +
                    "slot=" + slot +
                    ", rewardVideoAd=" + rewardVideoAd +
                    ", state=" + state +
                    '}';
        }
    }
}
