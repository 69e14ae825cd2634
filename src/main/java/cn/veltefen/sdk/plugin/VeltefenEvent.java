/*
 * Shared entry point for analytics events. init loads an IVeltefenEvent by class name and
 * initializes it with the response, Application and Activity; event and getAbconfig calls are then
 * forwarded to it.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenEvent;
import cn.veltefen.sdk.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton front for an IVeltefenEvent loaded by class name in init; calls do nothing until it
 * loads.
 */
public class VeltefenEvent extends VeltefenBase {

    private static final VeltefenEvent instance = new VeltefenEvent();

    public static VeltefenEvent getInstance() {
        return instance;
    }

    private IVeltefenEvent event;

    @Override
    public boolean init(InitResponse response, String packageName, Application app, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig) {
        Logger.d("VeltefenEvent init");
        Class<?> iEventClass;
        try {
            // packageName must name a public no-arg class implementing IVeltefenEvent; any failure
            // is printed and init returns false.
            iEventClass = Class.forName(packageName);
            event = (IVeltefenEvent) iEventClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Native and banner configs are passed as null, so the event implementation never receives
        // the ones given to init.
        event.init(response, app, activity, null, null);

        return true;
    }

    public boolean sendEvent(String eventName, Map<String, String> eventInfo) {
        Logger.d("VeltefenEvent sendEvent map");
        if (null != event) {
            return event.sendEvent(eventName, eventInfo);
        }
        // Also false when nothing is loaded, so callers cannot tell that case apart from a
        // reported failure.
        return false;
    }

    public void sendEvent(String eventName, JSONObject jsonObject) {
        Logger.d("VeltefenEvent sendEvent JSONObject");
        if (null != event) {
            // This overload returns nothing; the map overload gives a success flag.
            event.sendEvent(eventName, jsonObject);
        }
    }

    public JSONObject getAbconfig(String eventName, JSONObject jsonObject) {
        if (null != event) {
            return event.getAbConfig(eventName, jsonObject);
        }
        // Null before init, so callers must handle a null config.
        return null;
    }
}
