/*
 * Serves as the single entry point of an Android SDK. A lazily created singleton holds the
 * Application, the current Activity, the parsed SDK and plugin parameters and the listener lists,
 * and runs each request as a VeltefenApi call on a five-thread pool, posting the result to a
 * main-thread Handler before calling the caller's listener. Start-up runs in a fixed order:
 * attachBaseContext supplies the Application, init checks the network and parses parameters, and
 * initRemote fetches the remote configuration, initializes the event, ad and account plugins, and
 * on full success checks real-name status and starts the key-behaviour and online-time timers.
 * Persistent values live in the "veltefenSDK" SharedPreferences file, reached through the stored
 * Activity, so init must have set an Activity before any of those helpers run.
 */
package cn.veltefen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.CheckResponse;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.entity.response.PostResponse;
import cn.veltefen.sdk.entity.response.RealNameLisenter;
import cn.veltefen.sdk.entity.response.RecommendResponse;
import cn.veltefen.sdk.entity.response.ResponseWrapper;
import cn.veltefen.sdk.entity.response.ShareTask;
import cn.veltefen.sdk.entity.response.TAdsResponse;
import cn.veltefen.sdk.entity.response.UserInfo;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.entity.response.WxResponse;
import cn.veltefen.sdk.listener.CheckRealListener;
import cn.veltefen.sdk.listener.IVeltefenAdListener;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.listener.IVeltefenListener;
import cn.veltefen.sdk.listener.IVeltefenLoginListener;
import cn.veltefen.sdk.listener.IVeltefenRecommendListener;
import cn.veltefen.sdk.listener.IVeltefenRegisterListener;
import cn.veltefen.sdk.plugin.VeltefenAccount;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.VeltefenEvent;
import cn.veltefen.sdk.policy.RetryPolicy;
import cn.veltefen.sdk.utils.DeviceUtils;
import cn.veltefen.sdk.utils.Logger;
import cn.veltefen.sdk.utils.NetUtils;
import cn.veltefen.sdk.utils.OnLinegroundWatcher;
import cn.veltefen.sdk.utils.RSAUtil;
import cn.veltefen.sdk.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reached only through getInstance. All state is instance fields on that one object, and listener
 * lists are locked on the list object itself before each iteration.
 */
public final class Veltefen {

    /**
     * SharedPreferences key under which the generated device id is persisted between launches.
     */
    private static final String VELTEFEN_DEVICE_ID = "veltefen_device_id";

    /**
     * Cached device id; null until init runs buildVeltefenDeviceId, which refreshes it from
     * storage on every init call.
     */
    private String veltefenDeviceId;

    /**
     * Volatile flag set to true only on the main thread, after all three plugins initialize.
     * initRemote's result handler reads it to drop late results, and init reads it to stop
     * repeated start-up.
     */
    private volatile boolean initialized;

    /**
     * Copied from init's isLogin argument; when true, checkRealName skips the real-name prompt for
     * an unverified user.
     */
    private boolean hasLogin = false;

    /**
     * Static singleton; a plugin failure in initRemote sets it back to null, so getInstance then
     * builds a fresh object.
     */
    private @SuppressLint("StaticFieldLeak")
    static Veltefen instance;

    /**
     * Set by attachBaseContext and used for the network check, parameter parsing and plugin
     * initialization, so it must be set before init.
     */
    private Application application;

    /**
     * Activity last passed to init; every SharedPreferences helper and every dialog uses it, so a
     * later init call switches all of them to the new Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private Activity activity;

    /**
     * Created once from the Application on the first init that gets past the network check; later
     * init calls overwrite appId, appKey and oaid in place.
     */
    private SDKParams sdkParams;
    /**
     * Parsed once from the Application; supplies the event, ad and account plugin settings that
     * initRemote hands to each plugin.
     */
    private PluginParams pluginParams;

    /**
     * Init, reward-ad and account listeners. setListener rejects null and duplicates, and every
     * loop over the list holds its lock.
     */
    private final List<IVeltefenListener> veltefenListeners = new ArrayList<>();

    private final List<IVeltefenLoginListener> veltefenLoginListeners = new ArrayList<>();

    private final List<IVeltefenRegisterListener> veltefenRegisterListeners = new ArrayList<>();

    /**
     * Five threads run the VeltefenApi calls so none of them block the main thread; it is shut
     * down when plugin initialization fails.
     */
    private ExecutorService pool = Executors.newScheduledThreadPool(5);

    /**
     * Supplies the delay read through getInterval, which startRetryInitialization treats as
     * seconds.
     */
    private RetryPolicy retryPolicy = new RetryPolicy(10, 60);

    /**
     * Duration from the init response, treated as seconds: it is multiplied by 1000 for the
     * foreground watcher and sent back unchanged in keyBehaviorEvent.
     */
    private long keyBehaviorDuration;

    /**
     * Anti-indulgence switch set by setAntIndulgence; it gates the online-time timer and the
     * indulgence dialog inside the timer.
     */
    private boolean indul = false;

    /**
     * Online-time timer for the current local day: each tick adds five minutes to the "online"
     * counter in preferences, and once the total passes ninety minutes it checks real-name status
     * and may show the indulgence dialog.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The next tick is posted before any early return, so the timer keeps running after
            // the first-tick branch. The first tick comes from startRetryOnlineTimeTask after one
            // minute, and each later tick follows 300,000 ms after the previous one.
            mHandler.postDelayed(this, 1000 * 60 * 5);  //5分钟执行一次
            long starTime = getTime("first_time");
            Logger.d("当前已累计在线时长为：" + String.valueOf(getTime("online")));
            // getTime returns 0 for a missing key, so 0 means no first time has been stored yet.
            // This tick stores the current time and seeds the counter with 300,000 ms, counting
            // itself.
            if (starTime == 0) {//如果为0，保存当前开始时间
                Logger.d("记录当日第一次登录的时间");
                saveFirstTime();
                saveTime("online", 1000 * 60 * 5L);
                return;
            }
            // The stored first time is compared with now in the device's default time zone; a
            // change of day falls to the else branch, which restarts both values.
            boolean isSame = isSameDay(starTime, System.currentTimeMillis(), TimeZone.getDefault());
            Logger.d("是不是同一天" + isSame);
            Logger.d("当前已累计在线时长为：" + String.valueOf(getTime("online")));
            if (isSame) {
                saveTime("online", getTime("online") + 1000 * 60 * 5L);
                // The limit is 5,400,000 ms. Counting the seed tick as tick 1, tick n leaves
                // 300,000 × n, so tick 18 reaches exactly 5,400,000 and does not pass. Tick 19, at
                // 5,700,000, is the first one to go over.
                if (getTime("online") > 1000 * 60 * 90) {
                    // The runnable is posted to the main thread; checkReal itself moves the
                    // request to the pool and calls back on the main thread.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            checkReal("", new CheckRealListener() {
                                @Override
                                public void check(int code, CheckResponse obj) {
                                    // Status 1 shows the dialog whenever indul is set. Any other
                                    // status shows it only for a reported age under 18 and only
                                    // while indul is still true.
                                    if (code == 1) {
                                        if (indul) {
                                            VeltefenAccount.getInstance().showIndulgeDialog(activity);
                                        }
                                    } else {
                                        if (obj != null && obj.getAge() < 18 && indul) {
                                            VeltefenAccount.getInstance().showIndulgeDialog(activity);
                                        }
                                    }
                                }
                            });
                            // Removes the next tick that was posted at the start of this run, so
                            // counting stops once the limit is passed until
                            // startRetryOnlineTimeTask is called again.
                            mHandler.removeCallbacks(task);
                        }
                    });
                }
            } else {
                // A new day: the current time becomes the day's first time, and the counter
                // restarts at 300,000 ms for this tick.
                saveFirstTime();
                saveTime("online", 1000 * 60 * 5L);
            }
        }
    };

    /**
     * Bound to the main Looper, so every result callback, the retry and the online-time timer run
     * on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered with the Application in attachBaseContext and given its threshold in
     * startKeyBehaviorTask.
     */
    private OnLinegroundWatcher foregroundWatcher = new OnLinegroundWatcher();

    //传来oaid的值
    public void setOaid(String oaid) {
        // Calls before init has created sdkParams are ignored. Afterwards the oaid is filled only
        // when none is stored, so an existing value is kept.
        if (sdkParams != null) {
            if (TextUtils.isEmpty(sdkParams.getOaid())) {
                sdkParams.setOaid(oaid);
            }
        }
    }

    //单例模式
    public synchronized static Veltefen getInstance() {
        // The method is synchronized, so concurrent first calls cannot build two instances. After
        // a reset, the new object starts with no Application or parameters.
        if (instance == null) {
            instance = new Veltefen();
        }
        return instance;
    }

    /**
     * VeltefenAd.init reads this during initRemote, so a value set after plugin initialization
     * does not reach the ad plugin.
     */
    private BannerConfig bannerConfig;

    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public void setBannerConfig(BannerConfig config) {
        bannerConfig = config;
    }

    /**
     * Read by VeltefenAd.init together with the banner config, with the same timing rule.
     */
    private NativeConfig nativeConfig;

    public NativeConfig getNativeConfig() {
        return nativeConfig;
    }

    public void setNativeConfig(NativeConfig config) {
        nativeConfig = config;
    }

    //是否为debug模式
    public void setDebug(boolean isDebug) {
        Logger.setDebug(isDebug);
    }

    /**
     * checkRealName reads this once, right after plugin initialization, to decide whether to start
     * the online-time timer, so it needs to be set before init finishes.
     */
    public void setAntIndulgence(boolean indul) {
        this.indul = indul;
    }

    /**
     * Must be called before init, because init's network check and SDKParams and PluginParams
     * parsing all use the Application stored here.
     */
    public void attachBaseContext(Application context) {
        this.application = context;
        foregroundWatcher.init(context);
    }

    public void startModule(Activity activity, Class clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }


    /**
     * Reads the stored id and generates one only when it is empty: an MD5 of "ANDROID", the
     * current milliseconds, the MAC and the Android id. The result is saved, so later launches
     * reuse it. The timestamp makes any regeneration produce a different value.
     */
    private String buildVeltefenDeviceId() {
        veltefenDeviceId = getData(VELTEFEN_DEVICE_ID);
        if (TextUtils.isEmpty(veltefenDeviceId)) {
            veltefenDeviceId = RSAUtil.stringToMD5("ANDROID" + System.currentTimeMillis() + DeviceUtils.getMac(activity) + DeviceUtils.getAndroidId(activity));
            saveData(VELTEFEN_DEVICE_ID, veltefenDeviceId);
        }
        return veltefenDeviceId;
    }

    /**
     * Returns null until init has run buildVeltefenDeviceId.
     */
    public String getVeltefenDeviceId() {
        return veltefenDeviceId;
    }

    /**
     * SDK初始化
     */
    public synchronized void init(final Activity activity, final String appId, final String appKey, final String oaid, boolean isLogin) {
        // A null Activity only logs and returns; no listener is told.
        if (activity == null) {
            Logger.d("上下文不能为空");
            return;
        }
        // hasLogin, the Activity and the device id are refreshed before the initialized check, so
        // even a rejected repeat call changes them.
        hasLogin = isLogin;
        this.activity = activity;
        buildVeltefenDeviceId();
        if (initialized) {
            Logger.w("Veltefen init should be called only once");
            return;
        }
        // With no network, each listener gets NETWORK_ERROR with an empty version and URL. No
        // retry is scheduled, and initialized stays false, so a later init call can try again.
        if (!NetUtils.isNetworkConnected(application)) {
            // 没有网络
            ResponseWrapper<InitResponse> initFailed = new ResponseWrapper<InitResponse>();
            initFailed.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            initFailed.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            synchronized (veltefenListeners) {
                for (int i = 0; i < veltefenListeners.size(); i++) {
                    veltefenListeners.get(i).onInit(initFailed.getCode(), initFailed.getMsg(), "", "");
                }
            }
            return;
        }
        // First pass: parse from the Application; a null result means parsing failed, and
        // listeners get INIT_UNKNOWN_SDK_PARAMS.
        if (sdkParams == null) {
            sdkParams = SDKParams.create(application, appId, appKey, oaid);
            // 为空说明SDKParams解析异常
            if (sdkParams == null) {
                ResponseWrapper<InitResponse> initFailed = new ResponseWrapper<>();
                initFailed.setCode(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.code);
                initFailed.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_SDK_PARAMS.msg);
                synchronized (veltefenListeners) {
                    for (int i = 0; i < veltefenListeners.size(); i++) {
                        veltefenListeners.get(i).onInit(initFailed.getCode(), initFailed.getMsg(), "", "");
                    }
                }
                return;
            } else {
                Logger.d(sdkParams.toString());
            }
        } else {
            // Later passes keep the parsed object and overwrite only the three values from the
            // caller, including a possibly empty oaid.
            sdkParams.setAppId(appId);
            sdkParams.setAppKey(appKey);
            sdkParams.setOaid(oaid);
        }
        //解析插件
        if (pluginParams == null) {
            // Parsed only when absent. On failure, a "gt_init_info" event with a failed result is
            // sent inside the loop, once per registered listener, so with no listeners none is
            // sent.
            pluginParams = PluginParams.create(application);
            if (pluginParams == null) {
                ResponseWrapper<InitResponse> initFailed = new ResponseWrapper<>();
                initFailed.setCode(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.code);
                initFailed.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg);
                synchronized (veltefenListeners) {
                    for (int i = 0; i < veltefenListeners.size(); i++) {
                        Map<String, String> args = new HashMap<>();
                        args.put("result", "失败");
                        VeltefenEvent.getInstance().sendEvent("gt_init_info", args);
                        veltefenListeners.get(i).onInit(initFailed.getCode(), initFailed.getMsg(), "", "");
                    }
                }
                return;
            } else {
                Logger.d(pluginParams.toString());
            }
        }
        //检测本地实名认证信息，为空就清空服务器身份证
        if (TextUtils.isEmpty(getData("idNumber"))) {
            Logger.d("本地实名认证信息为空");
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    VeltefenApi.deleteIdNumber(appId);
                }
            });
        }
        initRemote();
    }

    /**
     * Calls appInit on the pool and handles the response on the main thread. The same method is
     * re-entered by startRetryInitialization, so any number of attempts can run before one
     * succeeds.
     */
    private void initRemote() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<InitResponse> initResp = VeltefenApi.appInit(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response that arrives after an earlier attempt has finished
                        // initialization is dropped, so plugins are not initialized twice.
                        if (initialized) {
                            return;
                        }
                        // A success code with no object only logs: no listener is called and no
                        // retry is scheduled.
                        if (initResp.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (initResp.getObject() == null) {
                                Logger.i("初始化失败！！！！");
                            } else {
                                // Stored before the plugins start, because startKeyBehaviorTask
                                // reads it right after they succeed.
                                keyBehaviorDuration = initResp.getObject().getKeyBehaviorDuration();
                                // 插件依次初始化，前一个失败则后面的不再初始化
                                boolean initEventResult = VeltefenEvent.getInstance().init(initResp.getObject(),
                                        pluginParams.getEvent(), application, activity, null, null);
                                // Every plugin receives the same response, Application and
                                // Activity; only the ad plugin also gets the native and banner
                                // configs.
                                boolean initAdResult = initEventResult && VeltefenAd.getInstance().init(initResp.getObject(),
                                        pluginParams.getAd(), application, activity, nativeConfig, bannerConfig);
                                boolean initAccountResult = initAdResult && VeltefenAccount.getInstance().init(initResp.getObject(), pluginParams.getAccountPlugin(), application, activity, null, null);
                                if (initEventResult && initAdResult && initAccountResult) {
                                    // These steps run before initialized is set and before
                                    // listeners hear of success, all on the main thread within
                                    // this one runnable.
                                    checkRealName();
                                    startKeyBehaviorTask();
                                    initialized = true;
                                    synchronized (veltefenListeners) {
                                        for (int i = 0; i < veltefenListeners.size(); i++) {
                                            if (initResp.getObject() == null) {
                                                veltefenListeners.get(i).onInit(initResp.getCode(),
                                                        initResp.getMsg(), "", "");
                                            } else {
                                                // Listeners receive the server code and message
                                                // together with the version code and update URL from
                                                // the response.
                                                veltefenListeners.get(i).onInit(initResp.getCode(),
                                                        initResp.getMsg(), initResp.getObject().getVersionCode(),
                                                        initResp.getObject().getUpdateUrl());
                                            }

                                        }
                                    }
                                } else {
                                    // Plugin failure reports INIT_UNKNOWN_PLUGIN to each listener
                                    // and sends one failed "gt_init_info" event per listener.
                                    ResponseWrapper<InitResponse> initFailed = new ResponseWrapper<>();
                                    initFailed.setCode(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.code);
                                    initFailed.setMsg(ErrorCode.Sdk.INIT_UNKNOWN_PLUGIN.msg);
                                    synchronized (veltefenListeners) {
                                        for (int i = 0; i < veltefenListeners.size(); i++) {
                                            veltefenListeners.get(i).onInit(initFailed.getCode(), initFailed.getMsg(), "", "");
                                            Map<String, String> args = new HashMap<>();
                                            args.put("result", "失败");
                                            VeltefenEvent.getInstance().sendEvent("gt_init_info", args);
                                        }
                                    }
                                    // After a plugin failure the singleton is dropped with its
                                    // thread pool. The next getInstance() builds a new object with
                                    // no application, so attachBaseContext must be called again
                                    // before init.
                                    pool.shutdown();
                                    application = null;
                                    instance = null;
                                }
                            }
                        } else {
                            // A non-success code is passed to listeners, with version data when
                            // present, and another attempt is scheduled, so listeners may get
                            // onInit once per failed attempt.
                            synchronized (veltefenListeners) {
                                for (int i = 0; i < veltefenListeners.size(); i++) {
                                    if (initResp.getObject() != null) {
                                        veltefenListeners.get(i).onInit(initResp.getCode(), initResp.getMsg(), initResp.getObject().getVersionCode(),
                                                initResp.getObject().getUpdateUrl());
                                    } else {
                                        veltefenListeners.get(i).onInit(initResp.getCode(), initResp.getMsg(), "", "");
                                    }
                                }
                            }
                            // Retries have no attempt limit in this method; each failure schedules
                            // exactly one more initRemote.
                            startRetryInitialization();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs once after initialization. Status 1 without hasLogin shows the real-name screen. Any
     * other status with age under 18 shows the indulgence dialog when the local time is in the
     * closed hours, whatever indul says. The online-time timer starts only when indul is set.
     */
    private void checkRealName() {
        checkReal("", new CheckRealListener() {
            @Override
            public void check(int code, CheckResponse obj) {
                if (code == 1) {
                    if (!hasLogin) {
                        //没有实名，游客模式
                        VeltefenAccount.getInstance().showRealName(activity);
                        if (indul) {
                            startRetryOnlineTimeTask();
                        }
                    }
                } else {
                    if (obj != null && obj.getAge() < 18) {
                        boolean needClose = checkTimeInClose();
                        if (needClose) {
                            VeltefenAccount.getInstance().showIndulgeDialog(activity);
                        }
                        if (indul) {
                            startRetryOnlineTimeTask();
                        }
                    }
                }
            }
        });
    }

    private void startRetryInitialization() {
        // Interval is in seconds and converted to milliseconds for postDelayed; for example, an
        // interval of 10 waits 10,000 ms.
        final int interval = retryPolicy.getInterval();
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i("retry initPluginParams remote, after " + interval + " seconds");
                initRemote();
            }
        }, interval * 1000);
    }

    /**
     * Only schedules the first tick, one minute out; the task schedules each later tick itself.
     */
    private void startRetryOnlineTimeTask() {
        Logger.d("开始统计在线时长");
        mHandler.postDelayed(task, 1000 * 60);
    }


    /**
     * For a duration of 30 the watcher threshold is 30,000 ms. The callback destroys the watcher
     * first, so it fires once, then reports the duration on the pool.
     */
    private void startKeyBehaviorTask() {
        foregroundWatcher.watch(1000L * keyBehaviorDuration, new OnLinegroundWatcher.Callback() {
            @Override
            public void callback() {
                foregroundWatcher.destroy(application);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        VeltefenApi.keyBehaviorEvent(getSdkParams().getAppId(), keyBehaviorDuration);
                    }
                });
            }
        });
    }


    /**
     * Two instants count as the same day only when they are less than 24 hours apart and fall on
     * the same local day number. For example, 23:00 and 01:00 the next morning are two hours
     * apart, but their day numbers differ, so the result is false.
     */
    public static boolean isSameDay(long d1, long d2, TimeZone timeZone) {
        long duration = d1 - d2;
        return duration < 24 * 60 * 60 * 1000
                && duration > -24 * 60 * 60 * 1000
                && millis2Days(d1, timeZone) == millis2Days(d2, timeZone);
    }

    /**
     * Adds the zone offset to the UTC milliseconds, then divides by 86,400,000 to get whole local
     * days since the epoch. In UTC+8, an instant at 17:00 UTC is 01:00 local the next day, so the
     * offset moves it into the next day number.
     */
    private static long millis2Days(long millis, TimeZone timeZone) {
        return (millis + timeZone.getOffset(millis)) / (1000 * 60 * 60 * 24);
    }

    /**
     * Returns the Application from attachBaseContext, or null before it was called or after a
     * plugin-failure reset.
     */
    public Context getApplication() {
        return application;
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    /**
     * 设置应用监听
     *
     * @param listener 监听
     */
    public void setListener(IVeltefenListener listener) {
        // Null and already-registered listeners are ignored; the lock matches the one every
        // notification loop holds.
        synchronized (veltefenListeners) {
            if (listener != null && !veltefenListeners.contains(listener)) {
                veltefenListeners.add(listener);
            }
        }
    }

    /**
     * 获取回调数组
     */
    public List<IVeltefenListener> getVeltefenListeners() {
        // Returns the live list, not a copy; this class locks on the list before every iteration.
        return veltefenListeners;
    }

    /**
     * Same rules as setListener; only login's success path notifies these listeners.
     */
    public void setLoginListener(IVeltefenLoginListener listener) {
        synchronized (veltefenLoginListeners) {
            if (listener != null && !veltefenLoginListeners.contains(listener)) {
                veltefenLoginListeners.add(listener);
            }
        }
    }

    /**
     * Same rules as setListener; notified from register on a success code.
     */
    public void setRegisterListener(IVeltefenRegisterListener listener) {
        synchronized (veltefenRegisterListeners) {
            if (listener != null && !veltefenRegisterListeners.contains(listener)) {
                veltefenRegisterListeners.add(listener);
            }
        }
    }

    /**
     * 判断是否在防沉迷时间内
     */
    private boolean checkTimeInClose() {
        // Formats the current time as HH:mm and parses it back, so only the time of day is
        // compared, against the windows 22:00–23:59 and 00:00–08:00. Edge inclusion is decided by
        // TimeUtil.belongCalendar. For example, 07:30 falls in the second window and gives true,
        // while 12:00 falls in neither.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        Date now = null;
        Date beginTime1 = null;
        Date endTime1 = null;
        Date beginTime2 = null;
        Date endTime2 = null;
        try {
            now = df.parse(df.format(new Date()));//当前时间
            beginTime1 = df.parse("22:00");//开始时间
            endTime1 = df.parse("23:59");//截止时间
            beginTime2 = df.parse("00:00");//开始时间
            endTime2 = df.parse("08:00");//截止时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean flag1 = TimeUtil.belongCalendar(now, beginTime1, endTime1);
        boolean flag2 = TimeUtil.belongCalendar(now, beginTime2, endTime2);
        // The non-short-circuit | evaluates both flags, but they are already computed above, so
        // the result is just whether either window matched.
        if (flag1 | flag2) {
            return true;
        }
        return false;
    }

    /**
     * Stores the current milliseconds under "first_time", which the online-time task compares with
     * isSameDay.
     */
    private void saveFirstTime() {
        saveTime("first_time");
    }

    /**
     * 记录时间
     */
    private void saveTime(String key) {
        //创建sharedPreferences对象，参数1：名字，参数2：操作模式，默认私有模式
        SharedPreferences sharedPreferences = activity.getSharedPreferences("veltefenSDK", Activity.MODE_PRIVATE);
        //编辑模式
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //传入需要存储的数据
        editor.putLong(key, System.currentTimeMillis());
        //提交
        editor.commit();
    }

    /**
     * 记录时间
     */
    private void saveTime(String key, long onlinetime) {
        //创建sharedPreferences对象，参数1：名字，参数2：操作模式，默认私有模式
        SharedPreferences sharedPreferences = activity.getSharedPreferences("veltefenSDK", Activity.MODE_PRIVATE);
        //编辑模式
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //传入需要存储的数据
        editor.putLong(key, onlinetime);
        //提交
        editor.commit();
    }

    /**
     * 储存数据
     */
    public void saveData(String key, String s) {
        //创建sharedPreferences对象，参数1：名字，参数2：操作模式，默认私有模式
        SharedPreferences sharedPreferences = activity.getSharedPreferences("veltefenSDK", Activity.MODE_PRIVATE);
        //编辑模式
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //传入需要存储的数据
        editor.putString(key, s);
        //提交
        editor.commit();
    }

    /**
     * 获取数据
     */
    private String getData(String key) {
        //创建sharedPreferences对象，参数1：名字，参数2：操作模式，默认私有模式
        SharedPreferences sharedPreferences = activity.getSharedPreferences("veltefenSDK", Activity.MODE_PRIVATE);
        // A missing key returns an empty string, which buildVeltefenDeviceId and init's id-number
        // check treat as absent.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 获取时间戳
     */
    private Long getTime(String key) {
        //创建sharedPreferences对象，参数1：名字，参数2：操作模式，默认私有模式
        SharedPreferences sharedPreferences = activity.getSharedPreferences("veltefenSDK", Activity.MODE_PRIVATE);
        // A missing key returns 0, which the online-time task reads as no first time recorded.
        return sharedPreferences.getLong(key, 0L);
    }


    public void runOnUIThread(Runnable r) {
        // Always posts instead of running inline, even when called on the main thread, so the
        // runnable runs on a later pass of the main loop.
        mHandler.post(r);
    }

    /**
     * Reports an ad event on the pool with no callback; sdkParams is read on the worker when the
     * task runs.
     */
    public void adEvent(final String pangolinSlotId, final String
            adEventType, final int failErrorCode, final String failErrorMsg) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                VeltefenApi.adEvent(sdkParams.getAppId(), pangolinSlotId,
                        adEventType, failErrorCode, failErrorMsg);
            }
        });
    }


    /**
     * Forwards to each listener on the calling thread, under the list lock; nothing is posted to
     * the main thread here.
     */
    public void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state) {
        Logger.i("onRewardAdLoadStateChanged: gameSlotId=" + gameSlotId + ", state=" + state);
        synchronized (veltefenListeners) {
            for (int i = 0; i < veltefenListeners.size(); i++) {
                veltefenListeners.get(i).onRewardAdLoadStateChanged(gameSlotId, state);
            }
        }
    }

    /**
     * Same forwarding rule, passing the reward verification, amount and name through unchanged.
     */
    public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardVerify, int rewardAmount, String rewardName) {
        Logger.i("onRewardAdPlayStateChanged: gameSlotId=" + gameSlotId + ", state=" + state + ",rewardVerify=" + rewardVerify + ",rewardAmount=" + rewardAmount + ",rewardName" + rewardName);
        synchronized (veltefenListeners) {
            for (int i = 0; i < veltefenListeners.size(); i++) {
                veltefenListeners.get(i).onRewardAdPlayStateChanged(gameSlotId, state, rewardVerify, rewardAmount, rewardName);
            }
        }
    }

    /**
     * Calls each listener's onAccountListener synchronously on the calling thread.
     */
    public void notifyIVeltefenListener(final String accountId) {
        synchronized (veltefenListeners) {
            for (int i = 0; i < veltefenListeners.size(); i++) {
                veltefenListeners.get(i).onAccountListener(accountId);
            }
        }
    }

    /**
     * Login listeners are called only when the code is success and the response carries an object;
     * every other outcome only logs or does nothing.
     */
    public void login(String username, String password) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<LoginResponse> loginResp = VeltefenApi.login(sdkParams.getAppId(), username, password);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loginResp.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (loginResp.getObject() == null) {
                                Logger.i("登录失败！！！！");
                            } else {
                                synchronized (veltefenLoginListeners) {
                                    for (int i = 0; i < veltefenLoginListeners.size(); i++) {
                                        veltefenLoginListeners.get(i).login(loginResp.getObject());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * On a success code, each register listener receives the response object. When the object is
     * null, the wrapper's code and message are replaced with REGISTER_UNKNOWN_PLUGIN, but register
     * receives only the object, so listeners get null. A non-success code calls no one.
     */
    public void register(String username, String password) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<LoginResponse> registerResp = VeltefenApi.register(sdkParams.getAppId(), username, password);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (registerResp.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (registerResp.getObject() == null) {
                                Logger.i("注册失败！！！！");
                                registerResp.setCode(ErrorCode.Sdk.REGISTER_UNKNOWN_PLUGIN.code);
                                registerResp.setMsg(ErrorCode.Sdk.REGISTER_UNKNOWN_PLUGIN.msg);
                                synchronized (veltefenRegisterListeners) {
                                    for (int i = 0; i < veltefenRegisterListeners.size(); i++) {
                                        veltefenRegisterListeners.get(i).register(registerResp.getObject());
                                    }
                                }
                            } else {
                                synchronized (veltefenRegisterListeners) {
                                    for (int i = 0; i < veltefenRegisterListeners.size(); i++) {
                                        veltefenRegisterListeners.get(i).register(registerResp.getObject());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * A non-null listener is always called with a string: the raw data string on success, or "" on
     * failure or empty data.
     */
    public void loadCustomAds(String type, int num, IVeltefenAdListener iVeltefenAdListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<TAdsResponse> adsResp = VeltefenApi.loadCustomAds(sdkParams.getAppId(),
                        num, type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iVeltefenAdListener == null) {
                            return;
                        }
                        if (adsResp.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (TextUtils.isEmpty(adsResp.getDataStr())) {
                                iVeltefenAdListener.onVeltefenAds("");
                            } else {
                                iVeltefenAdListener.onVeltefenAds(adsResp.getDataStr());
                            }
                        } else {
                            iVeltefenAdListener.onVeltefenAds("");
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls back only when the listener and the response object are both non-null; otherwise
     * nothing is reported.
     */
    public void loadRecommendGames(String type, int num, IVeltefenRecommendListener iVeltefenRecommendListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<TAdsResponse> gamesResp = VeltefenApi.loadRecommendGames(sdkParams.getAppId(),
                        num, type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iVeltefenRecommendListener != null && gamesResp.getObject() != null) {
                            iVeltefenRecommendListener.recommendGames(gamesResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the code and message from inside the response object, not the wrapper's, and passes
     * null as data.
     */
    public void submitShareNum(String shareCode, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<BaseResponse> inviteResp = VeltefenApi.submitShareNum(sdkParams.getAppId(),
                        shareCode);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null && inviteResp.getObject() != null) {
                            baseListener.baseCallBack(inviteResp.getObject().getCode(), inviteResp.getObject().getMsg(),
                                    null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the wrapper's code, message and object through even on failure, so the object may be
     * null.
     */
    public void loadUserInfo(IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<UserInfo> userInfoResp = VeltefenApi.getUserInfo(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(userInfoResp.getCode(), userInfoResp.getMsg(),
                                    userInfoResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls back only on a success code: a null object gives status 0 and null, otherwise the
     * object's status. Any other code produces no callback, so checkRealName and the online-time
     * task then do nothing.
     */
    public void checkReal(String accountId, CheckRealListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<CheckResponse> checkResp = VeltefenApi.checkAuth(sdkParams.getAppId(), accountId);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkResp.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (checkResp.getObject() == null) {
                                Logger.d("验证失败");
                                if (listener != null) {
                                    listener.check(0, null);
                                }
                            } else {
                                if (listener != null) {
                                    listener.check(checkResp.getObject().getStatus(), checkResp.getObject());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The callback always gets code 0 and an empty message; the real result is only the response
     * object, which may be null.
     */
    public void getWxAcctoken(String appid, String code, String secret, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<WxResponse> tokenResp = VeltefenApi.getWxToken(appid, code, secret);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(0, "", tokenResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same contract as the token call: code 0, empty message, and a possibly null object.
     */
    public void getWxUserInfo(String access_token, String openid, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<WxResponse> wxUserResp = VeltefenApi.getWxUserInfo(access_token, openid);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(0, "", wxUserResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * On a success code with no object, the listener gets null and empty strings. With an object,
     * it gets back the account, name and id number it sent. A non-success code produces no
     * callback.
     */
    public void realName(String accountId, String name, String idNumber, RealNameLisenter lisenter) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<LoginResponse> realNameResp = VeltefenApi.certification(sdkParams.getAppId(), accountId, name, idNumber);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (realNameResp.getCode() == ErrorCode.Server.SUCCESS.code) {
                            if (realNameResp.getObject() == null) {
                                Logger.d("验证失败");
                                if (lisenter != null) {
                                    lisenter.realName(realNameResp.getObject(), "", "", "");
                                }
                            } else {
                                if (lisenter != null) {
                                    lisenter.realName(realNameResp.getObject(), accountId, name, idNumber);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports code 0 and an empty message whatever the outcome; success or failure shows only in
     * the object.
     */
    public void bindWeChat(String openId, String nickName, String userImage, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<BaseResponse> bindResp = VeltefenApi.bindWechat(sdkParams.getAppId(), openId, nickName, userImage);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(0, "", bindResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same fixed code 0 and empty message; the transfer settings object may be null.
     */
    public void loadPostTranSet(IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<PostResponse> transferSetResp = VeltefenApi.loadTransferSet(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(0, "", transferSetResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same fixed code 0 and empty message; the outcome of the cash-out shows only in the returned
     * object.
     */
    public void cachOut(String amount, String wxOpenId, String id, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<BaseResponse> cashOutResp = VeltefenApi.cashOut(sdkParams.getAppId(), amount, wxOpenId, id);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(0, "", cashOutResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same fixed code 0 and empty message, with the share task object or null.
     */
    public void getShareTask(IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<ShareTask> shareTaskResp = VeltefenApi.getShareTask(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(0, "", shareTaskResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the WeChat and cash calls, this passes the wrapper's real code and message through.
     */
    public void finishTask(String taskId, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<BaseResponse> finishResp = VeltefenApi.finishTask(sdkParams.getAppId(), taskId);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(finishResp.getCode(), finishResp.getMsg(), finishResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the wrapper's code, message and object, so a failure reaches the listener with its
     * server code.
     */
    public void rewardCash(int rewardType, String level, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<BaseResponse> rewardResp = VeltefenApi.rewardCash(sdkParams.getAppId(), rewardType, level);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(rewardResp.getCode(), rewardResp.getMsg(), rewardResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the wrapper's code, message and user task object, even when that object is null.
     */
    public void getUserTask(IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<UserTask> userTaskResp = VeltefenApi.getUserTask(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null) {
                            baseListener.baseCallBack(userTaskResp.getCode(), userTaskResp.getMsg(), userTaskResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Calls back only when the response object is non-null, so a failed request gives the caller
     * no callback.
     */
    public void getRecommendCaseOne(IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<RecommendResponse> recommendResp = VeltefenApi.getRecommendCaseOne(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null && recommendResp.getObject() != null) {
                            baseListener.baseCallBack(recommendResp.getCode(), recommendResp.getMsg(), recommendResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Same rule: no callback unless the response carries an object.
     */
    public void finishTryPlay(String recommendId, IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<BaseResponse> tryPlayResp = VeltefenApi.finishTryPlayTask(sdkParams.getAppId(), recommendId);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null && tryPlayResp.getObject() != null) {
                            baseListener.baseCallBack(tryPlayResp.getCode(), tryPlayResp.getMsg(), tryPlayResp.getObject());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the click on the pool and does not report back to the caller.
     */
    public void appearRecommendClick(String recommendId) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                VeltefenApi.appearRecommendClick(sdkParams.getAppId(), recommendId);
            }
        });
    }

    /**
     * Calls back with the wrapper's code and message only when a UserTask object came back;
     * otherwise nothing is reported.
     */
    public void takeSign(IVeltefenBaseListener baseListener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseWrapper<UserTask> signResp = VeltefenApi.takeSign(sdkParams.getAppId());
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseListener != null && signResp.getObject() != null) {
                            baseListener.baseCallBack(signResp.getCode(), signResp.getMsg(), signResp.getObject());
                        }
                    }
                });
            }
        });
    }
}
