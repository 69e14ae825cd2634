/*
 * Event plugin contract sharing the ad plugin's init arguments. Events are sent either as a string
 * map with a boolean result or as JSON without one, and getAbConfig answers with JSON for an event
 * name.
 */
package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;

import java.util.Map;

import org.json.JSONObject;

public interface IVeltefenEvent {

    void init(InitResponse initResponse, Application application, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig);

    boolean sendEvent(String eventName, Map<String, String> params);

    void sendEvent(String eventName, JSONObject params);

    JSONObject getAbConfig(String eventName, JSONObject jsonObject);
}
