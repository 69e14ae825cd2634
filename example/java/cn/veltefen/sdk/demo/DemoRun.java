/*
 * Runs DemoActivity under Robolectric against a Backend loaded from a JSON stub, whose address
 * from start is placed in the veltefen.domain property before the activity is built. The test
 * alternates real sleeps with main-looper idling so both background threads and posted main-thread
 * work can progress, draws the window after init, clicks three buttons by label and prints every
 * VeltefenDemo log line. The finally block stops the backend even when a step throws.
 */
package cn.veltefen.sdk.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import backend.Backend;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the example game under Robolectric, the host, against the
 * backend replacement on 127.0.0.1, presses a few of its buttons, prints what its listener heard
 * and draws its screen after init to target/demo-screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoRun {

    @Test
    public void play() throws Exception {
        Backend backend = new Backend("stubs/server/backend.json");
        System.setProperty("veltefen.domain", backend.start(0));
        try {
            // the host's part: a device always has a native library folder
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
            // setup drives create, start, resume and visible, so onCreate and its init call have
            // run when get returns.
            Activity game = Robolectric.buildActivity(DemoActivity.class).setup().get();
            // run(3) is 30 rounds of a 100 ms sleep plus 100 ms of looper time, about 3 s of each.
            run(3);
            draw(game.getWindow().getDecorView(), "target/demo-screen.png");
            press(game, "激励视频");
            run(1);
            press(game, "Banner广告");
            press(game, "登录");
            run(1);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VeltefenDemo")) {
                System.out.println("[game] " + item.msg);
            }
            System.out.println("[game] screen after init: target/demo-screen.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * The real sleep gives other threads wall-clock time, while idleFor advances the main looper
     * clock and runs messages that fall due; for example seconds 1 gives 10 rounds.
     */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The two getChildAt calls step from the content frame to the ScrollView and then to the
     * button column; every Button whose text equals the label is clicked, and no match clicks
     * nothing without error.
     */
    private static void press(Activity game, String text) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
    }

    /**
     * createBitmap rejects a zero width or height, so the decor must already be laid out; the
     * target folder must exist or FileOutputStream throws, and PNG ignores the quality value 100.
     */
    private static void draw(View decor, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
