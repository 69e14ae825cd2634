/*
 * Tests Veltefen.init and its helpers: the success callback, failures when there is no network, an
 * unknown app, or missing manifest entries or plugins, and retries after a refusal. It also covers
 * OAID and debug settings, the same-day rule and AES round trips. Each outcome is read from the
 * first "init ..." string the listener heard, and sometimes from the backend's /app-init count or
 * AppLog.
 */
package cn.veltefen.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import cn.veltefen.sdk.exception.AesDecryptException;
import cn.veltefen.sdk.plugin.impl.VeltefenBaseApplication;
import cn.veltefen.sdk.utils.AESUtil;

import com.bytedance.applog.AppLog;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends GameTest {

    /**
     * The live metaData of the package info, so removing or changing a key here changes what the
     * next init reads.
     */
    private Bundle metaData() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void initLoadsThePluginsAndTellsTheGameTheServersVersion() {
        init(true);
        // Code 0, the server's version 106 and an update URL on the local backend.
        assertTrue(heard.get(0), heard.get(0).startsWith("init 0 成功 106 http://127.0.0.1:"));
        assertTrue(AppLog.events.toString().contains("gt_init_info {\"result\":\"成功\"}"));
        // init also starts loading reward ads.
        assertTrue(heard.contains("load reward1 CACHED"));
        // the OAID service's id reached the SDK through the Application
        assertNotNull(VeltefenBaseApplication.getOaid());
        assertEquals(VeltefenBaseApplication.getOaid(), Veltefen.getInstance().getSdkParams().getOaid());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        int inits = BACKEND.received("/app-init").size();
        // With no active network, init reports -1 and sends no /app-init request.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        init(true);
        // An empty version and URL leave trailing spaces, and no second callback follows.
        assertEquals("[init -1 网络异常  ]", heard.toString());
        assertEquals(inits, BACKEND.received("/app-init").size());
    }

    @Test
    public void refusedInitIsRetriedUntilItSucceeds() {
        // App 99999 is refused with -2.
        Veltefen.getInstance().init(activity, "99999", APP_KEY, "", true);
        waitFor(heardInits(1));
        assertEquals("init -2 服务器异常  ", heard.get(0));
        // Ten looper seconds bring a retry that is refused again. Once the right app id is
        // restored, a later retry succeeds as the third callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(heardInits(2));
        Veltefen.getInstance().getSdkParams().setAppId(APP_ID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitFor(heardInits(3));
        assertTrue(heard.get(2), heard.get(2).startsWith("init 0 成功 106"));
    }

    /**
     * Counts the heard strings that start with "init ", whatever their code.
     */
    private Callable<Boolean> heardInits(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int inits = 0;
                for (String s : heard) {
                    inits += s.startsWith("init ") ? 1 : 0;
                }
                return inits >= count;
            }
        };
    }

    @Test
    public void missingHostSettingsOrPluginsFail() {
        metaData().remove("VELTEFEN_PACKET_ID");
        init(true);
        // A missing packet id fails with 1001, before any plugin is loaded.
        assertEquals("init 1001 SDK参数解析失败  ", heard.get(0));

        metaData().putString("VELTEFEN_PACKET_ID", "7");
        metaData().remove("VELTEFEN_EVENT");
        heard.clear();
        init(true);
        // A missing event plugin entry fails with 1002.
        assertEquals("init 1002 插件初始化失败  ", heard.get(0));

        metaData().putString("VELTEFEN_EVENT", "cn.veltefen.sdk.plugin.impl.GTEvent");
        // A class name that cannot be loaded for the ad plugin also gives 1002. newGame starts a
        // fresh singleton for it.
        metaData().putString("VELTEFEN_AD", "cn.veltefen.sdk.plugin.impl.NoSuchAd");
        heard.clear();
        try {
            newGame();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        init(true);
        assertEquals("init 1002 插件初始化失败  ", heard.get(0));
        // The failure is also logged to AppLog as gt_init_info with the result 失败.
        assertTrue(AppLog.events.get(AppLog.events.size() - 1).equals("gt_init_info {\"result\":\"失败\"}"));
    }

    @Test
    public void settingsOaidAndDebug() {
        Veltefen.getInstance().init(activity, APP_ID, APP_KEY, "", true);
        Veltefen.getInstance().setOaid("oaid-1");
        Veltefen.getInstance().setOaid("oaid-2");
        // A second setOaid does not replace the first.
        assertEquals("oaid-1", Veltefen.getInstance().getSdkParams().getOaid());
        ShadowLog.clear();
        Veltefen.getInstance().setDebug(false);
        Veltefen.getInstance().init(activity, APP_ID, APP_KEY, "x", true);
        // With debug off, init writes nothing under the tag VeltefenSDK; with debug on, it does.
        assertTrue(ShadowLog.getLogsForTag("VeltefenSDK").isEmpty());
        Veltefen.getInstance().setDebug(true);
        Veltefen.getInstance().init(activity, APP_ID, APP_KEY, "x", true);
        assertFalse(ShadowLog.getLogsForTag("VeltefenSDK").isEmpty());
        Veltefen.getInstance().setDebug(false);
        // settle lets the requests from the repeated inits finish before the next test.
        settle();
    }

    @Test
    public void sameDayNeedsTheSameLocalDateAndLessThanADay() {
        TimeZone china = TimeZone.getTimeZone("GMT+08:00");
        // At GMT+8, 0 is 08:00 and 57,599,999 ms is 23:59:59.999 of the same local day, so they
        // are the same day. 57,600,000 is local midnight of the next day, so it is not. The third
        // pair is exactly 24 h apart and falls on different dates.
        assertTrue(Veltefen.isSameDay(0, 57_599_999L, china));
        assertFalse(Veltefen.isSameDay(0, 57_600_000L, china));
        assertFalse(Veltefen.isSameDay(57_600_000L, 57_600_000L + 24 * 3600_000L, china));
    }

    @Test
    public void aesDecryptsWithTheAppKeyOnly() throws Exception {
        // Encrypting with APP_KEY and decrypting with it gives the text back.
        String text = AESUtil.encrypt("{\"appId\":\"10001\"}", APP_KEY);
        assertEquals("{\"appId\":\"10001\"}", AESUtil.decrypt(text, APP_KEY));
        try {
            // A different key makes decrypt throw AesDecryptException instead of returning text.
            AESUtil.decrypt(text, "0000000000000000");
            fail("decrypted with a wrong key");
        } catch (AesDecryptException expected) {
        }
    }
}
