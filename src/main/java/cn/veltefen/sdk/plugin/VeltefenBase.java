/*
 * Abstract entry point with a single init method; besides the init response and package name it
 * takes both the Application and an Activity, plus native and banner configs.
 */
package cn.veltefen.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;

/**
 * 插件的门面：init 按类名加载插件实现，成功时返回 true
 */
public abstract class VeltefenBase {

    public abstract boolean init(InitResponse response, String packageName, Application app, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig);
}
