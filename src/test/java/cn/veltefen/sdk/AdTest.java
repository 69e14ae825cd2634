/*
 * Tests the ad plugin against the local backend, after the base class's init has started a game.
 * Each test drives VeltefenAd show and hide calls, then moves Robolectric's main looper forward
 * with play or settle. It then checks three records: the listener's heard strings, the backend's
 * /ad-event reports filtered by slot, and the "name json" strings in AppLog.events. The backend
 * and AppLog.events keep entries from earlier tests, so checks count from a size taken before the
 * action. Reward tests first wait until reward1 is CACHED, so the show call finds a loaded video.
 */
package cn.veltefen.sdk;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.listener.IVeltefenAdListener;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.R;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdTest extends GameTest {

    /**
     * Inits with login, then polls through waitFor (10 s wall-clock limit) until the listener has
     * reported reward1 as CACHED.
     */
    private void initWithCachedVideo() {
        init(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.contains("load reward1 CACHED");
            }
        });
    }

    /**
     * Returns the adEventType of each /ad-event report the backend received for this slot, in
     * arrival order. BACKEND is static and keeps reports from earlier tests, so callers slice from
     * a count taken before the action rather than read the whole list.
     */
    private List<String> adEvents(String slot) {
        List<String> types = new ArrayList<>();
        for (JsonObject event : BACKEND.received("/ad-event")) {
            if (slot.equals(event.get("pangolinSlotId").getAsString())) {
                types.add(event.get("adEventType").getAsString());
            }
        }
        return types;
    }

    /**
     * Moves the main looper's clock forward by the given seconds, which runs each delayed task
     * that falls due. Then settle waits for any requests those tasks started. For example,
     * play(30) fires the timers posted during a 30 s video.
     */
    private static void play(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    @Test
    public void rewardVideoPlaysToTheEnd() throws Exception {
        initWithCachedVideo();
        // a loaded video stays under its network slot id alone
        java.util.Map<String, ?> ads = ReflectionHelpers.getField(ReflectionHelpers.getField(VeltefenAd.getInstance(), "ad"), "ads");
        // The map is reached by reflection through the singleton's private ad field. reward1 is
        // the game's own slot id, so its absence shows the cached video is held only under the
        // network id.
        assertFalse(ads.containsKey("reward1"));
        // Code 0 for this cached, known slot; the unknown slot in badSlotsAreRefused gets -1.
        assertEquals(0, VeltefenAd.getInstance().showRewardAd("reward1", activity).getCode());
        // Counts reward1's reports so far, so the three that this playback causes can be cut out
        // at [events, events + 3) below.
        int events = adEvents("reward1").size();
        VeltefenAd.getInstance().showAd("reward1", activity);
        settle();
        // heard.toString() is the failure message, so a failed check prints every callback that
        // was recorded.
        assertTrue(heard.toString(), heard.contains("load reward1 PLAYING"));
        assertTrue(heard.contains("play reward1 PLAY_SUCCESS"));
        // a reward counts only when the video ran 25 s or more
        Thread.sleep(25_100);
        play(30);
        assertTrue(heard.contains("play reward1 PLAY_END"));
        assertTrue(heard.contains("play reward1 PLAY_CLOSE"));
        // the reports run in parallel, so their order is not fixed
        List<String> reported = new ArrayList<>(adEvents("reward1").subList(events, events + 3));
        java.util.Collections.sort(reported);
        assertEquals("[AD_CLOSE, AD_SHOW_END, AD_SHOW_SUCCESS]", reported.toString());
        // The show-end event carries both the ad type and the position "home" as JSON after the
        // event name.
        assertTrue(AppLog.events.toString().contains("gt_ad_show_end {\"ad_type\":\"REWARD\",\"ad_position\":\"home\"}"));
    }

    @Test
    public void videosWithin25SecondsCountNothing() {
        initWithCachedVideo();
        // There is no wall-clock wait here, so 30 looper seconds give PLAY_SUCCESS but neither
        // PLAY_END nor PLAY_CLOSE.
        VeltefenAd.getInstance().showAd("reward1", activity);
        play(30);
        assertTrue(heard.contains("play reward1 PLAY_SUCCESS"));
        assertFalse(heard.contains("play reward1 PLAY_END"));
        assertFalse(heard.contains("play reward1 PLAY_CLOSE"));
        // reward2 is awaited until CACHED, so the PLAYING check below is about showing, not
        // loading.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.contains("load reward2 CACHED");
            }
        });
        VeltefenAd.getInstance().showAd("reward2", activity);
        // One looper second is enough to reach PLAYING but not PLAY_SUCCESS, which reward1 had
        // after 30.
        play(1);
        assertTrue(heard.contains("load reward2 PLAYING"));
        assertFalse(heard.contains("play reward2 PLAY_SUCCESS"));
    }

    @Test
    public void badSlotsAreRefused() {
        // Each refusal is read from the most recent toast, so each check must directly follow its
        // own call.
        initWithCachedVideo();
        VeltefenAd.getInstance().showAd("", activity);
        assertEquals("广告位ID不能为空哦！！", toast());
        VeltefenAd.getInstance().showAd("nope", activity);
        assertEquals("play error-->server ad params config error!", toast());
        // The reward check refuses the same unknown slot with result code -1 instead of only a
        // toast.
        assertEquals(-1, VeltefenAd.getInstance().showRewardAd("nope", activity).getCode());
        VeltefenAd.getInstance().showNativeBannerAd("nope", activity);
        assertEquals("广告位ID不匹配", toast());
    }

    @Test
    public void interstitialReportsClickAndClose() {
        init(true);
        VeltefenAd.getInstance().showInterstalAd("tangroxxl1", activity);
        settle();
        // shownDialog returns the topmost dialog that is still showing, which here is the
        // interstitial.
        Dialog ad = shownDialog();
        assertNotNull(ad);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog is what produces PLAY_CLOSE. settle lets the click and close
        // reports reach the backend before the checks.
        ad.dismiss();
        settle();
        assertTrue(heard.contains("play tangroxxl1 PLAY_CLICK"));
        assertTrue(heard.contains("play tangroxxl1 PLAY_CLOSE"));
        // containsAll ignores order and any earlier reports for this slot.
        assertTrue(adEvents("tangroxxl1").containsAll(java.util.Arrays.asList("AD_CLICK", "AD_CLOSE")));
    }

    /**
     * The activity's root FrameLayout. The SDK adds its feed and banner containers to it as the
     * last child, which is where the tests look.
     */
    private FrameLayout content() {
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }

    @Test
    public void nativeFeedShowsHidesAndMoves() {
        NativeConfig config = new NativeConfig();
        config.setGravity(Gravity.BOTTOM);
        config.setRootHeight(300);
        config.setAdWidth(600);
        config.setAdHeight(200);
        // Set on Veltefen before init. The next test instead passes a config through VeltefenAd
        // after init.
        Veltefen.getInstance().setNativeConfig(config);
        init(true);
        VeltefenAd.getInstance().showNativeAd("native1", activity);
        // The feed container is the last view added to content.
        View feed = content().getChildAt(content().getChildCount() - 1);
        assertEquals(View.VISIBLE, feed.getVisibility());
        // The configured BOTTOM is combined with CENTER_HORIZONTAL.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) feed.getLayoutParams()).gravity);
        TextView title = view(activity, R.id.native_ad_title);
        // The title comes from the backend's native ad b_native_1.
        assertEquals("广告 b_native_1", title.getText().toString());
        assertEquals("立即下载", this.<TextView>view(activity, R.id.native_ad_install_btn).getText().toString());
        ((ViewGroup) ((ViewGroup) feed).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(heard.contains("play native1 PLAY_CLICK"));

        // the third hide loads a new ad
        int requests = AppLog.events.size();
        VeltefenAd.getInstance().hideNativeAdView("native1", activity);
        VeltefenAd.getInstance().hideNativeAdView("native1", activity);
        assertEquals(View.GONE, feed.getVisibility());
        settle();
        // After two hides the feed is GONE, but no new request has been made.
        assertEquals(0, countSince(requests, "gt_ad_request"));
        VeltefenAd.getInstance().hideNativeAdView("native1", activity);
        settle();
        // The third hide makes exactly one gt_ad_request.
        assertEquals(1, countSince(requests, "gt_ad_request"));

        LinearLayout gameLayout = new LinearLayout(activity);
        // The SDK keeps the layout it filled, because hideBaseNativeAdView takes no layout and
        // still removes the one child it added.
        VeltefenAd.getInstance().showBaseNativeAds(gameLayout);
        assertEquals(1, gameLayout.getChildCount());
        VeltefenAd.getInstance().hideBaseNativeAdView();
        assertEquals(0, gameLayout.getChildCount());

        // after destroy there is no ad to show
        VeltefenAd.getInstance().onDestroy();
        VeltefenAd.getInstance().showNativeAd("native1", activity);
        // The container kept from before onDestroy stays empty after a new show.
        assertEquals(0, ((ViewGroup) feed).getChildCount());
    }

    @Test
    public void nativeConfigGivenAfterInitIsLoadedOnTheNextPass() {
        init(true);
        // without a config the third hide has nothing to reload
        for (int i = 0; i < 3; i++) {
            VeltefenAd.getInstance().hideNativeAdView("native1", activity);
        }
        NativeConfig config = new NativeConfig();
        config.setRootHeight(300);
        config.setAdWidth(600);
        config.setAdHeight(200);
        // The config goes in after the three hides. play(30) then runs the looper's pending tasks,
        // and the following show has a filled title.
        VeltefenAd.getInstance().setNativeConfig(config);
        play(30);
        VeltefenAd.getInstance().showNativeAd("native1", activity);
        assertEquals("广告 b_native_1", this.<TextView>view(activity, R.id.native_ad_title).getText().toString());
    }

    /**
     * Counts the AppLog entries from index from onward that start with the event name followed by
     * a space, so a longer name that shares the prefix does not match. With from = 5 and 8
     * entries, it checks entries 5, 6 and 7.
     */
    private static int countSince(int from, String event) {
        int n = 0;
        for (String e : AppLog.events.subList(from, AppLog.events.size())) {
            n += e.startsWith(event + " ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void nativeBannerShowsAtItsMarginsAndReloads() {
        BannerConfig config = new BannerConfig();
        config.setBannerGravity(Gravity.BOTTOM);
        config.setBannerBottom(20);
        config.setBannerLeft(10);
        Veltefen.getInstance().setBannerConfig(config);
        init(true);
        // init alone has already added the banner container, placed with the BannerConfig margins
        // and left GONE until a show.
        FrameLayout banner = (FrameLayout) content().getChildAt(content().getChildCount() - 1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(20, lp.bottomMargin);
        assertEquals(10, lp.leftMargin);
        assertEquals(View.GONE, banner.getVisibility());
        VeltefenAd.getInstance().showNativeBannerAd("banner1", activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The text sits in the first child of the container's inner layout and names the backend's
        // b_banner_1.
        assertEquals("Banner 广告 b_banner_1", ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getText().toString());
        VeltefenAd.getInstance().hideNativeBannerView("banner1", activity);
        assertEquals(View.GONE, banner.getVisibility());
        // settle lets the load requested on hide finish, so the inner layout again holds exactly
        // one view.
        settle();
        assertEquals(1, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }

    @Test
    public void customAdListIsTheServersJsonOrEmpty() {
        init(true);
        final List<String> lists = new ArrayList<>();
        IVeltefenAdListener adListener = new IVeltefenAdListener() {
            @Override
            public void onVeltefenAds(String ads) {
                lists.add(ads);
            }
        };
        // The answer comes through the listener on another thread, so waitFor polls the list size.
        VeltefenAd.getInstance().loadVeltefenAds(1, "NORMAL", adListener);
        waitFor(sizeIs(lists, 1));
        assertTrue(lists.get(0), lists.get(0).startsWith("{\"data\":[{\"recommendId\":\"r1\",\"appName\":\"星际跑酷\""));
        // The server's JSON for app 10001 lists r1 but not r2.
        assertFalse(lists.get(0).contains("r2"));
        // With an app id the server doesn't know, the listener receives an empty string instead of
        // JSON.
        Veltefen.getInstance().getSdkParams().setAppId("99999");
        VeltefenAd.getInstance().loadVeltefenAds(1, "NORMAL", adListener);
        waitFor(sizeIs(lists, 2));
        assertEquals("", lists.get(1));
    }

    /**
     * Uses >= so that an extra callback cannot keep waitFor waiting until its timeout.
     */
    private static Callable<Boolean> sizeIs(final List<?> list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() >= size;
            }
        };
    }

    @Test
    public void openLaunchesAnInstalledAppOrInstallsTheDownload() throws Exception {
        init(true);
        ComponentName main = new ComponentName("com.example.runner", "com.example.runner.Main");
        // Registers com.example.runner with a MAIN/LAUNCHER activity, so the package manager
        // reports it installed and launchable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        VeltefenAd.getInstance().openApplication("星际跑酷", "com.example.runner", activity, "");
        // The launch is recorded on the application's shadow, and it names the registered launcher
        // activity.
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // an installed app without a launcher screen opens nothing
        android.content.pm.PackageInfo tower = new android.content.pm.PackageInfo();
        tower.packageName = "com.example.tower";
        shadowOf(activity.getPackageManager()).installPackage(tower);
        VeltefenAd.getInstance().openApplication("塔防英雄", "com.example.tower", activity, "");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The URL points at the local backend, whose address GameTest put into the veltefen.domain
        // property.
        String url = System.getProperty("veltefen.domain") + "/download/com.example.match.apk";
        VeltefenAd.getInstance().openApplication("消消乐园", "com.example.match", activity, url);
        // nextStarted polls until the download has finished and the install intent has been
        // started.
        Intent install = nextStarted(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a content URI from the SDK's fileProvider authority. The file name
        // in its path is percent-encoded UTF-8.
        assertEquals("content://cn.veltefen.sdk.fileProvider/download/%E6%B6%88%E6%B6%88%E4%B9%90%E5%9B%AD.apk", install.getData().toString());
        // The APK is saved in the external Download folder under the app's name, not under the
        // file name in the URL.
        File apk = new File(activity.getExternalFilesDir("Download"), "消消乐园.apk");
        assertEquals("stand-in package com.example.match.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
