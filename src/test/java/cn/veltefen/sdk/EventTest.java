/*
 * Checks the event plugin: after init, AppLog and Tracking hold ids from this app, and sendEvent
 * appends "name json" strings to AppLog.events. Key behaviour is then reported to the backend
 * once, after the game has been in the foreground for a few looper seconds.
 */
package cn.veltefen.sdk;

import android.os.Looper;

import cn.veltefen.sdk.plugin.VeltefenEvent;

import com.bytedance.applog.AppLog;
import com.reyun.tracking.sdk.Tracking;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventTest extends GameTest {

    /**
     * The most recent AppLog entry; this throws if nothing has been logged.
     */
    private static String lastEvent() {
        return AppLog.events.get(AppLog.events.size() - 1);
    }

    @Test
    public void eventsReachAppLogAndTrackingIsSetUp() throws Exception {
        init(true);
        // Both ids carry APP_ID 10001, and Tracking also gets the channel "demo".
        assertEquals("gt-10001", AppLog.config.appId);
        assertEquals("track-10001", Tracking.appKey);
        assertEquals("demo", Tracking.channelId);

        assertTrue(VeltefenEvent.getInstance().sendEvent("level_up", Collections.singletonMap("level", "3")));
        assertEquals("level_up {\"level\":\"3\"}", lastEvent());
        VeltefenEvent.getInstance().sendEvent("pay", new JSONObject().put("amount", 6));
        assertEquals("pay {\"amount\":6}", lastEvent());
        JSONObject fallback = new JSONObject().put("color", "red");
        // A key with no configured value gives back the fallback.
        assertEquals(fallback, VeltefenEvent.getInstance().getAbconfig("button_color", fallback));
    }

    @Test
    public void keyBehaviorIsReportedOnceAfterItsForegroundTime() {
        // Counted before init because the static backend keeps reports from earlier tests.
        final int before = BACKEND.received("/key-behavior-event").size();
        init(true);
        // Five looper seconds, one at a time, with settle after each, so each tick's request can
        // arrive before the next tick.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BACKEND.received("/key-behavior-event").size() > before;
            }
        });
        assertEquals(3, BACKEND.received("/key-behavior-event").get(before).get("keyBehaviorEvent").getAsInt());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        // Ten more seconds bring no second report.
        assertEquals(before + 1, BACKEND.received("/key-behavior-event").size());
    }
}
