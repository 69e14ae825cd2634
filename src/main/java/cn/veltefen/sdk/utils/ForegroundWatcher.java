/*
 * Counts time while at least one activity is started and runs a callback once that time reaches a
 * delay. Lifecycle callbacks only post messages to a Handler on a dedicated HandlerThread, which
 * keeps the started count and runs a one-second tick while the count is above zero. Call init to
 * register with the Application, then watch to set the delay and callback; destroy unregisters and
 * clears the state.
 */
package cn.veltefen.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    private static final int WHAT_ACTIVITY_STARTED = 0;
    private static final int WHAT_ACTIVITY_STOPPED = 1;
    private static final int WHAT_TICK = 2;
    private static final int INTERVAL = 1000;

    private Callback callback;

    private Handler handler;
    private AtomicInteger activityCount = new AtomicInteger();

    private long delay;

    /**
     * Elapsed foreground milliseconds in whole INTERVAL steps. It is not cleared when the count
     * drops to zero, so time adds up across visits until destroy.
     */
    private long current;

    private HandlerThread countThread = new HandlerThread("ForegroundWatcherThread");

    private volatile boolean initialized;

    public ForegroundWatcher() {
        countThread.start();
        handler = new Handler(countThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_ACTIVITY_STARTED:
                        // getAndIncrement returns the old value, so count is 0 only for the start
                        // that makes the first activity visible.
                        int count = activityCount.getAndIncrement();
                        if (count == 0) {
                            // Until watch sets a nonzero delay no tick starts; this return leaves
                            // the switch just as break would.
                            if (delay == 0) {
                                return;
                            }
                            synchronized (ForegroundWatcher.this) {
                                // The first tick is sent with no delay, so current gains INTERVAL
                                // as soon as the app comes to the foreground.
                                sendEmptyMessage(WHAT_TICK);
                            }
                        }
                        break;
                    case WHAT_ACTIVITY_STOPPED:
                        count = activityCount.decrementAndGet();
                        if (count == 0) {
                            if (delay == 0) {
                                return;
                            }
                            synchronized (ForegroundWatcher.this) {
                                // Removing the pending tick pauses counting while nothing is
                                // started, and current keeps its value.
                                removeMessages(WHAT_TICK);
                            }
                        }
                        break;
                    case WHAT_TICK:
                        // The lock guards current, delay and callback, which watch and destroy
                        // change from other threads.
                        synchronized (ForegroundWatcher.this) {
                            current += INTERVAL;
                            // Example with delay 3000: ticks take current to 1000, 2000 and then
                            // 3000. That third tick fires the callback on the watcher thread and
                            // schedules no more ticks. Each later first start posts another tick,
                            // which fires the callback again because current stays at or above
                            // delay.
                            if (current >= delay) {
                                if (callback != null) {
                                    callback.callback();
                                }
                            } else {
                                sendEmptyMessageDelayed(WHAT_TICK, INTERVAL);
                            }
                        }
                        break;
                    default:
                }
            }
        };
    }


    public interface Callback {
        void callback();
    }

    public void watch(long delay, Callback callback) {
        synchronized (this) {
            this.delay = delay;
            this.callback = callback;
            // If activities are already started, the tick chain restarts one INTERVAL from now;
            // otherwise the next first start begins it. current is not changed.
            if (activityCount.get() > 0) {
                handler.removeMessages(WHAT_TICK);
                handler.sendEmptyMessageDelayed(WHAT_TICK, INTERVAL);
            }
        }
    }

    /**
     * Resets delay, current and the activity count, and drops pending ticks, so a later init and
     * watch count from zero.
     */
    public void destroy(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        initialized = false;
        synchronized (this) {
            handler.removeMessages(WHAT_TICK);
            activityCount.set(0);
            this.callback = null;
            this.delay = 0;
            this.current = 0;
        }
    }

    public void init(Application app) {
        // The volatile flag stops repeated init calls from registering the callbacks twice, and
        // destroy clears it.
        if (initialized) {
            return;
        }
        initialized = true;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        handler.sendEmptyMessage(WHAT_ACTIVITY_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        handler.sendEmptyMessage(WHAT_ACTIVITY_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
