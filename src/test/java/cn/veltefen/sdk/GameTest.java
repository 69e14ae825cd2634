package cn.veltefen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import cn.veltefen.sdk.demo.DemoApplication;
import cn.veltefen.sdk.listener.IVeltefenListener;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.VeltefenBaseApplication;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        DialogStack.exitAllDialog(activity, false);
        // each test has its own files folder, which FileProvider would otherwise keep from the first
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * A well-formed ID number for the birth date.
     */
    protected static String idNumber(java.time.LocalDate birth) {
        String body = "110101" + birth.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    protected void init(boolean isLogin) {
        Veltefen.getInstance().init(activity, APP_ID, APP_KEY, VeltefenBaseApplication.getOaid(), isLogin);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.toString().contains("init ");
            }
        });
        settle();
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
     * Lets pending requests come back and the main looper run them: returns once no request has
     * reached the backend and the looper had nothing to do for 200 ms.
     */
    protected static void settle() {
        int quiet = 0;
        int seen = BACKEND.requestCount();
        long end = System.currentTimeMillis() + 10000;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle && seen == BACKEND.requestCount() ? quiet + 1 : 0;
            seen = BACKEND.requestCount();
        }
    }

    /**
     * A view of an activity or dialog by its id in cn.veltefen.sdk.plugin.impl.R.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(Object screen, int rId) {
        int id = ResUtils.id(activity, rId);
        return (T) (screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id));
    }

    protected void type(Object screen, int rId, String text) {
        this.<TextView>view(screen, rId).setText(text);
    }

    protected void click(Object screen, int rId) {
        view(screen, rId).performClick();
        settle();
    }

    protected static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the activity asks for another one, as a finished download does to install it,
     * and returns what it asked for.
     */
    protected static Intent nextStarted(final Activity from) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Starts the activity the given one asked for, as Android would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
