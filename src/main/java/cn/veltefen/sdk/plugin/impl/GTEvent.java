/*
 * Reports SDK analytics through two tracking libraries. init reads ids from the InitResponse, sets
 * up AppLog when a GT app id is present and Tracking when a tracking key is present, both with the
 * response's channel, then sends an init event. Both sendEvent overloads and getAbConfig go to
 * AppLog alone, so Tracking receives nothing from this class after its setup. gtAppId and channel
 * are fields set by init.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenEvent;
import cn.veltefen.sdk.utils.Logger;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GTEvent implements IVeltefenEvent {

    private String gtAppId;
    private String channel;
    private final static String GT_AD_INIT_INFO = "gt_init_info";

    /**
     * Sets up AppLog and Tracking where their ids are given, then reports a single init event
     * through sendEvent.
     */
    @Override
    public void init(InitResponse initResponse, Application application, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig) {
        //初始化数据玩家
        gtAppId = initResponse.getGtAppId();
        channel = initResponse.getChannel();

        if(TextUtils.isEmpty(gtAppId)) {
            Logger.d("数据玩家参数未设置，不进行数据玩家的数据上报");
        } else {
            Logger.d("数据玩家参数："+gtAppId+","+channel);
            InitConfig config = new InitConfig(gtAppId,channel);
            config.setEnablePlay(true);
            config.setUriConfig(0);
            AppLog.setEnableLog(true);
            // AppLog is given the Application held by Veltefen, not the application parameter that
            // Tracking receives below.
            AppLog.init(Veltefen.getInstance().getApplication(), config);
        }

        // 初始化统计sdk，需应用程序指定Application与渠道代码
        if(TextUtils.isEmpty(initResponse.getTracKey())) {
            Logger.d("热云统计参数未设置,不进行热云数据上报");
        } else {
            Tracking.initWithKeyAndChannelId(application, initResponse.getTracKey(), channel);
            //通过设置接口，在数据分析界面设置用户的【用户ID】与【设备ID】一致;
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
            Tracking.setLoginSuccessBusiness(Tracking.getDeviceId());
        }
        //上传初始化事件
        Map<String,String> params = new HashMap<>();
        params.put("result","成功");
        sendEvent(GT_AD_INIT_INFO,params);
        Logger.d("统计SDK已初始化");
    }

    @Override
    public boolean sendEvent(String eventName, Map<String, String> params) {
        Logger.d("开始上报数据1");
        // A null params map throws at entrySet and, like any failure from put, is caught so the
        // method returns false instead of throwing.
        try{
            JSONObject jsonObject = new JSONObject();
            for(Map.Entry<String,String> entry:params.entrySet()) {
                jsonObject.put(entry.getKey(),entry.getValue());
            }
            AppLog.onEventV3(eventName, jsonObject);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void sendEvent(String eventName, JSONObject params) {
        Logger.d("开始上报数据2");
        AppLog.onEventV3(eventName, params);
    }

    @Override
    public JSONObject getAbConfig(String s, JSONObject jsonObject) {
        return AppLog.getAbConfig(s,jsonObject);
    }
}
