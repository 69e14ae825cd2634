package cn.veltefen.sdk;

import android.app.Activity;
import android.os.Looper;

import backend.Backend;
import cn.veltefen.sdk.demo.DemoApplication;
import cn.veltefen.sdk.listener.IVeltefenListener;
import cn.veltefen.sdk.plugin.impl.VeltefenBaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game as the tests play it: the example game's Application, one Activity, a listener that
 * records what it hears, and the backend replacement on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public abstract class GameTest {

    static final String APP_ID = "10001";
    static final String APP_KEY = "vf1234567890abcd";
    static final Backend BACKEND;

    static {
        try {
            BACKEND = new Backend("stubs/server/backend.json");
            System.setProperty("veltefen.domain", BACKEND.start(0));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected Activity activity;
    protected final List<String> heard = new ArrayList<>();

    protected final IVeltefenListener listener = new IVeltefenListener() {
        @Override
        public void onInit(int code, String msg, String versionCode, String updateUrl) {
            heard.add("init " + code + " " + msg + " " + versionCode + " " + updateUrl);
        }

        @Override
        public void onAccountListener(String accountId) {
            heard.add("account " + accountId);
        }

        @Override
        public void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state) {
            heard.add("load " + gameSlotId + " " + state);
        }

        @Override
        public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardVerify, int rewardAmount, String rewardName) {
            heard.add("play " + gameSlotId + " " + state);
        }
    };

    /**
     * The SDK keeps its singleton across tests in one class loader: each test starts a new game.
     */
    @Before
    public void newGame() throws Exception {
        Field instance = Veltefen.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Veltefen.getInstance().attachBaseContext((DemoApplication) org.robolectric.RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the host's part: a device always has a native library folder, which Fresco needs
        activity.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Veltefen.getInstance().setListener(listener);
    }

    protected void init(boolean isLogin) {
        Veltefen.getInstance().init(activity, APP_ID, APP_KEY, VeltefenBaseApplication.getOaid(), isLogin);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.toString().contains("init ");
            }
        });
    }

    /**
     * Runs the main looper until the condition holds, while the SDK's threads do their work.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lets pending requests come back and the main looper run them.
     */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
